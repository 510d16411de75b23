package com.pelsavio.callblock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.ImageViewCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.ContactAdapter;
import com.pelsavio.callblock.adapter.ReceiverListAdapter;
import com.pelsavio.callblock.adapter.RegionAdapter;
import com.pelsavio.callblock.customview.CallCheckResultPopupView;
import com.pelsavio.callblock.customview.ReportCallDialog;
import com.pelsavio.callblock.customview.SMSCheckResultPopupView;
import com.pelsavio.callblock.fragment.CheckNewsSingleResultFragment;
import com.pelsavio.callblock.fragment.ContactFragment;
import com.pelsavio.callblock.fragment.RegionFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.receiver.CallIncomingReceiver;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;
import java.util.ArrayList;
import java.util.Date;

// Helpers that build and show bottom-sheet menus and call, SMS and report popups.
public class DialogUtils {
    private static String TAG = "DialogUtils";

    /**
     * Each field holds the one sheet of its kind that is currently showing, or null; because they
     * are static they keep the sheet and its Context reachable until cleared.
     */
    private static BottomSheetDialog regionMenu;
    private static BottomSheetDialog contactMenu;
    private static BottomSheetDialog receiverListMenu;
    private static BottomSheetDialog checkNewsSingleResultMenu;
    private static ReportCallDialog reportCallDialog;

    public static void showCheckNewsSingleResultMenu(Context context, String message, CheckNewsResponse result, boolean fakeLoading, DialogInterface.OnDismissListener dismissAction) {
        if (context == null) return;
        // At most one news result sheet exists at a time: any previous one is cancelled first,
        // errors from cancelling are ignored, and the field is cleared in finally either way.
        if (checkNewsSingleResultMenu != null) {
            try {
                checkNewsSingleResultMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                checkNewsSingleResultMenu = null;
                Log.d(TAG, "checkNewsSingleResultMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivHeader = sheetView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (checkNewsSingleResultMenu != null) {
                checkNewsSingleResultMenu.cancel();
            }
        });
        // The tint is cleared so the close icon is drawn in its own colors.
        ImageViewCompat.setImageTintList(ivClose, null);

        CheckNewsSingleResultFragment resultFragment = new CheckNewsSingleResultFragment(context, message, result);
        resultFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 56 dp top margin keeps the result content below the header row.
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(resultFragment.getRootView(), params);

        checkNewsSingleResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        checkNewsSingleResultMenu.setContentView(sheetView);
        // The caller's listener takes the dialog's only dismiss slot, so this sheet clears its
        // field on cancel instead; the close button cancels rather than dismisses.
        checkNewsSingleResultMenu.setOnDismissListener(dismissAction);
        checkNewsSingleResultMenu.setOnCancelListener(dialogInterface -> {
            checkNewsSingleResultMenu = null;
        });
        lockBottomSheetDialogDrag(checkNewsSingleResultMenu);
        // With fakeLoading the fragment shows its loading state until 1500 ms after the sheet
        // appears; the Handler is bound to the calling thread's looper, so this must run on a
        // looper thread.
        if (fakeLoading) {
            resultFragment.setLoading(true);
            checkNewsSingleResultMenu.setOnShowListener(dialog -> new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultFragment.setLoading(false);
                }
            }, 1500));
        } else {
            resultFragment.setLoading(false);
        }
        checkNewsSingleResultMenu.show();
    }

    public static void showRegionMenu(Context context, RegionAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_CBRegion");
        if (regionMenu != null) {
            try {
                regionMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                regionMenu = null;
                Log.d(TAG, "regionMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_region, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (regionMenu != null) {
                regionMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText(R.string.app_name_full);

        RegionFragment regionFragment = new RegionFragment(context);
        regionFragment.setOnClickItemListener(new RegionAdapter.OnClickItemListener() {
            @Override
            public void onClick(String selected) {
                onClickItemListener.onClick(selected);
            }
        });

        regionFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        // Index 0 makes the fragment the first child, so the layout's own views, such as the close
        // button, draw above it.
        rlRootView.addView(regionFragment.getRootView(), 0);

        regionMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        regionMenu.setContentView(sheetView);
        // Cancel also ends in a dismiss, so both listeners run; either one clears the field so the
        // next call starts fresh.
        regionMenu.setOnDismissListener(dialogInterface -> {
            regionMenu = null;
        });
        regionMenu.setOnCancelListener(dialogInterface -> {
            regionMenu = null;
        });
        lockBottomSheetDialogDrag(regionMenu);
        regionMenu.show();
    }

    /**
     * Does nothing when no region sheet is showing.
     */
    public static void dismissRegionMenu() {
        if (regionMenu != null) {
            regionMenu.dismiss();
        }
    }

    public static void showContactMenu(Context context, ContactAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Contact_List");
        if (contactMenu != null) {
            try {
                contactMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                contactMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_contact, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (contactMenu != null) {
                contactMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        // The header title depends on whether the sheet was opened from SendMessageActivity.
        if (context != null && context instanceof SendMessageActivity) {
            tvHeaderText.setText(R.string.main_contact_popup_title2);
        } else {
            tvHeaderText.setText(R.string.main_contact_popup_title);
        }

        ContactFragment contactFragment = new ContactFragment(context);
        contactFragment.loadContactData();
        contactFragment.setOnClickItemListener(new ContactAdapter.OnClickItemListener() {
            @Override
            public void onClick(ContactItem selected) {
                // The caller's callback runs before the sheet is dismissed, so contactMenu is
                // still set while it runs.
                onClickItemListener.onClick(selected);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.setOnDismiss(new Runnable() {
            @Override
            public void run() {
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        rlRootView.addView(contactFragment.getRootView(), 0);

        contactMenu = new BottomSheetDialog(context, R.style.SheetDialog_620);
        contactMenu.setContentView(sheetView);
        contactMenu.setOnDismissListener(dialogInterface -> {
            contactMenu = null;
        });
        contactMenu.setOnCancelListener(dialogInterface -> {
            contactMenu = null;
        });
        lockBottomSheetDialogDrag(contactMenu);
        contactMenu.show();
    }

    /**
     * Same single-instance contact sheet as the other overload, but for choosing recipients and
     * starting a message or attachment instead of picking one contact.
     */
    public static void showContactMenu(Context context, ContactFragment.onSendMessageListener onSendMessageListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Contact_List");
        if (contactMenu != null) {
            try {
                contactMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                contactMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_contact, null);

        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (contactMenu != null) {
                contactMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        if (context != null && context instanceof SendMessageActivity) {
            tvHeaderText.setText(R.string.main_contact_popup_title2);
        } else {
            tvHeaderText.setText(R.string.main_contact_popup_title);
        }

        ContactFragment contactFragment = new ContactFragment(context);
        contactFragment.setOnSendMessageListener(new ContactFragment.onSendMessageListener() {
            @Override
            public void onSendMessage(ArrayList<ContactItem> selectedContact, String content) {
                // Each send or attach action forwards the selection to the caller and then closes
                // the sheet.
                onSendMessageListener.onSendMessage(selectedContact, content);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }

            @Override
            public void onAttachFile(ArrayList<ContactItem> selectedContact) {
                onSendMessageListener.onAttachFile(selectedContact);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }

            @Override
            public void onAttachContact(ArrayList<ContactItem> selectedContact) {
                onSendMessageListener.onAttachContact(selectedContact);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.loadContactData();
        contactFragment.setOnDismiss(new Runnable() {
            @Override
            public void run() {
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        contactFragment.getRootView().setMinimumHeight((int) Utils.convertDpToPixel(400, context));
        View lvContacts = contactFragment.getRootView().findViewById(R.id.lvContacts);
        lvContacts.setMinimumHeight((int) Utils.convertDpToPixel(200, context));
        rlRootView.addView(contactFragment.getRootView(), 0);

        // The sheet content is fixed at 620 dp high, and the fragment and list get 400 dp and 200
        // dp minimum heights so the sheet keeps its size with few or no contacts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(620, context));
        rlRootView.setLayoutParams(layoutParams);

        contactMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        contactMenu.setContentView(sheetView);
        contactMenu.setOnDismissListener(dialogInterface -> {
            contactMenu = null;
        });
        contactMenu.setOnCancelListener(dialogInterface -> {
            contactMenu = null;
        });
        lockBottomSheetDialogDrag(contactMenu);
        contactMenu.show();

        Boolean isKeyboardListenerAdded = false;
        Boolean finalIsKeyboardListenerAdded = isKeyboardListenerAdded;
        contactFragment.setOnContactSelectListener(new ContactFragment.onContactSelectedListener() {
            @Override
            public void onContactSelected(ArrayList<ContactItem> selectedContact) {
                Log.d(TAG, "onContactSelected: " + selectedContact.toString());
                if (!finalIsKeyboardListenerAdded) {
                    // Resize the placeholder under the send bar to follow the soft keyboard
                    rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        private boolean wasOpened = false;

                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout rlSendMessageContainer = rlRootView.findViewById(R.id.rlSendMessageContainer);
                            // Measurement is deferred 50 ms after each layout pass instead of
                            // running inside onGlobalLayout.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int heightThreshold = rlRootView.getRootView().getHeight();

                                    Rect r = new Rect();
                                    rlRootView.getWindowVisibleDisplayFrame(r);
                                    // The keyboard height is the root view height minus the
                                    // visible window frame, e.g. a 2000 px root with a 1200 px
                                    // visible frame gives 800 px.
                                    int keypadHeight = heightThreshold - (r.bottom - r.top);
                                    Log.d(TAG, "onGlobalLayout: keypadHeight = " + keypadHeight);
                                    // Only a gap above 15% of the root height counts as an open
                                    // keyboard (300 px for a 2000 px root), so smaller gaps such
                                    // as system bars are treated as hidden.
                                    if (keypadHeight > heightThreshold * 0.15) {
                                        // The placeholder is resized only on an open/closed
                                        // change; setLayoutParams requests a new layout pass,
                                        // which fires this listener again, so resizing on every
                                        // pass would keep relayouting.
                                        if (!wasOpened) {
                                            wasOpened = true;
                                            Log.d(TAG, "onGlobalLayout: keyboard is shown");
                                            View keyboardPlaceholder = rlRootView.findViewById(R.id.keyboardPlaceholder);
                                            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardPlaceholder.getLayoutParams();
                                            layoutParam.height = keypadHeight;
                                            keyboardPlaceholder.setLayoutParams(layoutParam);
                                        }
                                    } else {
                                        if (wasOpened) {
                                            wasOpened = false;
                                            Log.d(TAG, "onGlobalLayout: keyboard is hidden");
                                            View keyboardPlaceholder = rlRootView.findViewById(R.id.keyboardPlaceholder);
                                            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardPlaceholder.getLayoutParams();
                                            layoutParam.height = 0;
                                            keyboardPlaceholder.setLayoutParams(layoutParam);
                                        }
                                    }
                                    // The send bar is shown only once at least one contact is
                                    // selected; onContactRemoved hides it again.
                                    if (selectedContact.size() > 0) {
                                        rlSendMessageContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 50);
                        }
                    });
                }
            }

            @Override
            public void onContactRemoved() {
                Log.d(TAG, "onContactRemoved: ");
                View rlSendMessageContainer = rlRootView.findViewById(R.id.rlSendMessageContainer);
                rlSendMessageContainer.setVisibility(View.GONE);
            }
        });
    }

    public static void showReceiverList(Context context, ArrayList<ContactItem> list, ReceiverListAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Receiver_List");
        if (receiverListMenu != null) {
            try {
                receiverListMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                receiverListMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_receiver_list, null);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setContentDescription("Receiver_List_Close_btn");
        ivClose.setOnClickListener(view -> {
            if (receiverListMenu != null) {
                receiverListMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        // The title shows the number of receivers, so list must not be null; the format string is
        // read from Global.sharedContext rather than from the passed context.
        tvHeaderText.setText(String.format(Global.sharedContext.getString(R.string.main_receiver_list_title), String.valueOf(list.size())));

        ListView lvReceiverList = sheetView.findViewById(R.id.lvReceiverList);
        ReceiverListAdapter adapter = new ReceiverListAdapter(context, list);
        adapter.setOnClickItemListener(new ReceiverListAdapter.OnClickItemListener() {
            @Override
            public void onClick(ContactItem selected) {
                onClickItemListener.onClick(selected);
            }
        });
        lvReceiverList.setAdapter(adapter);

        receiverListMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        receiverListMenu.setContentView(sheetView);
        receiverListMenu.setOnDismissListener(dialogInterface -> {
            receiverListMenu = null;
        });
        receiverListMenu.setOnCancelListener(dialogInterface -> {
            receiverListMenu = null;
        });
        lockBottomSheetDialogDrag(receiverListMenu);
        receiverListMenu.show();
    }

    public static void showCallCheckResultPopup(String name, String number, String phoneState, CheckPhoneNumberResponse result, int resultCode) {
        // Without overlay permission nothing is shown, and the result code is not sent either,
        // because sendResultUBM runs only after this check.
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showCallCheckResultPopup no overlay permission, skip");
            return;
        }
        CallIncomingReceiver.sendResultUBM(resultCode);
        Log.i(TAG, "showCallCheckResultPopup");
        // A null response gives tag 0; otherwise the tag is parsed from the response's phone
        // number.
        int tag = result == null ? 0 : CallHelper.parseTag(result.phoneNumber);
        // A new popup instance is created for each call shown.
        CallCheckResultPopupView.getNewInstance()
                .setName(name)
                .setNumber(number, phoneState)
                .setResultCode(resultCode)
                .setTag(tag)
                .setCheckPhoneNumberResponse(result)
                .show();
    }

    /**
     * Refreshes the fields of the current popup in place: there is no show() call and no
     * sendResultUBM call here.
     */
    public static void updateCallCheckResultPopup(String name, String number, String phoneState, CheckPhoneNumberResponse result, int resultCode) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "updateCallCheckResultPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "updateCallCheckResultPopup");
        int tag = result == null ? 0 : CallHelper.parseTag(result.phoneNumber);
        CallCheckResultPopupView.getInstance()
                .setName(name)
                .setNumber(number, phoneState)
                .setResultCode(resultCode)
                .setTag(tag)
                .setCheckPhoneNumberResponse(result);
    }

    public static void dismissCallCheckResultPopup() {
        Log.i(TAG, "dismissCallCheckResultPopup");
        // Does nothing when no popup exists; exceptions from dismissing are ignored.
        if (CallCheckResultPopupView.getInstance() != null) {
            try {
                if (CallCheckResultPopupView.getInstance() != null) {
                    CallCheckResultPopupView.getInstance().dismiss();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * state must not be null, because its name is logged before the popup is built.
     */
    public static void showSMSCheckResultPopup(Uri msgUri, String name, String number, String msgBody, Date updateDate, State state, CheckSMSMessageResponse result) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showSMSCheckResultPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "showSMSCheckResultPopup : " + state.name());
        SMSCheckResultPopupView.getNewInstance()
                .setUri(msgUri)
                .setName(name)
                .setNumber(number)
                .setMessage(msgBody)
                .setDate(updateDate)
                .setStatus(state)
                .setCheckSMSMessageResponse(result)
                .show();
    }

    public static void showReportCallDialog(Context context, ContactItem contact, String eventId, int tag, Runnable reportAction) {
        // The cast runs before the null check: a null context passes the cast and the
        // short-circuit skips the finishing checks, but any non-null context must be an Activity
        // or this throws ClassCastException.
        Activity topActivity = (Activity) context;
        if (context == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            // A missing, finishing or destroyed activity is swapped for the application's top
            // activity, so the dialog is attached to a live window.
            context = MainApplication.getTopActivity();
        }
        // Only one report dialog is kept; a previous one is cancelled with errors ignored, and the
        // field is cleared before the new one is created.
        if (reportCallDialog != null) {
            try {
                reportCallDialog.cancel();
            } catch (Exception ignored) {
            } finally {
                reportCallDialog = null;
                Log.d(TAG, "reportCallDialog reset");
            }
        }

        reportCallDialog = new ReportCallDialog(context);
        reportCallDialog.setContact(contact)
                .setEventId(eventId)
                .setReportedAction(reportAction)
                .setDisplayTag(tag).show();
    }

    /**
     * Result status handed to the SMS check popup through setStatus.
     */
    public enum State {
        SAFE,
        DANGER,
        UNKNOWN,
        INFO;
    }
}
