package com.pelsavio.callblock.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.customview.CheckNewsResultDialog;
import com.pelsavio.callblock.fragment.CheckIDResultFragment;
import com.pelsavio.callblock.fragment.CheckTextResultFragment;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckLineIdResponse;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

/**
 * Each dialog kind is kept in one static field, so at most one sheet of each kind is tracked. A
 * new show call cancels the previous sheet of that kind before building its own.
 */
public class DialogUtils {

    private static String TAG = "DialogUtils";

    /**
     * Values callers pass as pageFrom. They are compared with equals, so pageFrom must not be null
     * in the methods that read it.
     */
    public static String pageFromJunkMessage = "pageFromJunkMessage";
    public static String pageFromRecentMessage = "pageFromRecentMessage";
    public static String pageFromSendMessage = "pageFromSendMessage";

    /**
     * Shared by showMessageDetailMenu and showCheckURLResultMenu, so opening either one cancels
     * whichever of the two is open.
     */
    private static BottomSheetDialog messageDetailMenu;
    private static BottomSheetDialog checkTextResultMenu;
    private static BottomSheetDialog checkIDResultMenu;
    private static CheckNewsResultDialog checkNewsResultMenu;

    /**
     * Shows a bottom sheet with the message, its date and a status header picked from
     * itemInfo.result. The report button closes the sheet and opens the category report dialog. A
     * null context shows nothing.
     */
    public static void showMessageDetailMenu(final Context context, MessageHistoryItem itemInfo, final String pageFrom, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // Cancelling also fires that sheet's dismiss listener, so the previous caller's
        // onDismissListener runs before the new sheet appears. The field is cleared in finally, so
        // a failing cancel cannot block the new sheet.
        if (messageDetailMenu != null) {
            try {
                messageDetailMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                messageDetailMenu = null;
                Log.d(TAG, "showMessageDetailMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_detail, null);
        // pageFromSendMessage sets no screen page here; it only affects the feedback event on
        // report.
        if (pageFrom.equals(pageFromRecentMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_RecentMessage_Detail");
        } else if (pageFrom.equals(pageFromJunkMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_JunkMessage_Detail");
        }

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        RelativeLayout rlStatusWrapper = view.findViewById(R.id.rlStatusWrapper);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
            }
        });

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(itemInfo.message);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());

        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(itemInfo.date))));

        RelativeLayout rlReportAction = view.findViewById(R.id.rlReportAction);
        rlReportAction.setContentDescription("SMSFilter_Feedback_btn");
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
                // The feedback event is sent only for sheets opened from the send-message page.
                if (pageFrom.equals(pageFromSendMessage)) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_CheckRisk_Feedback"));
                }

                // The filter result stored for this message's uri is looked up at click time and
                // passed next to itemInfo.result.
                Message.FilterBy result = SMSHistoryDBHelper.getInstance().getFieldResultFrom(itemInfo.uri);
                DialogUtils.showReportMessageCategoryDialog(context, itemInfo.message, itemInfo.address, itemInfo.result, result, null);
            }
        });

        // A null itemInfo.result makes the switch throw. The catch logs it and leaves the status
        // views as the layout inflated them.
        try {
            switch (itemInfo.result) {
                // skip shows the same green safe header as safe.
                case skip:
                case safe:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_safe);
                    tvAddress.setText(R.string.main_sms_filter_status_safe_desc);
                    break;
                // transaction and promotion also use the green header, with their own text.
                case transaction:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_transaction);
                    tvAddress.setText(R.string.main_sms_filter_status_transaction_desc);
                    break;
                case promotion:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_promotion);
                    tvAddress.setText(R.string.main_sms_filter_status_promotion_desc);
                    break;
                case phishing:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_phishing);
                    tvAddress.setText(R.string.main_sms_filter_status_phishing_desc);
                    break;
                case scam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_scam);
                    tvAddress.setText(R.string.main_sms_filter_status_scam_desc);
                    break;
                case malicious:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_malicious);
                    tvAddress.setText(R.string.main_sms_filter_status_malicious_desc);
                    break;
                case spam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_spam);
                    tvAddress.setText(R.string.main_sms_filter_status_spam_desc);
                    break;
                // Any value not listed above falls back to the grey unknown header.
                default:
                    ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                    tvName.setText(R.string.main_sms_filter_status_unknown);
                    tvAddress.setText(R.string.main_sms_filter_status_unknown_desc);
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // The sheet is built only after every view is bound, and the field is assigned before show
        // so the click handlers can reach it.
        messageDetailMenu = new BottomSheetDialog(context, R.style.SheetDialog_720);
        messageDetailMenu.setContentView(view);
        // Dialog.cancel() also dismisses, so this listener runs for both close paths.
        messageDetailMenu.setOnDismissListener(onDismissListener);
        // Only cancel clears the field. A plain dismiss() leaves it set until the next show call
        // cancels it.
        messageDetailMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                messageDetailMenu = null;
            }
        });
        lockBottomSheetDialogDrag(messageDetailMenu);
        messageDetailMenu.show();
    }

    /**
     * Uses the same layout and the same field as showMessageDetailMenu. The header still comes
     * from itemInfo.result; url and rating are used only by the report button.
     */
    public static void showCheckURLResultMenu(final Context context, MessageHistoryItem itemInfo, final String url, final URL.Rating rating, final String pageFrom, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // The log text matches showMessageDetailMenu because both reuse the same field.
        if (messageDetailMenu != null) {
            try {
                messageDetailMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                messageDetailMenu = null;
                Log.d(TAG, "showMessageDetailMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_detail, null);
        if (pageFrom.equals(pageFromRecentMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_RecentMessage_Detail");
        } else if (pageFrom.equals(pageFromJunkMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_JunkMessage_Detail");
        }

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        RelativeLayout rlStatusWrapper = view.findViewById(R.id.rlStatusWrapper);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
            }
        });

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(itemInfo.message);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());

        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(itemInfo.date))));

        RelativeLayout rlReportAction = view.findViewById(R.id.rlReportAction);
        rlReportAction.setContentDescription("RiskCheck_URLResult_Report_btn");
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
                if (pageFrom.equals(pageFromSendMessage)) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_CheckRisk_Feedback"));
                }
                // Reports the URL with its rating, not the message text.
                showReportURLDialog(context,url, rating,null);
            }
        });

        try {
            switch (itemInfo.result) {
                case skip:
                case safe:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_safe);
                    tvAddress.setText(R.string.main_sms_filter_status_safe_desc);
                    break;
                case transaction:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_transaction);
                    tvAddress.setText(R.string.main_sms_filter_status_transaction_desc);
                    break;
                case promotion:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_promotion);
                    tvAddress.setText(R.string.main_sms_filter_status_promotion_desc);
                    break;
                case phishing:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_phishing);
                    tvAddress.setText(R.string.main_sms_filter_status_phishing_desc);
                    break;
                case scam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_scam);
                    tvAddress.setText(R.string.main_sms_filter_status_scam_desc);
                    break;
                case malicious:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_malicious);
                    tvAddress.setText(R.string.main_sms_filter_status_malicious_desc);
                    break;
                case spam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_spam);
                    tvAddress.setText(R.string.main_sms_filter_status_spam_desc);
                    break;
                default:
                    ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                    tvName.setText(R.string.main_sms_filter_status_unknown);
                    tvAddress.setText(R.string.main_sms_filter_status_unknown_desc);
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        messageDetailMenu = new BottomSheetDialog(context, R.style.SheetDialog_720);
        messageDetailMenu.setContentView(view);
        messageDetailMenu.setOnDismissListener(onDismissListener);
        messageDetailMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                messageDetailMenu = null;
            }
        });
        lockBottomSheetDialogDrag(messageDetailMenu);
        messageDetailMenu.show();
    }

    /**
     * Shows the text-check result in a fragment inside the sheet. With needFakeLoading the
     * fragment shows loading for 1500 ms after the sheet appears. forceToReport triggers the
     * report action exactly once, after that delay, or right after show when there is no delay.
     */
    public static void showCheckTextResultMenu(Context context, String message, String address, CheckSMSMessageResponse result, State state, boolean needFakeLoading, boolean forceToReport, DialogInterface.OnDismissListener onDismissListener) {
        Log.d(TAG, "showCheckTextResultMenu");
        if (context == null) {
            return;
        }
        // Same replace rule as the other sheets: the old sheet's dismiss listener runs and the
        // field is cleared even if cancel throws.
        if (checkTextResultMenu != null) {
            try {
                checkTextResultMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                checkTextResultMenu = null;
                Log.d(TAG, "showCheckTextResultMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);

        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkTextResultMenu != null) {
                        checkTextResultMenu.cancel();
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }
        });

        final CheckTextResultFragment fragment = new CheckTextResultFragment(context, state);
        fragment.setAddress(address);
        fragment.setMessage(message);
        fragment.setResult(result);
        // Closing after a report uses dismiss, so the caller's onDismissListener runs but the
        // cancel listener does not clear the field.
        fragment.setOnReported(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onReported called");
                if (checkTextResultMenu != null) {
                    checkTextResultMenu.dismiss();
                }
            }
        });
        // Makes the fragment background transparent so the sheet background shows through.
        fragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Pushes the fragment 56 dp down inside rlRootView. The cast to int drops any fractional
        // pixel.
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(fragment.getRootView(), params);

        checkTextResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        checkTextResultMenu.setContentView(view);
        checkTextResultMenu.setOnDismissListener(onDismissListener);
        checkTextResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkTextResultMenu = null;
            }
        });
        lockBottomSheetDialogDrag(checkTextResultMenu);
        // The show listener must be set before show() below, or onShow would not fire for this
        // sheet.
        if (needFakeLoading) {
            fragment.setLoading(true);
            checkTextResultMenu.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Handler() binds to the looper of the thread running onShow, so the delayed
                    // runnable runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.setLoading(false);

                            // With fake loading, the forced report waits until loading ends, so it
                            // never runs while the loading state is shown.
                            if (forceToReport)
                            {
                                fragment.triggerReportAction(context);
                            }
                        }
                    }, 1500);
                }
            });
        } else {
            fragment.setLoading(false);
        }

        try{
            Log.d(TAG, "showCheckTextResultMenu show");
            checkTextResultMenu.show();
            // Without fake loading, the forced report fires right after show. Any exception from
            // show or the report is logged and not rethrown.
            if (forceToReport)
            {
                if (!needFakeLoading)
                    fragment.triggerReportAction(context);
            }

        }
        catch (Exception e)
        {
            Log.d(TAG, "showCheckTextResultMenu failed");
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the ID-check result sheet. The mapping below dereferences result.rating outside any
     * try, so result and its rating must not be null. By then the previous sheet has already been
     * cancelled.
     */
    public static void showCheckIDResultMenu(Context context, CheckLineIdResponse result, boolean needFakeLoading, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        if (checkIDResultMenu != null) {
            try {
                checkIDResultMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                checkIDResultMenu = null;
                Log.d(TAG, "checkIDResultMenu reset");
            }
        }

        // safe maps to SAFE, scam to DANGER, and every other rating to UNKNOWN.
        State state = State.UNKNOWN;
        switch (result.rating) {
            case safe:
                state = State.SAFE;
                break;
            case scam:
                state = State.DANGER;
                break;
            default:
                state = State.UNKNOWN;
                break;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);

        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIDResultMenu != null) {
                    checkIDResultMenu.cancel();
                }
            }
        });

        // The runnable closes the sheet with dismiss, so the cancel listener does not clear the
        // field.
        final CheckIDResultFragment fragment = new CheckIDResultFragment(context, result, state, new Runnable() {
            @Override
            public void run() {
                if (checkIDResultMenu != null) {
                    checkIDResultMenu.dismiss();
                }
            }
        });
        fragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(fragment.getRootView(), params);

        checkIDResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        checkIDResultMenu.setContentView(view);
        checkIDResultMenu.setOnDismissListener(onDismissListener);
        checkIDResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkIDResultMenu = null;
            }
        });
        lockBottomSheetDialogDrag(checkIDResultMenu);
        if (needFakeLoading) {
            fragment.setLoading(true);
            // The fake loading here only hides the result for 1500 ms; nothing is triggered when
            // it ends.
            checkIDResultMenu.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.setLoading(false);
                        }
                    }, 1500);
                }
            });
        } else {
            fragment.setLoading(false);
        }
        // Unlike showCheckTextResultMenu, exceptions from show are not caught here.
        checkIDResultMenu.show();
    }

    /**
     * Shows the news-check dialog through the given FragmentManager.
     */
    public static void showCheckNewsResultMenu(FragmentManager manager, String originNews, CheckNewsResponse result, boolean showUnknownCard, DialogInterface.OnDismissListener onDismissListener) {
        // While a news dialog is held, further calls do nothing. The old dialog is neither
        // replaced nor updated with the new result.
        if (checkNewsResultMenu == null) {
            try {
                checkNewsResultMenu = new CheckNewsResultDialog();
                checkNewsResultMenu.setOriginNews(originNews);
                checkNewsResultMenu.setResult(result);
                checkNewsResultMenu.setShowUnknownCard(showUnknownCard);
                checkNewsResultMenu.setOnDismissListener(onDismissListener);
                // The field is cleared only here, on cancel.
                checkNewsResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        checkNewsResultMenu = null;
                    }
                });
                // Any exception while building or showing is swallowed. If it happens after the
                // assignment above, the field stays set and later calls are skipped.
                checkNewsResultMenu.show(manager, checkNewsResultMenu.getTag());
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * INFO is never produced by the ID mapping above. Callers of showCheckTextResultMenu choose
     * the state themselves.
     */
    public enum State {
        SAFE,
        DANGER,
        UNKNOWN,
        INFO
    }
}
