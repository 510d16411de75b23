package com.pelsavio.callblock.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.ProfileIconHelper;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogUtils {
    private static String TAG = "DialogUtils";
    
    private static BottomSheetDialog addCircleMemberMenu = null;
    private static BottomSheetDialog invitationQRDialog = null;
    
    public enum State {
        SAFE,
        DANGER,
        UNKNOWN,
        INFO
    }

    public enum ErrorType {
        PINNING,
        NETWORK,
        SERVER,
        NO_SIM,
        SIM_NOT_SUPPORT,
        DUPLICATE_KEYWORD,
        SERVER_TO_CLIENT_SSO_FAILED,
        REDEEM_FAILED,
        RESTORE_FAILED
    }

    public interface OnUseTutorialImage {
        void OnUseTutorialImage(int position);
    }

    /**
     * Screen size is read lazily and cached after the first successful read. The value -1 means
     * not read yet, so a failed init is retried on the next call.
     */
    private static class DisplayMetricsHolder {
        private static int screenHeight = -1;
        private static int screenWidth = -1;

        static int getScreenWidth(Context context) {
            if (screenWidth <= 0) {
                init(context);
            }
            return screenWidth;
        }

        static int getScreenHeight(Context context) {
            if (screenHeight <= 0) {
                init(context);
            }
            return screenHeight;
        }

        private static void init(Context context) {
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the thank-you sheet before the upload starts, so the user sees it whatever the server
     * answers. onComplete runs exactly once on every path: success, failure, or a JSON build
     * error. The upload uses Global.sharedContext, not the passed context.
     */
    private static void submitScamAlertSurvey(Context context, int selectedOption, String feedbackText, Runnable onComplete) {
        Log.d(TAG, "[Survey] Submitting scam alert survey - option: " + selectedOption + ", feedback: " + feedbackText);
        
        // Convert option to index
        int[] ansArray;
        // Options 1 to 4 pass through unchanged. Any other value, such as 0 or 5, is sent as
        // answer 1.
        switch (selectedOption) {
            case 1:
                ansArray = new int[]{1};
                break;
            case 2:
                ansArray = new int[]{2};
                break;
            case 3:
                ansArray = new int[]{3};
                break;
            case 4:
                ansArray = new int[]{4};
                break;
            default:
                ansArray = new int[]{1};
                break;
        }
        
        // Prepare options array
        String[] optArray = null;
        // Free text goes into "opt" only when it is non-empty. Otherwise the server receives an
        // empty "opt" array.
        if (feedbackText != null && !feedbackText.isEmpty()) {
            optArray = new String[]{feedbackText};
        }
        
        // Send analytics event
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("scam_alert_survey_option").addAttribute("option", String.valueOf(selectedOption)).addAttribute("has_feedback", feedbackText != null ? "true" : "false"));
        
        // Show thank you screen immediately after analytics
        showScamAlertSurveyThankYou(context);
        
        // Send data to server (results array)
        try {
            // Create results array
            JSONObject jsonBody = new JSONObject();
            // The survey body has this shape: {"surveyVersion":..., "surveyTag":[],
            // "results":[{"ans":[n], "opt":[text?]}]}. It always holds exactly one result.
            jsonBody.put("surveyVersion", "20250710");
            jsonBody.put("surveyTag", new JSONArray());
            
            JSONArray results = new JSONArray();
            
            // Create single result object
            JSONObject result = new JSONObject();
            
            // Add ansArray
            JSONArray ansArrayJson = new JSONArray();
            for (int ans : ansArray) {
                ansArrayJson.put(ans);
            }
            result.put("ans", ansArrayJson);
            
            // Add optArray
            JSONArray optArrayJson = new JSONArray();
            if (optArray != null) {
                for (String opt : optArray) {
                    if (opt != null && !opt.isEmpty()) {
                        optArrayJson.put(opt);
                    }
                }
            }
            result.put("opt", optArrayJson);
            
            results.put(result);
            jsonBody.put("results", results);
            
            String jsonTxt = jsonBody.toString();
            Log.d(TAG, "[Survey] Calling TMCHelper.userFeedbackSurvey with content: " + jsonTxt);
            TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(jsonTxt, -1, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response r) {
                    Log.d(TAG, "[Survey] Scam alert survey submitted successfully");
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
                
                @Override
                public void onFailed(Response r) {
                    Log.e(TAG, "[Survey] Failed to submit scam alert survey: " + (r != null ? r.toString() : "null"));
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
            
        } catch (Exception e) {
            Log.e(TAG, "[Survey] Failed to create survey JSON: " + e.getMessage());
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }
    
    /**
     * Posts to the main looper, so this can be called from any thread, including a network
     * callback. A null context makes it a silent no-op.
     */
    private static void showScamAlertSurveyThankYou(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                return;
            }
            
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_scam_alert_survey_thanks, null);
            dialog.setContentView(view);
            
            // Configure bottom sheet behavior
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setDraggable(false);
            
            // Auto-dismiss after 2 seconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The sheet may already be gone by the time the 2000 ms timer fires, for example
                // if the user pressed back. The isShowing check stops dismiss from running on a
                // dialog that is no longer shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, 2000);
            
            dialog.setOnCancelListener(dialogInterface -> {
            });
            
            dialog.show();
        });
    }
    
    
    /**
     * This only removes an existing touch listener from rootView, and only when both views are
     * non-null. It installs no new listener.
     */
    private static void setupTouchOutsideToHideKeyboard(Context context, View rootView, EditText editText) {
        // Clears any touch listener on the root view
        if (rootView != null && editText != null) {
            rootView.setOnTouchListener(null);
        }
    }
    
        public static void showAddCircleMemberDialog(final Context context,
                                             DialogInterface.OnDismissListener dismissListener,
                                             OnMemberAddListener listener) {
        if (context == null) {
            return;
        }
        // Only one add-member sheet exists at a time. The field is nulled in finally, so a failing
        // cancel still cannot leave a stale reference behind.
        if (addCircleMemberMenu != null) {
            try {
                addCircleMemberMenu.cancel();
            } catch (Exception e) {
            } finally {
                addCircleMemberMenu = null;
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_member, null, false);
        final EditText etName = view.findViewById(R.id.etMemberName);
        final TextView btnShareInvitation = view.findViewById(R.id.btnShareInvitation);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        final TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        com.pelsavio.util.Utils.setTextViewBold(tvDialogTitle);

        // The icon id is drawn once per dialog, so every tap of the share button reports the same
        // id.
        final int memberColorId = generateRandomMemberColor();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button enables on any character, including spaces. The click handler trims
                // the name, so whitespace-only input does nothing when tapped.
                if (s.length() > 0) {
                    btnShareInvitation.setEnabled(true);
                } else {
                    btnShareInvitation.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCircleMemberMenu != null) {
                    addCircleMemberMenu.cancel();
                }
            }
        });

        btnShareInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (listener != null) {
                        listener.onMemberAdded(name, memberColorId);
                    }
                    if (addCircleMemberMenu != null) {
                        addCircleMemberMenu.cancel();
                    }
                }
            }
        });

        addCircleMemberMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        addCircleMemberMenu.setContentView(view);
        
        // Keep the window from resizing when the keyboard appears
        if (addCircleMemberMenu.getWindow() != null) {
            addCircleMemberMenu.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );
        }
        
        // Handle keyboard showing/hiding to adjust button area position
        final View rlButtonArea = view.findViewById(R.id.rlButtonArea);
        final int originalBottomMargin = (int) com.pelsavio.util.Utils.convertDpToPixel(24, context);
        
        // The keyboard tracking is installed only when context is an Activity. With any other
        // context the button area keeps its layout margin.
        if (context instanceof android.app.Activity) {
            final android.app.Activity activity = (android.app.Activity) context;
            final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int previousKeyboardHeight = 0;
                    
                    @Override
                    public void onGlobalLayout() {
                    Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                    // Keyboard height is the root view height minus the visible frame height. For
                    // example, a root of 2400 px with a frame from 0 to 1500 gives 900.
                    int keyboardHeight = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        
                        // Check if keyboard state has changed
                        if (Math.abs(keyboardHeight - previousKeyboardHeight) > 100) {
                            if (rlButtonArea != null) {
                                ViewGroup.LayoutParams params = rlButtonArea.getLayoutParams();
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                                if (keyboardHeight > 200) {
                                    // Keyboard is showing - calculate position above keyboard
                                    int[] location = new int[2];
                                    rlButtonArea.getLocationOnScreen(location);
                                    int buttonBottom = location[1] + rlButtonArea.getHeight();
                                    int screenHeight = r.bottom;
                                    int keyboardTop = screenHeight;
                                    
                                    // The visible frame bottom serves as the keyboard top. For
                                    // example, a button bottom of 1700 with a frame bottom of 1500
                                    // gives a margin of 200 px plus 40dp. When nothing overlaps,
                                    // the 24dp default is restored.
                                    if (buttonBottom > keyboardTop) {
                                        int additionalMargin = buttonBottom - keyboardTop;
                                        marginParams.bottomMargin = additionalMargin + (int) com.pelsavio.util.Utils.convertDpToPixel(40, context);
                                    } else {
                                        marginParams.bottomMargin = originalBottomMargin;
                                    }
                                } else {
                                    // Keyboard is hidden - reset to original position
                                    marginParams.bottomMargin = originalBottomMargin;
                                }
                                rlButtonArea.setLayoutParams(marginParams);
                            }
                        }
                        
                        previousKeyboardHeight = keyboardHeight;
                    }
                    }
                });
            
        }
        
        addCircleMemberMenu.setOnDismissListener(dismissListener);
        addCircleMemberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel keeps the close and share handlers from cancelling
                // a dialog that is already gone. A plain dismiss does not clear the field.
                addCircleMemberMenu = null;
            }
        });

        addCircleMemberMenu.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                
                View sheetView = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheetView);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                    
                    // Set minimum height to prevent dialog from shrinking when keyboard appears
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The sheet height, peek height and max height are all pinned to 80% of the
                    // screen. For example, a 2400 px tall display gives 1920 px, so the sheet
                    // neither collapses nor grows.
                    int minHeight = (int) (displayMetrics.heightPixels * 0.8); // 80% of screen height
                    ViewGroup.LayoutParams params = sheetView.getLayoutParams();
                    params.height = minHeight;
                    sheetView.setLayoutParams(params);
                    
                    // Set peek height to prevent dialog from shrinking
                    behavior.setPeekHeight(minHeight);
                    behavior.setMaxHeight(minHeight);
                }
                
                // Focus on the input field
                etName.requestFocus();
                // Handler() binds to the current looper, which is the main one inside onShow. The
                // 200 ms delay lets the sheet attach before the keyboard is requested.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 200);
            }
        });
        lockBottomSheetDialogDrag(addCircleMemberMenu);
        addCircleMemberMenu.show();
        
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_CC_CreateMember");
    }

    public static interface OnMemberAddListener {
        void onMemberAdded(String memberName, int iconId);
    }

    public static void showInvitationQRDialog(final Context context,
                                             final String memberName,
                                             final String invitationUrl,
                                             final String invitationCode,
                                             DialogInterface.OnDismissListener dismissListener) {
        // Without a URL there is nothing to encode or share, so no dialog is shown.
        if (context == null || invitationUrl == null || invitationUrl.isEmpty()) {
            return;
        }

        // Closes a previous QR sheet first, so that at most one stays referenced.
        dismissInvitationQRDialog();

        invitationQRDialog = new BottomSheetDialog(context, R.style.SheetDialog_560);
        final BottomSheetDialog dialog = invitationQRDialog;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_device_qr, null);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView ivQRCode = view.findViewById(R.id.ivQRCode);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        LinearLayout btnCopyLink = view.findViewById(R.id.btnCopyLink);
        LinearLayout btnShare = view.findViewById(R.id.btnShare);

        // 生成 QR Code
        Bitmap qrCodeBitmap = generateQRCode(invitationUrl, 480);
        if (qrCodeBitmap != null) {
            ivQRCode.setImageBitmap(qrCodeBitmap);
        } else {
            Log.e("DialogUtils", "Failed to generate QR code bitmap");
        }

        // 设置描述文字，包含成员昵称
        if (memberName != null && !memberName.isEmpty()) {
            // Without a member name, the description keeps its text from the layout.
            String descriptionText = context.getString(R.string.caring_circle_qr_code_desc, memberName);
            tvDescription.setText(descriptionText);
        }

        // 关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copy Link 按钮
        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(com.pelsavio.util.EventHelper.getInstanse().
                        createEvent("EV_CC_Invite_CopyLink"));
                copyToClipboard(context, invitationUrl);
            }
        });

        // Share 按钮
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(com.pelsavio.util.EventHelper.getInstanse().
                        createEvent("EV_CC_Invite_Share"));
                shareInvitationLink(context, invitationUrl, invitationCode);
            }
        });

        dialog.setContentView(view);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        
        // 锁定底部滑动，防止手势关闭
        try {
            // view has a parent only after setContentView, so this has to come after that call. A
            // failure here is logged and the dialog is still shown.
            View parent = (View) view.getParent();
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
            behavior.setDraggable(false);
        } catch (Exception e) {
            Log.e("DialogUtils", "Failed to lock bottom sheet drag", e);
        }
        
        dialog.show();
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_CC_InviteQRCode");
    }

    public static void dismissInvitationQRDialog() {
        // The field is cleared only when the dialog was showing. A dialog that is not showing
        // stays referenced until the next call replaces it.
        if (invitationQRDialog != null && invitationQRDialog.isShowing()) {
            invitationQRDialog.dismiss();
            invitationQRDialog = null;
        }
    }

    /**
     * Returns null on an encoding failure, and the caller then leaves the image view empty. The
     * bitmap size comes from the matrix, not from size.
     */
    private static Bitmap generateQRCode(String url, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // A margin of 0 drops the white border around the code, so the modules fill the whole
            // bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for pure black and white pixels and
            // uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            
            return bitmap;
        } catch (WriterException e) {
            Log.e("DialogUtils", "Failed to generate QR code", e);
            return null;
        }
    }

    private static void copyToClipboard(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Invitation Link", url);
        clipboard.setPrimaryClip(clip);
    }

    public static void shareInvitationLink(Context context, String invitationUrl, String invitationCode) {
        if (invitationUrl == null || invitationUrl.isEmpty()) {
            return;
        }
        
        String chooserTitle = "";
        // Format arguments are passed in this order: full app name, URL, then invitation code. The
        // chooser title is left empty.
        String shareMessage = context.getString(R.string.caring_circle_share_message,
                                               context.getString(R.string.app_name_full),
                                               invitationUrl,
                                               invitationCode);
        
        Utils.shareTextToOtherApp(context, chooserTitle, shareMessage);
    }

    private static int generateRandomMemberColor() {
        return ProfileIconHelper.getRandomIconId();
    }
}
