package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.PromoDialog;
import com.pelsavio.callblock.customview.RedeemSuccessDialog;
import com.pelsavio.callblock.fragment.ExpiredFragment;
import com.pelsavio.callblock.fragment.NewsCenterFragment;
import com.pelsavio.callblock.fragment.SurveyFinishedFragment;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;
import java.util.ArrayList;

// Builds and shows the app's bottom sheet and alert dialogs (permission info, redeem success, promo,
// version control, news center, expiry and survey finished).
public class DialogUtils {
    private static String TAG = "DialogUtils";

    private static BottomSheetDialog newsCenterMenu;
    private static BottomSheetDialog expiredMenu;
    private static BottomSheetDialog permissionInfoMenu;
    private static BottomSheetDialog promoMenu;
    private static BottomSheetDialog surveyFinishedMenu;

    private static AlertDialog redeemDialog;
    private static AlertDialog vcDialog;

    /**
     * Shows the permission list for one onboarding feature. clickBtnAction may be null, and then
     * the button only closes the sheet.
     */
    public static void showPermissionInfoDialog(Context context, final Permission.Feature feature, boolean hideFinishedPermission, boolean showCancelBtn, Runnable clickBtnAction) {
        // With a null context nothing is shown, and an existing permission sheet is left as it is.
        if(context == null) return;
        // Only one permission sheet exists at a time: a sheet still held here is cancelled before
        // the new one is built. The field is cleared in finally, so it is reset even when cancel
        // throws, for example on a window that is already gone.
        if(permissionInfoMenu != null) {
            try {
                permissionInfoMenu.cancel();
            } catch (Exception e) {

            } finally {
                permissionInfoMenu = null;
                Log.d(TAG, "permissionInfoMenu reset");
            }
        }

        View permissionInfo = LayoutInflater.from(context).inflate(R.layout.dialog_permission_info, null);
        RelativeLayout rlRootView = permissionInfo.findViewById(R.id.rlRootView);
        TextView tvTitle = permissionInfo.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        LinearLayout llPermissionItem1 = permissionInfo.findViewById(R.id.llPermissionItem1);
        LinearLayout llPermissionItem2 = permissionInfo.findViewById(R.id.llPermissionItem2);
        LinearLayout llPermissionItem3 = permissionInfo.findViewById(R.id.llPermissionItem3);
        LinearLayout llPermissionItem4 = permissionInfo.findViewById(R.id.llPermissionItem4);
        ImageView ivPermissionItem1 = permissionInfo.findViewById(R.id.ivPermissionItem1);
        ImageView ivPermissionItem2 = permissionInfo.findViewById(R.id.ivPermissionItem2);
        ImageView ivPermissionItem3 = permissionInfo.findViewById(R.id.ivPermissionItem3);
        ImageView ivPermissionItem4 = permissionInfo.findViewById(R.id.ivPermissionItem4);
        TextView tvPermissionItem1 = permissionInfo.findViewById(R.id.tvPermissionItem1);
        TextView tvPermissionItem2 = permissionInfo.findViewById(R.id.tvPermissionItem2);
        TextView tvPermissionItem3 = permissionInfo.findViewById(R.id.tvPermissionItem3);
        TextView tvPermissionItem4 = permissionInfo.findViewById(R.id.tvPermissionItem4);

        // The per-row icons are hidden for every feature. Only the text rows carry state here.
        ivPermissionItem1.setVisibility(View.GONE);
        ivPermissionItem2.setVisibility(View.GONE);
        ivPermissionItem3.setVisibility(View.GONE);
        ivPermissionItem4.setVisibility(View.GONE);

        switch (feature) {
            case CallBlock_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_callblock_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.VISIBLE);
                llPermissionItem4.setVisibility(View.VISIBLE);
                // Row labels come from Global.sharedContext rather than the passed context. Each
                // label is prefixed with a bullet and two spaces.
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_caller_id_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_make_call_title));
                tvPermissionItem3.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_call_log_title));
                tvPermissionItem4.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_background_title));
                // With hideFinishedPermission false, every row set up above stays visible whatever
                // the current grants are. With it true, each row whose check passes is hidden.
                if(hideFinishedPermission) {
                    // When check 1001 passes, the first row is reused. It shows the overlay text
                    // while check 1011 fails and is hidden once 1011 passes. While 1001 fails, the
                    // row keeps its caller ID text.
                    if(Permission.checkPermission(1001)) {
                        if(!Permission.checkPermission(1011)) {
                            tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_overlay));
                            tvPermissionItem1.setVisibility(View.VISIBLE);
                        } else {
                            tvPermissionItem1.setVisibility(View.GONE);
                        }
                    }
                    if(Permission.checkPermission(1003)) {
                        tvPermissionItem2.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1004)) {
                        tvPermissionItem3.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1017)) {
                        tvPermissionItem4.setVisibility(View.GONE);
                    }
                }
                break;
            case SMSFilter_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_sms_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.VISIBLE);
                llPermissionItem4.setVisibility(View.VISIBLE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_read_sms_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_notification_title));
                tvPermissionItem3.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_contact_title));
                tvPermissionItem4.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_read_notification_title));
                if(hideFinishedPermission) {
                    if(Permission.checkPermission(1006)) {
                        llPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1015)) {
                        llPermissionItem2.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1010)) {
                        llPermissionItem3.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1018)) {
                        llPermissionItem4.setVisibility(View.GONE);
                    }
                }
                break;
            case WTP_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_wtp_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.GONE);
                llPermissionItem4.setVisibility(View.GONE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_overlay));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_accessibility_title));
                if(hideFinishedPermission) {
                    if(Permission.checkPermission(1011)) {
                        tvPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1014)) {
                        tvPermissionItem2.setVisibility(View.GONE);
                    }
                }
                break;
            case AppScan_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_appscan_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.GONE);
                llPermissionItem4.setVisibility(View.GONE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_data_collection_notice_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_notification_title));
                if(hideFinishedPermission) {
                    // This row depends on the app scan disclosure setting, not on a permission
                    // code.
                    if(ScanSettings.isAppScanDisclosureAccepted()) {
                        llPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(1015)) {
                        llPermissionItem2.setVisibility(View.GONE);
                    }
                }
                break;
        }
        Button btnAction = permissionInfo.findViewById(R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs while the sheet is still showing. Only after it returns
                // is the sheet cancelled, which also nulls permissionInfoMenu through the cancel
                // listener.
                if(clickBtnAction != null) {
                    clickBtnAction.run();
                }

                if(permissionInfoMenu != null) {
                    permissionInfoMenu.cancel();
                }
            }
        });
        btnAction.setText(R.string.onboard_permission_tactics_dialog_next);
        RelativeLayout rlCancel = permissionInfo.findViewById(R.id.btnCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(permissionInfoMenu != null) {
                    permissionInfoMenu.cancel();
                }
            }
        });

        // The cancel row is hidden unless requested, which leaves the action button as the only
        // control on the sheet.
        if(showCancelBtn) {
            rlCancel.setVisibility(View.VISIBLE);
        } else {
            rlCancel.setVisibility(View.GONE);
        }

        permissionInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_420);
        permissionInfoMenu.setContentView(permissionInfo);
        permissionInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel keeps it from holding a closed sheet. The button,
                // the cancel row and back or outside touch all end here, because each one closes
                // the sheet through cancel.
                permissionInfoMenu = null;
            }
        });

        DialogUtils.lockBottomSheetDialogDrag(permissionInfoMenu);
        permissionInfoMenu.show();
    }

    /**
     * Shows a modal redeem result built from RedeemSuccessDialog. A previous redeem dialog is
     * cancelled first.
     */
    public static void showRedeemSuccessDialog(Context context, String title, String message, Runnable clickBtnAction) {
        if(context == null) return;
        if(redeemDialog != null) {
            try {
                redeemDialog.cancel();
            } catch (Exception e) {

            } finally {
                redeemDialog = null;
                Log.d(TAG, "redeemDialog reset");
            }
        }

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.Dialog);
        RedeemSuccessDialog redeemSuccessDialog = new RedeemSuccessDialog(context);
        redeemSuccessDialog.setTitle(title).setMessage(message).setBtn1Action(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickBtnAction != null) {
                    clickBtnAction.run();
                }

                if(redeemDialog != null) {
                    // dismiss does not fire a cancel listener, and none is set, so redeemDialog
                    // keeps pointing at the dismissed dialog. The next call cancels it inside the
                    // try and then replaces it.
                    redeemDialog.dismiss();
                }
            }
        });

        alertDialogBuilder.setView(redeemSuccessDialog.getRootView());
        // setCancelable(false) ignores back and outside touches, so the button is the only way to
        // close this dialog.
        redeemDialog = alertDialogBuilder
                .setCancelable(false)
                .show();
    }

    public static void showPromoDialog(Context context) {
        if(context == null) return;
        // At most one promo sheet is kept. A previous one is cancelled and the field reset, even
        // if cancel throws.
        if(promoMenu != null) {
            try {
                promoMenu.cancel();
            } catch (Exception e) {

            } finally {
                promoMenu = null;
                Log.d(TAG, "promoMenu reset");
            }
        }
        PromoDialog promoDialog = new PromoDialog(context);
        // The close callback from PromoDialog cancels the sheet, and the cancel listener then
        // clears promoMenu.
        promoDialog.setOnCloseListener(new Runnable() {
            @Override
            public void run() {
                if(promoMenu != null) {
                    promoMenu.cancel();
                }
            }
        });

        promoMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        promoMenu.setContentView(promoDialog.getRootView());
        promoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                promoMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(promoMenu);
        promoMenu.show();
    }

    /**
     * Shows a non-cancelable update prompt. Accepting opens the store listing for this package and
     * then ends the app process.
     */
    public static void showVersionControlPopup(final Context context) {
        if(context == null) return;

        // Unlike the other dialogs, a previous vcDialog is not cancelled here. Each call just
        // overwrites the field with a new dialog.
        AlertDialog.Builder vcDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(R.string.vc_title)
                .setMessage(R.string.vc_desc)
                .setPositiveButton(R.string.vc_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = context.getPackageName();
                        try {
                            // The market scheme opens the store app directly. When no activity
                            // handles it, the browser URL for the same package is used instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        if(vcDialog != null) {
                            vcDialog.dismiss();
                        }

                        // The process is ended one second after the store is launched, giving the
                        // store activity time to start first. The Handler is bound to the looper
                        // of the thread running this click, the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainApplication.endProcess();
                            }
                        }, 1000);
                    }
                })
                .setCancelable(false);

        vcDialog = vcDialogBuilder.create();
        // The positive button does not exist until the dialog is shown, so its colour is set in
        // the show listener rather than after create.
        vcDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                (vcDialog.getButton(AlertDialog.BUTTON_POSITIVE))
                        .setTextColor(context.getColor(R.color.vc_update_color));
            }
        });
        vcDialog.show();
    }

    /**
     * Shows the news centre sheet for articleList. onCancel, when not null, runs each time the
     * sheet is cancelled.
     */
    public static void showNewsCenter(Context context, ArrayList<NewsArticleItem> articleList, final Runnable onCancel) {
        // articleList must not be null. Its size is read before the context check, so a null list
        // throws even when context is null.
        Log.i(TAG, "showNewsCenter size : "+articleList.size());
        if(context == null) return;
        if(newsCenterMenu != null) {
            try {
                newsCenterMenu.cancel();
            } catch (Exception e) {

            } finally {
                newsCenterMenu = null;
                Log.d(TAG, "newsCenterMenu reset");
            }
        }

        // The news centre, expiry and survey finished sheets share the dialog_url_result layout: a
        // header image and close icon, with the content view added below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newsCenterMenu != null) {
                    newsCenterMenu.cancel();
                }
            }
        });
        btnClose.setContentDescription(context.getString(R.string.label_news_center_close_btn));

        NewsCenterFragment newsCenterFragment = new NewsCenterFragment(context, articleList);
        // The content view gets a transparent background so the sheet's own background shows
        // through.
        newsCenterFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        // The content fills the width and wraps its height: -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT.
        RelativeLayout.LayoutParams fragmentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // A 56dp top margin, converted to pixels, keeps the content below the header image and
        // close icon.
        fragmentLayoutParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(newsCenterFragment.getRootView(), fragmentLayoutParams);

        newsCenterMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        newsCenterMenu.setContentView(view);
        newsCenterMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // onCancel runs for every close path: the close icon, back and outside touch. It
                // runs before the field is cleared.
                if(onCancel != null) {
                    onCancel.run();
                }
                newsCenterMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(newsCenterMenu);
        newsCenterMenu.show();
    }

    public static void showExpiredPopup(Context context) {
        if(context == null) return;
        // Same single-instance rule as the other sheets: a previous expiry sheet is cancelled
        // before a new one is shown.
        if(expiredMenu != null) {
            try {
                expiredMenu.cancel();
            } catch (Exception e) {

            } finally {
                expiredMenu = null;
                Log.d(TAG, "expiredMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expiredMenu != null) {
                    expiredMenu.cancel();
                }
            }
        });

        ExpiredFragment expiredFragment = new ExpiredFragment(context);
        // The fragment's button closes the sheet the same way the close icon does.
        expiredFragment.setButtonAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expiredMenu != null) {
                    expiredMenu.cancel();
                }
            }
        });
        expiredFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams expiredLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        expiredLayoutParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(expiredFragment.getRootView(), expiredLayoutParams);

        expiredMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        expiredMenu.setContentView(view);
        expiredMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                expiredMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(expiredMenu);
        expiredMenu.show();
    }

    /**
     * Shows the survey finished sheet. type selects which analytics event the fragment's button
     * sends.
     */
    public static void showSurveyFinishedPopup(Context context, final InAppSurveyUtil.SurveyType type) {
        if(context == null) return;
        // Same single-instance rule: an earlier survey finished sheet is cancelled and the field
        // reset before rebuilding.
        if(surveyFinishedMenu != null) {
            try {
                surveyFinishedMenu.cancel();
            } catch (Exception e) {

            } finally {
                surveyFinishedMenu = null;
                Log.d(TAG, "surveyFinishedMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(surveyFinishedMenu != null) {
                    surveyFinishedMenu.cancel();
                }
            }
        });

        SurveyFinishedFragment surveyFinishedFragment = new SurveyFinishedFragment(context);
        surveyFinishedFragment.setButtonAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event is sent only for the ONBOARD and FEATURE_PREFERENCE survey types. Any
                // other type just closes the sheet.
                switch (type) {
                    case ONBOARD:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_Onboarding_Exploring"));
                        break;
                    case FEATURE_PREFERENCE:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_Feature_Exploring"));
                        break;
                }

                if(surveyFinishedMenu != null) {
                    surveyFinishedMenu.cancel();
                }
            }
        });
        surveyFinishedFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams surveyFinishedFragmentParams = new RelativeLayout.LayoutParams(-1, -2);
        surveyFinishedFragmentParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(surveyFinishedFragment.getRootView(), surveyFinishedFragmentParams);

        surveyFinishedMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        surveyFinishedMenu.setContentView(view);
        surveyFinishedMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                surveyFinishedMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(surveyFinishedMenu);
        surveyFinishedMenu.show();
    }
}
