package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ActionDialog;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.customview.TestPanelDialog;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

/**
 * Static helpers that show the app's dialogs. Each kind of dialog keeps at most one instance in a
 * static slot. Showing a new one first cancels whatever that slot holds, so two dialogs of the
 * same kind never stack. Dialogs and their views must be created on the UI thread.
 */
public class DialogUtils {
    private static String TAG = "DialogUtils";

    /**
     * Shared by showErrorDialog and showInfoDialog, so either one replaces the other. It is not
     * cleared on dismiss, only when the next error or info dialog takes its place.
     */
    private static AlertDialog errorDialog;
    private static AlertDialog actionDialog;
    private static AlertDialog testDialog;

    /**
     * Shared by both showBottomInfoDialog variants and cleared by their cancel listeners.
     * showReadNotificationExplainDialog also cancels it.
     */
    private static BottomSheetDialog bottomInfoMenu;
    private static Dialog readNotificationPromoDialog;

    public enum ErrorType {
        PINNING,
        NETWORK,
        SERVER,
        NO_SIM,
        SIM_NOT_SUPPORT,
        DUPLICATE_KEYWORD,
        SERVER_TO_CLIENT_SSO_FAILED,
        REDEEM_FAILED,
        RESTORE_FAILED,
    }

    /**
     * Shows one of the fixed error messages with a single button. A null context does nothing.
     * Texts come from Global.sharedContext rather than context, so that must already be set.
     */
    public static void showErrorDialog(@Nullable Context context, ErrorType type) {
        if(context == null) {
            return;
        }

        if(errorDialog != null) {
            // Any exception from cancelling the old dialog is ignored. The finally clears the slot
            // either way, so a broken previous dialog never blocks a new one.
            try {
                errorDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                errorDialog = null;
                Log.d(TAG, "errorDialog reset");
            }
        }

        String title = "";
        String desc = "";
        // The default label is used by every type except SERVER_TO_CLIENT_SSO_FAILED, which swaps
        // in the close label.
        String btn1MainTxt = Global.sharedContext.getString(R.string.ok);

        switch(type) {
            case PINNING:
                title = Global.sharedContext.getString(R.string.error_dialog_pinning_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_pinning_desc);
                break;

            case NETWORK:
                title = Global.sharedContext.getString(R.string.error_dialog_no_network_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_no_network_desc);
                break;

            case SERVER:
                title = Global.sharedContext.getString(R.string.error_dialog_server_failed_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_server_failed_desc);
                break;

            case NO_SIM:
                title = Global.sharedContext.getString(R.string.error_dialog_no_sim_card_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_no_sim_card_desc);
                break;

            case SIM_NOT_SUPPORT:
                title = Global.sharedContext.getString(R.string.error_dialog_sim_card_not_support_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_sim_card_not_support_desc);
                break;

            case DUPLICATE_KEYWORD:
                title = Global.sharedContext.getString(R.string.error_dialog_keyword_duplicate_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_keyword_duplicate_desc);
                break;

            case SERVER_TO_CLIENT_SSO_FAILED:
                title = Global.sharedContext.getString(R.string.server_to_client_sso_error_dialog_title);
                desc = Global.sharedContext.getString(R.string.server_to_client_sso_error_dialog_desc);
                btn1MainTxt = Global.sharedContext.getString(R.string.redeem_dialog_close);
                break;

            case REDEEM_FAILED:
                title = Global.sharedContext.getString(R.string.redeem_error_dialog_title);
                desc = Global.sharedContext.getString(R.string.redeem_error_dialog_desc);
                break;

            case RESTORE_FAILED:
                title = Global.sharedContext.getString(R.string.eula_redeem_dialog_restore_failed);
                // RESTORE_FAILED shows a title only, with an empty message.
                desc = "";
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        // ReportBaseDialog only supplies the content view. The AlertDialog returned by the builder
        // is what is shown and stored.
        ReportBaseDialog dialog = new ReportBaseDialog(context);

        dialog.setTitle(title)
              .setMessage(desc)
              .setBtn1(btn1MainTxt, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // This reads the slot at click time, so it dismisses whichever error or info
                      // dialog is current. Each new one cancels the previous, so that is normally
                      // this one.
                      if(errorDialog != null) {
                          errorDialog.dismiss();
                      }
                  }
              });

        builder.setView(dialog.getRootView());
        errorDialog = builder.show();
    }

    /**
     * The shorter overloads default cancelable to true and onClickLongAction to null.
     */
    public static void showInfoDialog(@Nullable Context context, String title, String desc, String btnMainTxt, Runnable onClickAction) {
        showInfoDialog(context, title, desc, true, btnMainTxt, onClickAction, null);
    }

    public static void showInfoDialog(@Nullable Context context, String title, String desc, boolean cancelable, String btnMainTxt, Runnable onClickAction) {
        showInfoDialog(context, title, desc, cancelable, btnMainTxt, onClickAction, null);
    }

    public static void showInfoDialog(@Nullable Context context, String title, String desc, String btnMainTxt, Runnable onClickAction, Runnable onClickLongAction) {
        showInfoDialog(context, title, desc, true, btnMainTxt, onClickAction, onClickLongAction);
    }

    /**
     * With cancelable false, the back key and outside touches cannot close the dialog, so the
     * button is the only way out.
     */
    public static void showInfoDialog(@Nullable Context context, String title, String desc, boolean cancelable, String btnMainTxt, Runnable onClickAction, Runnable onClickLongAction) {
        if(context == null) {
            return;
        }

        if(errorDialog != null) {
            try {
                errorDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                errorDialog = null;
                Log.d(TAG, "errorDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        ReportBaseDialog dialog = new ReportBaseDialog(context);

        dialog.setTitle(title)
              .setMessage(desc, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // onClickLongAction is passed to setMessage as the message's click listener
                      // and may be null.
                      if(onClickLongAction != null) {
                          onClickLongAction.run();
                      }
                  }
              })
              .setBtn1(btnMainTxt, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The action runs before the dismiss below. If it opens another error or
                      // info dialog, that dialog now holds the slot, and the dismiss closes it
                      // instead.
                      if(onClickAction != null) {
                          onClickAction.run();
                      }

                      if(errorDialog != null) {
                          errorDialog.dismiss();
                      }
                  }
              });

        builder.setView(dialog.getRootView());
        errorDialog = builder.setCancelable(cancelable).show();
    }

    /**
     * Sets accessibility labels on the dialog currently held in errorDialog, which is usually
     * called right after showInfoDialog. Nothing happens when the slot is empty. The held dialog
     * must contain tvTitle, tvMessage and btnBtn1, because the lookups are not null-checked.
     */
    public static void setInfoDialogContentDescription(String title, String desc, String btnMainTxt) {
        if(errorDialog != null) {
            View tvTitle = errorDialog.findViewById(R.id.tvTitle);
            tvTitle.setContentDescription(title);

            View tvMessage = errorDialog.findViewById(R.id.tvMessage);
            tvMessage.setContentDescription(desc);

            View btnMain = errorDialog.findViewById(R.id.btnBtn1);
            btnMain.setContentDescription(btnMainTxt);
        }
    }

    /**
     * The context is needed here for the default action color, which is why it is checked before
     * delegating. The defaults are the report_action color, the cancel label and no cancel action.
     */
    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, Runnable onActionClickAction) {
        if(context == null) {
            return;
        }

        showSimpleActionDialog(context, title, message, mainText, context.getColor(R.color.report_action), onActionClickAction, Global.sharedContext.getString(R.string.cancel), null);
    }

    /**
     * The null-context check happens in the full overload.
     */
    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, int mainTxtColor, Runnable onActionClickAction) {
        showSimpleActionDialog(context, title, message, mainText, mainTxtColor, onActionClickAction, Global.sharedContext.getString(R.string.cancel), null);
    }

    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, Runnable onActionClickAction, String cancelText, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        showSimpleActionDialog(context, title, message, mainText, context.getColor(R.color.report_action), onActionClickAction, cancelText, onCancelAction);
    }

    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, int mainTxtColor, Runnable onActionClickAction, String cancelText, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        // Only a showing dialog is cancelled. Cancelling fires the old dialog's OnCancelListener,
        // so replacing a visible action dialog runs its onCancelAction.
        if(actionDialog != null) {
            try {
                if(actionDialog.isShowing()) {
                    actionDialog.cancel();
                }
            }
            catch(Exception ex) {

            }
            finally {
                actionDialog = null;
                Log.d(TAG, "actionDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        ActionDialog dialog = new ActionDialog(context);

        dialog.setTitle(title)
              .setMessage(Utils.getTextHtmlFormat(message))
              .setBtnAction(mainText, mainTxtColor, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if(onActionClickAction != null) {
                          onActionClickAction.run();
                      }

                      if(actionDialog != null) {
                          // dismiss does not fire the OnCancelListener, so tapping the action
                          // button never runs onCancelAction.
                          actionDialog.dismiss();
                      }
                  }
              }).setBtnCancel(cancelText, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if(onCancelAction != null) {
                          onCancelAction.run();
                      }

                      if(actionDialog != null) {
                          // dismiss rather than cancel, so the cancel button runs onCancelAction
                          // exactly once and not again through the listener below.
                          actionDialog.dismiss();
                      }
                  }
              });

        // This runs for the back key or an outside touch, and also when a newer action dialog
        // replaces a showing one.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(onCancelAction != null) {
                    onCancelAction.run();
                }
            }
        });

        builder.setView(dialog.getRootView());
        actionDialog = builder.show();
    }

    /**
     * onCloseAction runs only when the panel is cancelled. That includes a newer test panel
     * replacing a showing one.
     */
    public static void showTestPanelDialog(@Nullable Context context, Runnable onCloseAction) {
        if(context == null) {
            return;
        }

        if(testDialog != null) {
            try {
                if(testDialog.isShowing()) {
                    testDialog.cancel();
                }
            }
            catch(Exception ex) {

            }
            finally {
                testDialog = null;
                Log.d(TAG, "testDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        TestPanelDialog dialog = new TestPanelDialog(context);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(onCloseAction != null) {
                    onCloseAction.run();
                }
            }
        });

        builder.setView(dialog.getRootView());
        testDialog = builder.show();
    }

    /**
     * Accessibility labels for the current action dialog. Nothing happens when the slot is empty.
     * The views tvTitle, tvMessage, btnAction and btnCancel must exist, because the lookups are
     * not null-checked.
     */
    public static void setSimpleActionDialogContentDescription(String title, String message, String mainTxt, String cancelTxt) {
        if(actionDialog != null) {
            View tvTitle = actionDialog.findViewById(R.id.tvTitle);
            tvTitle.setContentDescription(title);

            View tvMessage = actionDialog.findViewById(R.id.tvMessage);
            tvMessage.setContentDescription(message);

            View btnAction = actionDialog.findViewById(R.id.btnAction);
            btnAction.setContentDescription(mainTxt);

            View btnCancel = actionDialog.findViewById(R.id.btnCancel);
            btnCancel.setContentDescription(cancelTxt);
        }
    }

    /**
     * Bottom sheet with one action and a Cancel row. onCancelAction runs only from the Cancel row.
     * Closing the sheet any other way just clears the slot.
     */
    public static void showBottomInfoDialog(@Nullable Context context, String title, String title2, String mainText, Runnable onActionClickAction, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_info, null);
        RelativeLayout rlRootView = rootView.findViewById(R.id.rlRootView);
        ImageView ivHeader = rootView.findViewById(R.id.ivHeader);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(title2);

        TextView tvAction = rootView.findViewById(R.id.tvAction);
        tvAction.setText(mainText);

        RelativeLayout rlAction = rootView.findViewById(R.id.rlAction);
        rlAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onActionClickAction != null) {
                    onActionClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    // cancel rather than dismiss, so the OnCancelListener clears the slot.
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tvCancel);

        RelativeLayout rlCancel = rootView.findViewById(R.id.rlCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelAction != null) {
                    onCancelAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        // The click listeners above read bottomInfoMenu when tapped, so they act on this instance
        // even though it is created after them.
        bottomInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        bottomInfoMenu.setContentView(rootView);

        bottomInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The slot is emptied however the sheet is cancelled, so the next show finds
                // nothing to cancel.
                bottomInfoMenu = null;
            }
        });

        lockBottomSheetDialogDrag(bottomInfoMenu);

        bottomInfoMenu.show();
    }

    /**
     * Full-screen explanation dialog. Any open bottom sheet is cancelled first, so this dialog
     * never appears on top of one.
     */
    public static void showReadNotificationExplainDialog(@Nullable Context context, Runnable onNextAction, Runnable onLaterAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        if(readNotificationPromoDialog != null) {
            try {
                readNotificationPromoDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                readNotificationPromoDialog = null;
                Log.d(TAG, "readNotificationPromoDialog reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_read_notification_promo, null);

        // Title
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);

        // Title Styling
        Utils.setTextViewBold(tvTitle);

        // Next Button
        Button btnNext = rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onNextAction != null) {
                    onNextAction.run();
                }

                if(readNotificationPromoDialog != null) {
                    // cancel rather than dismiss, so the OnCancelListener below clears the slot.
                    readNotificationPromoDialog.cancel();
                }
            }
        });

        // Later Button
        TextView tvLater = rootView.findViewById(R.id.tvLater);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLaterAction != null) {
                    onLaterAction.run();
                }

                if(readNotificationPromoDialog != null) {
                    readNotificationPromoDialog.cancel();
                }
            }
        });

        // Dialog
        readNotificationPromoDialog = new Dialog(context, R.style.ReadNotificationPromoDialog);
        readNotificationPromoDialog.setContentView(rootView);

        Window window = readNotificationPromoDialog.getWindow();
        if(window != null) {
            // Full Screen
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);

            // Status Bar Color & Navigation Bar Color
            window.setStatusBarColor(context.getColor(R.color.white_F2F2F2));
            window.setNavigationBarColor(context.getColor(R.color.white_F2F2F2));

            // Set Light Status And Navigation Bar
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
            // Light appearance means dark bar icons, which keeps them visible on the white_F2F2F2
            // bars set above.
            windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
            windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);

            // Pad the content for system bars and display cutout
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                    // Combining the types gives the larger inset per side. For example, a 24 px
                    // status bar and a 32 px cutout at the top give a top padding of 32.
                    Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    // CONSUMED stops the insets from reaching child views, so they are not padded
                    // a second time.
                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }

        readNotificationPromoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The slot is cleared however the dialog is closed.
                readNotificationPromoDialog = null;
            }
        });

        readNotificationPromoDialog.show();
    }

    /**
     * A two-action variant with its own layout and sheet style. Its Cancel row has no callback and
     * only closes the sheet.
     */
    public static void showBottomInfoDialog(@Nullable Context context, String title, String title2, String mainText, Runnable onActionClickAction, String mainText2, Runnable onAction2ClickAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_info2, null);
        RelativeLayout rlRootView = rootView.findViewById(R.id.rlRootView);
        ImageView ivHeader = rootView.findViewById(R.id.ivHeader);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvAction = rootView.findViewById(R.id.tvAction);
        tvAction.setText(mainText);

        RelativeLayout rlAction = rootView.findViewById(R.id.rlAction);
        rlAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onActionClickAction != null) {
                    onActionClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvAction2 = rootView.findViewById(R.id.tvAction2);
        tvAction2.setText(mainText2);

        RelativeLayout rlAction2 = rootView.findViewById(R.id.rlAction2);
        rlAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAction2ClickAction != null) {
                    onAction2ClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tvCancel);

        RelativeLayout rlCancel = rootView.findViewById(R.id.rlCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, so the OnCancelListener clears the slot.
                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        bottomInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_420);
        bottomInfoMenu.setContentView(rootView);

        bottomInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomInfoMenu = null;
            }
        });

        lockBottomSheetDialogDrag(bottomInfoMenu);

        bottomInfoMenu.show();
    }
}
