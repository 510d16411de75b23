package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.IMUrlResultPopupView;
import com.pelsavio.callblock.customview.PromoLicenseDialog;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;
import java.util.Locale;

/**
 * Holds at most one license promo dialog and one survey dialog at a time. Each show method cancels
 * the previous dialog of its kind before creating a new one.
 */
public class DialogUtils {
    private static String TAG = DialogUtils.class.getSimpleName();
    private static AlertDialog licensePromoDialog = null;
    private static BottomSheetDialog scamAlertSurveyDialog = null;

    /**
     * A null context shows nothing and sends no event. The reason selects both the analytics event
     * and the dialog content.
     */
    public static void showLicensePromoDialog(Context context, String reason, int days, boolean isExpired, Runnable r) {
        if (context == null) {
            return;
        }

        // The paid-license reason always uses the fixed expired title, text and image, whatever
        // isExpired says. It returns early, so it never reaches the shared branches below.
        if (TextUtils.equals(reason, "paidlicensenoti")) {
            // The sign of days is flipped for the event attribute, so days = -5 is sent as "5".
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_General_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
                            .addAttribute("licensestatus", "paid_expired")
            );

            // Cancel the previous promo dialog so only one is kept. The field is cleared in
            // finally, so a cancel that throws still lets a new dialog be created.
            if (licensePromoDialog != null) {
                try {
                    licensePromoDialog.cancel();
                } catch (Exception ignore) {
                } finally {
                    licensePromoDialog = null;
                    Log.d(TAG, "licensePromoDialog reset");
                }
            }

            String title = context.getString(R.string.license_notification_full_dialog_expired_title);
            String description = context.getString(R.string.license_notification_full_dialog_expired_desc);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
            PromoLicenseDialog promoLicenseDialog = new PromoLicenseDialog(context);
            promoLicenseDialog
                    .setTitle(title)
                    .setMessage(description)
                    .setKeyImage(R.drawable.img_feature_source)
                    .setBtn1(context.getString(R.string.license_notification_full_dialog_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This reads the static field at click time, so it dismisses whichever
                            // promo dialog is current. Because each call cancels the previous
                            // dialog first, the current one is the one on screen.
                            licensePromoDialog.dismiss();
                        }
                    });
            builder.setView(promoLicenseDialog.getRootView());

            licensePromoDialog = builder.create();
            if (licensePromoDialog.getWindow() != null) {
                // A transparent window background leaves only the inflated promo view's own
                // drawing visible.
                licensePromoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            licensePromoDialog.show();
            return;
        } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_CallBlock_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
            );
        } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_SMS_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
            );
        } else if (!TextUtils.equals(reason, "scamradarnoti") && !TextUtils.equals(reason, "callblocknoti")
                && !TextUtils.equals(reason, "webguardnoti") && !TextUtils.equals(reason, "smsfilternoti")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_General_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
                            .addAttribute("licensestatus", "trial_expired")
            );
        }

        // Same replacement rule as the paid-license branch, for every other reason.
        if (licensePromoDialog != null) {
            try {
                licensePromoDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                licensePromoDialog = null;
                Log.d(TAG, "licensePromoDialog reset");
            }
        }

        String title = context.getString(R.string.license_notification_dialog_before_expire_title);
        String message = context.getString(R.string.license_notification_dialog_before_expire_general_desc);
        int keyImage = 0;

        // isExpired takes precedence over the reason. An expired license with reason
        // "scamradarnoti", "callblocknoti", "webguardnoti" or "smsfilternoti" gets the general
        // expired text, not the trial-ending text.
        if (isExpired) {
            title = context.getString(R.string.license_notification_dialog_expired_title);
            if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
                message = context.getString(R.string.license_notification_dialog_expired_callblock_desc);
                keyImage = R.drawable.block;
            } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
                message = context.getString(R.string.license_notification_dialog_expired_sms_desc);
                keyImage = R.drawable.filter;
            } else {
                message = context.getString(R.string.license_notification_dialog_expired_general_desc);
                // Only the language code is compared, so every Chinese variant gets the tc image.
                // German and French share one image here.
                String language = Locale.getDefault().getLanguage();
                if (language.equals(new Locale("zh").getLanguage())) {
                    keyImage = R.drawable.img_scam_tc;
                } else if (language.equals(new Locale("ja").getLanguage())) {
                    keyImage = R.drawable.img_scam_jp;
                } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                    keyImage = R.drawable.scam;
                } else {
                    keyImage = R.drawable.img_scam_en;
                }
            }
        } else if (TextUtils.equals(reason, "scamradarnoti")) {
            title = context.getString(R.string.trial_ending_dialog_scams_title);
            message = context.getString(R.string.trial_ending_dialog_scams_desc);
            keyImage = R.drawable.img_radar_all;
        } else if (TextUtils.equals(reason, "callblocknoti")) {
            title = context.getString(R.string.trial_ending_dialog_unwanted_calls_title);
            message = context.getString(R.string.trial_ending_dialog_unwanted_calls_desc);
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_block_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_block_jp;
            } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.block;
            } else {
                keyImage = R.drawable.img_block_en;
            }
        } else if (TextUtils.equals(reason, "webguardnoti")) {
            title = context.getString(R.string.trial_ending_dialog_scam_websites_title);
            message = context.getString(R.string.trial_ending_dialog_scam_websites_desc);
            // Unlike the other reasons, web guard has separate German and French images.
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_web_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_web_jp;
            } else if (language.equals(new Locale("de").getLanguage())) {
                keyImage = R.drawable.img_web_de;
            } else if (language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.img_web_fr;
            } else {
                keyImage = R.drawable.img_web_en;
            }
        } else if (TextUtils.equals(reason, "smsfilternoti")) {
            title = context.getString(R.string.trial_ending_dialog_title);
            message = context.getString(R.string.trial_ending_dialog_desc);
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_filter_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_filter_jp;
            } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.filter;
            } else {
                keyImage = R.drawable.img_filter_en;
            }
        } else {
            title = context.getString(R.string.license_notification_dialog_before_expire_title);
            if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
                message = context.getString(R.string.license_notification_dialog_before_expire_callblock_desc);
                keyImage = R.drawable.block;
            } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
                message = context.getString(R.string.license_notification_dialog_before_expire_sms_desc);
                keyImage = R.drawable.filter;
            } else {
                message = context.getString(R.string.license_notification_dialog_before_expire_general_desc);
                String language = Locale.getDefault().getLanguage();
                if (language.equals(new Locale("zh").getLanguage())) {
                    keyImage = R.drawable.img_scam_tc;
                } else if (language.equals(new Locale("ja").getLanguage())) {
                    keyImage = R.drawable.img_scam_jp;
                } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                    keyImage = R.drawable.scam;
                } else {
                    keyImage = R.drawable.img_scam_en;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        PromoLicenseDialog promoLicenseDialog = new PromoLicenseDialog(context);
        promoLicenseDialog
                .setTitle(title)
                .setMessage(message)
                .setKeyImage(keyImage)
                .setBtn1(context.getString(R.string.license_notification_full_dialog_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        licensePromoDialog.dismiss();
                    }
                });
        builder.setView(promoLicenseDialog.getRootView());

        licensePromoDialog = builder.create();
        if (licensePromoDialog.getWindow() != null) {
            licensePromoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        licensePromoDialog.show();
    }

    /**
     * Without overlay permission nothing is shown; the attempt is only logged.
     */
    public static void showIMUrlResultWarningPopup(String url) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showIMUrlResultWarningPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "showIMUrlResultWarningPopup");
        IMUrlResultPopupView.getNewInstance().setUrl(url).show();
    }

    /**
     * A null context shows nothing. The callback runs from the cancel listener and is also passed
     * to submitScamAlertSurvey on every answer.
     */
    public static void showScamAlertSurvey(final Context context, final Runnable onCompleteCallback) {
        if (context == null) {
            return;
        }

        // Close previous dialog if open
        if (scamAlertSurveyDialog != null) {
            try {
                scamAlertSurveyDialog.cancel();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                scamAlertSurveyDialog = null;
            }
        }

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_alert_survey, null);
        bottomSheetDialog.setContentView(dialogView);

        // Configure BottomSheetBehavior
        BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setSkipCollapsed(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The peek height is 90% of the display height, so a 2000 px display gives 1800.
        int expandedHeight = (int) (screenHeight * 0.90f);
        bottomSheetBehavior.setPeekHeight(expandedHeight);
        // With dragging off, the sheet cannot be swiped away, so only the controls in the sheet
        // close it.
        bottomSheetBehavior.setDraggable(false); // Disable dragging
        
        // Ensure the keyboard doesn't hide the bottom sheet
        if (bottomSheetDialog.getWindow() != null) {
            // ALWAYS_VISIBLE opens the keyboard with the sheet. The feedback form later replaces
            // this with UNSPECIFIED.
            bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | 
                                                           WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Get views
        final RelativeLayout rlSurveyView = dialogView.findViewById(R.id.rlSurveyView);
        final RelativeLayout rlFeedbackView = dialogView.findViewById(R.id.rlFeedbackView);
        final EditText etFeedback = dialogView.findViewById(R.id.etFeedback);
        final RelativeLayout btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        
        // Setup close button
        ImageView btnClose = dialogView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
            });
        }
        
        // Get radio buttons
        final RadioGroup rgOptions = dialogView.findViewById(R.id.rgOptions);
        final RadioButton rbHelpful = dialogView.findViewById(R.id.rbHelpful);
        final RadioButton rbNotHelpful = dialogView.findViewById(R.id.rbNotHelpful);
        final RadioButton rbNotSure = dialogView.findViewById(R.id.rbNotSure);
        final RadioButton rbOther = dialogView.findViewById(R.id.rbOther);

        // Handle radio button selection
        rbHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send event and dismiss immediately
                submitScamAlertSurvey(context, 1, null, onCompleteCallback);
                bottomSheetDialog.dismiss();
            }
        });

        rbNotHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state (button disabled, EditText cleared, etc.)
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 2, onCompleteCallback);
            }
        });
        
        rbNotSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 3, onCompleteCallback);
            }
        });
        
        rbOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 4, onCompleteCallback);
            }
        });

        // Back presses and outside touches cannot close the survey, which leaves the close button,
        // submit or a cancel in code.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // With back and outside touches disabled below, this fires only when the dialog is
        // cancelled in code, such as when a new survey replaces it. Closing through the close
        // button or a submit uses dismiss, which does not run this listener.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamAlertSurveyDialog = null;
                if (onCompleteCallback != null) {
                    onCompleteCallback.run();
                }
            }
        });
        
        // Show dialog
        scamAlertSurveyDialog = bottomSheetDialog;
        bottomSheetDialog.show();
        
        // Send survey show event
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("scam_alert_survey_show"));
    }
    
    /**
     * Switches the sheet from the option list to the free-text form for feedbackType 2, 3 or 4.
     * Each call adds another text watcher and layout listener. In practice it runs once per
     * survey, because the option list is hidden before it is called.
     */
    private static void setupFeedbackView(final Context context, final BottomSheetDialog dialog, 
                                         final EditText etFeedback, 
                                         final RelativeLayout btnSubmit, final int feedbackType,
                                          final Runnable onCompleteCallback) {
        // Update title
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(context.getString(R.string.scam_alert_survey_feedback_title));
        }
        
        // Clear EditText
        etFeedback.setText("");
        
        // Button starts disabled and with low opacity
        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.5f);
        
        // Fix the bottom sheet height for the feedback view
        final View rootView = dialog.findViewById(R.id.rlRootView);
        if (rootView != null) {
            // Posted so it runs after layout, when rootView's parent is the sheet container that
            // BottomSheetBehavior.from needs.
            rootView.post(() -> {
                // Screen height minus 40% of it and a 140dp margin
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                // Each part is truncated separately. With a 2000 px screen and 140dp converting to
                // 350 px, the result is 2000 - 800 - 350 = 850.
                int sheetHeight = screenHeight - (int) (screenHeight * 0.4f) - (int) Utils.convertDpToPixel(140.0f, context);
                
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                behavior.setPeekHeight(sheetHeight);
                behavior.setMaxHeight(sheetHeight);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }

        // Monitor text changes to enable/disable submit button
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the submit button stays disabled for
                // it.
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setAlpha(0.5f);
                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setAlpha(1.0f);
                }
            }
        });

        // Handle submit button click
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get feedback text
                String feedbackText = etFeedback.getText().toString().trim();
                
                // Send event with feedback
                submitScamAlertSurvey(context, feedbackType, feedbackText, onCompleteCallback);
                
                dialog.dismiss();
            }
        });
        
        // Setup touch outside listener to hide keyboard when clicking outside
        if (rootView != null) {
            setupTouchOutsideToHideKeyboard(context, rootView, etFeedback);
            
            // Resize the window when the keyboard is shown
            if (dialog.getWindow() != null) {
                // Replaces ALWAYS_VISIBLE from the survey setup and keeps ADJUST_RESIZE, so the
                // visible frame shrinks when the keyboard opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                                                   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            
            // Monitor keyboard visibility and adjust dialog height dynamically
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Global layout fires again and again, including after the layout changes made
                // below, so this flag limits the height work to the moment the keyboard appears or
                // disappears. Without it each pass would reapply the sizes and trigger yet another
                // layout.
                private boolean wasKeyboardShown = false;
                
                @Override
                public void onGlobalLayout() {
                    // Use a small delay to ensure layout is complete
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            int screenHeight = rootView.getRootView().getHeight();
                            int keypadHeight = screenHeight - r.bottom;
                            
                            // The keyboard counts as shown when the hidden strip below the visible
                            // frame is more than 15% of the root height. For example, a 2000 px
                            // root with r.bottom at 1200 leaves 800 px, which is more than 300, so
                            // it counts as shown.
                            boolean isKeyboardShown = keypadHeight > screenHeight * 0.15;
                            
                            if (isKeyboardShown && !wasKeyboardShown) {
                                // Keyboard just appeared, adjust dialog height
                                wasKeyboardShown = true;
                                int visibleHeight = r.bottom;
                                int titleHeight = (int) Utils.convertDpToPixel(140, context);
                                int editTextHeight = (int) Utils.convertDpToPixel(212, context);
                                int bottomSpace = (int) Utils.convertDpToPixel(120, context);
                                
                                // When keyboard appears, limit dialog height to visible area minus some margin
                                // This allows the user to scroll to see all content
                                int dialogHeight = visibleHeight - titleHeight; // 140dp margin from top
                                int minHeight = titleHeight + editTextHeight + bottomSpace; // Minimum: title(140) + edittext(212) + bottom margin(120)
                                dialogHeight = Math.max(dialogHeight, minHeight); // Use the larger of calculated or minimum
                                
                                // Get behavior from rootView's parent
                                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                                
                                // Set peek height to allow dialog to be resizable with fixed height
                                behavior.setPeekHeight(dialogHeight);
                                behavior.setMaxHeight(dialogHeight);
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                
                                // Set bottomMargin of btnSubmit to 30dp
                                ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) btnSubmit.getLayoutParams();
                                int bottomMargin = (int) Utils.convertDpToPixel(30, context);
                                btnParams.bottomMargin = bottomMargin;
                                btnSubmit.setLayoutParams(btnParams);
                                
                                // Set height of rlFeedbackView
                                RelativeLayout rlFeedbackView = (RelativeLayout) dialog.findViewById(R.id.rlFeedbackView);
                                if (rlFeedbackView != null) {
                                    ViewGroup.LayoutParams feedbackParams = rlFeedbackView.getLayoutParams();
                                    // Height = dialog height - (title height + bottom margin)
                                    int feedbackHeight = dialogHeight - bottomSpace - titleHeight;
                                    // Ensure minimum height
                                    feedbackHeight = Math.max(feedbackHeight, minHeight - titleHeight);
                                    feedbackParams.height = feedbackHeight;
                                    rlFeedbackView.setLayoutParams(feedbackParams);
                                    
                                    // Set height of etFeedback to 212dp and make it scrollable
                                    ViewGroup.LayoutParams editTextParams = etFeedback.getLayoutParams();
                                    editTextParams.height = editTextHeight;
                                    etFeedback.setLayoutParams(editTextParams);
                                    
                                    // Enable scrolling in EditText
                                    etFeedback.setMaxLines(Integer.MAX_VALUE);
                                    etFeedback.setVerticalScrollBarEnabled(true);
                                    etFeedback.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                                }
                            } else if (!isKeyboardShown && wasKeyboardShown) {
                                // Keyboard just hidden, restore dialog height
                                wasKeyboardShown = false;
                                
                                // Get behavior from rootView's parent
                                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                                
                                // Restore peek height to 80% of the display height
                                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                                int displayHeight = displayMetrics.heightPixels;
                                // Here the height is 80% of the display, which differs from the
                                // 90% set when the survey opened.
                                int originalDialogHeight = (int) (displayHeight * 0.80f);
                                
                                behavior.setPeekHeight(originalDialogHeight);
                                behavior.setMaxHeight(-1); // Remove constraint
                                
                                // Restore bottomMargin of btnSubmit to 25dp
                                ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) btnSubmit.getLayoutParams();
                                int bottomMargin = (int) Utils.convertDpToPixel(25, context);
                                btnParams.bottomMargin = bottomMargin;
                                btnSubmit.setLayoutParams(btnParams);
                                
                                // Restore rlFeedbackView height to wrap_content
                                RelativeLayout rlFeedbackView = (RelativeLayout) dialog.findViewById(R.id.rlFeedbackView);
                                if (rlFeedbackView != null) {
                                    ViewGroup.LayoutParams feedbackParams = rlFeedbackView.getLayoutParams();
                                    feedbackParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    rlFeedbackView.setLayoutParams(feedbackParams);
                                    
                                    // Restore etFeedback height to 212dp
                                    ViewGroup.LayoutParams editTextParams = etFeedback.getLayoutParams();
                                    editTextParams.height = (int) Utils.convertDpToPixel(212, context);
                                    etFeedback.setLayoutParams(editTextParams);
                                    
                                    // Restore EditText scrolling settings
                                    etFeedback.setMaxLines(Integer.MAX_VALUE);
                                    etFeedback.setVerticalScrollBarEnabled(true);
                                    etFeedback.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                                }
                            }
                        }
                    }, 100);
                }
            });
        }
        
        // Ensure EditText can get focus and show keyboard
        etFeedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Ensure keyboard is shown when EditText gets focus
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etFeedback, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                }
            }
        });
        
        // Request focus and show keyboard once the EditText is laid out
        etFeedback.post(new Runnable() {
            @Override
            public void run() {
                etFeedback.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etFeedback, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

}
