package com.pelsavio.callblock.utils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 显示各种对话框的工具类
 */
public class DialogUtils {
    private static String TAG = "DialogUtils";

    private static AlertDialog showCheckKeywordFilterDialog;//提示添加关键字过滤规则的dialog
    private static Dialog previewImageDialog;
    private static Dialog scamCheckTipsDialog;//提示显示的图做诈骗检测
    private static Dialog scamCheckTutorialDialog;//显示教程图片

    /**
     * 显示关键字过滤提示对话框
     */
    public static void showCheckKeywordFilterDialog(final Context activity, ArrayList<String> keywords) {
        if (activity == null) {
            return;
        }
        // Only one keyword dialog exists at a time. Any earlier one is cancelled first, and the
        // field is cleared in finally even if cancel throws.
        if (showCheckKeywordFilterDialog != null) {
            try {
                showCheckKeywordFilterDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                showCheckKeywordFilterDialog = null;
                Log.d(TAG,"showCheckKeywordFilterDialog reset");
            }
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.Dialog);
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(activity.getString(R.string.main_dashboard_add_common_spam_popup_title));
        String content = "";
        // Builds a quoted, comma-separated list with the localized "and" before the last item.
        // ["a","b","c"] gives "a, b, and c" inside double quotes, and ["a"] gives "a" inside
        // double quotes. An empty list leaves the content empty.
        for (String keyword : keywords){
            if (TextUtils.isEmpty(content)){
                content = content + "\"" + keyword;
            }else {
                // The last item is found with indexOf, which compares by value and returns the
                // first match.
                if (keywords.indexOf(keyword) == keywords.size() - 1){
                    content = content + ", " + Global.sharedContext.getString(R.string.and) + " " + keyword;
                }else {
                    content = content + ", " + keyword;
                }
            }
            if (keywords.indexOf(keyword) == keywords.size() - 1){
                content = content + "\"";
            }
        }
        dialog.setMessage(String.format(activity.getString(R.string.main_dashboard_add_common_spam_popup_desc), content));
        dialog.setBtnAction(activity.getString(R.string.main_dashboard_add_common_spam_popup_add_more),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.autoOpenSMSList = false;
                Utils.openPage(Utils.Page.KEYWORD_FILTER, null);
                // The dialog is dismissed through the static field, which at this point holds the
                // dialog that was shown.
                showCheckKeywordFilterDialog.dismiss();
                showCheckKeywordFilterDialog = null;
            }
        });

        dialog.setBtnCancel(activity.getString(R.string.main_dashboard_add_common_spam_popup_not_now),new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCheckKeywordFilterDialog.dismiss();
                showCheckKeywordFilterDialog = null;
            }
        });
        alertDialogBuilder.setView(dialog.getRootView());
        // Both the dismiss and cancel paths clear the field, so no closed dialog is cancelled
        // again on the next call.
        alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showCheckKeywordFilterDialog = null;
            }
        });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showCheckKeywordFilterDialog = null;
            }
        });
        // show() returns the created dialog. It is stored so the button handlers and the next call
        // can reach it.
        showCheckKeywordFilterDialog = alertDialogBuilder.show();
    }

    /**
     * 锁定BottomSheetDialog不能拖动
     *
     * @param dialog dialog
     */
    public static void lockBottomSheetDialogDrag(BottomSheetDialog dialog) {
        try {
            // The behavior is read from the dialog's non-public "behavior" field. If the field is
            // absent or inaccessible, only a stack trace is printed and dragging stays unlocked.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // As soon as the user starts a drag, the sheet is forced back to collapsed, so
                    // it can never be pulled to another state.
                    if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class DisplayMetricsHolder {
        /**
         * -1 marks "not read yet". Any non-positive value triggers another read on the next call,
         * so a failed read is retried.
         */
        private static int screenWidth = -1;
        private static int screenHeight = -1;
        static int getScreenWidth(Context context) {
            if (screenWidth <= 0) init(context);
            return screenWidth;
        }
        static int getScreenHeight(Context context) {
            if (screenHeight <= 0) init(context);
            return screenHeight;
        }
        private static void init(Context context) {
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            } catch (Exception ignored) {}
        }
    }
    /** 将 Uri 加载成下采样后的 Bitmap：第一遍用 inJustDecodeBounds 拿原始宽高，
     *  按最长边不超过目标像素（全屏宽高的较大值、夹到 1920–2560）计算 inSampleSize，
     *  再二次解码；流使用 try-with-resources 保证关闭。失败返回 null。 */
    private static Bitmap loadSampledBitmap(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        try {
            int screenW = DisplayMetricsHolder.getScreenWidth(context);
            int screenH = DisplayMetricsHolder.getScreenHeight(context);
            // Cap the long edge at the larger screen side, clamped to 1920–2560. For example, a
            // 720x1280 screen gives 1920, a 1080x2400 screen gives 2400, and a 1440x3200 screen
            // gives 2560. If the screen size could not be read, both sides stay -1 and the cap is
            // 1920.
            int longEdgeCap = Math.max(1920, Math.min(2560, Math.max(screenW, screenH)));

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass reads only the header, and it consumes the stream. That is why the
            // second decode opens the Uri again instead of reusing this stream.
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                if (is == null) return null;
                BitmapFactory.decodeStream(is, null, bounds);
            }
            // A non-positive size means the header could not be decoded as an image, so the method
            // returns null without decoding pixels.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

            int sample = 1;
            // Doubling keeps the sample factor a power of two. Integer division is used, so for a
            // 4000x3000 image with a cap of 2400, 4000/1 is over the cap and 4000/2 = 2000 is not,
            // giving a sample of 2.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > longEdgeCap) {
                sample *= 2;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                if (is == null) return null;
                return BitmapFactory.decodeStream(is, null, opts);
            }
        } catch (Exception e) {
            Log.d(TAG, "loadSampledBitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 显示预览图dialog
     * @param context
     */
    public static void showPreviewImage(final Context context, final Uri uri) {
        if (context == null) {
            return;
        }
        if (previewImageDialog != null) {
            try {
                previewImageDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                previewImageDialog = null;
                Log.d(TAG,"previewImageDialog reset");
            }
        }
        View YourCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_preview_image, null);
        RelativeLayout rlRootView = YourCustomView.findViewById(R.id.rlRootView);
        // Tapping anywhere on the root view closes the preview, the same as the close icon.
        rlRootView.setOnClickListener(v -> {
                if (previewImageDialog != null) {
                    previewImageDialog.cancel();
                }
        });
        ImageView ivPreviewImage = rlRootView.findViewById(R.id.ivPreviewImage);
        // A null bitmap from a failed load clears the ImageView, so the preview dialog still
        // opens, just without an image.
        ivPreviewImage.setImageBitmap(loadSampledBitmap(context, uri));
        previewImageDialog = new Dialog(context, R.style.previewImage);
        previewImageDialog.setContentView(YourCustomView);
        previewImageDialog.setCancelable(true);
        // Clears the field on every cancel, including back press and the taps above, so the next
        // call starts fresh.
        previewImageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                previewImageDialog = null;
            }
        });
        ImageView ivClose = rlRootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v ->  {
                if (previewImageDialog != null) {
                    previewImageDialog.cancel();
                }
        });
        previewImageDialog.show();
    }

    /**
     * 显示检测图片tips给用户的dialog
     * @param context
     */
    public static void showScamCheckTipsDialog(final Context context) {
        if (context == null) {
            return;
        }
        if (scamCheckTipsDialog != null) {
            try {
                scamCheckTipsDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                scamCheckTipsDialog = null;
                Log.d(TAG,"scamCheckTipsDialog reset");
            }
        }
        View YourCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_check_tips, null);
        TextView tvTitle = YourCustomView.findViewById(R.id.tvTipsTitle);
        Utils.setTextViewBold(tvTitle);
        RelativeLayout rlRootView = YourCustomView.findViewById(R.id.rlScamCheckTipsContainer);
        Button btnOk = rlRootView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v ->  {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ClickImgTutorial"));
            if (scamCheckTipsDialog != null) {
                    scamCheckTipsDialog.cancel();
                }
        });
        scamCheckTipsDialog = new Dialog(context, R.style.previewImage);
        scamCheckTipsDialog.setContentView(YourCustomView);
        // Back press and outside taps cannot close the tips dialog. Only the OK button closes it,
        // through cancel(), which still runs the cancel listener below.
        scamCheckTipsDialog.setCancelable(false);
        scamCheckTipsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamCheckTipsDialog = null;
            }
        });
        scamCheckTipsDialog.show();
    }

    public interface OnUseTutorialImage{
        /**
         * 用户最终确定选择教程图片后的回调
         * @param drawableId
         */
        void OnUseTutorialImage(int drawableId);
    }
    public static void showScamCheckTutorialDialog(final Context context, final boolean isFirstTimeShowDialog, final OnUseTutorialImage onUseTutorialImage, final Runnable onUploadRunnable) {
        if (context == null) {
            return;
        }
        if (scamCheckTutorialDialog != null) {
            try {
                scamCheckTutorialDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                scamCheckTutorialDialog = null;
                Log.d(TAG,"scamCheckTutorialDialog reset");
            }
        }

        View scamCheckTutorialView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_check_tutorial, null);
        TextView tvTitle = scamCheckTutorialView.findViewById(R.id.tvTitle);
        if (isFirstTimeShowDialog) {
            tvTitle.setText(R.string.lookup_tutorial_title);
        } else {
            tvTitle.setText(R.string.lookup_tutorial_title2);
        }
        Utils.setTextViewBold(tvTitle);
        Button btnCheck = scamCheckTutorialView.findViewById(R.id.btnCheck);
        Button btnUpload = scamCheckTutorialView.findViewById(R.id.btnUpload);
        LinearLayout llCheck1 = scamCheckTutorialView.findViewById(R.id.llCheck1);
        LinearLayout llCheck2 = scamCheckTutorialView.findViewById(R.id.llCheck2);
        LinearLayout llCheck3 = scamCheckTutorialView.findViewById(R.id.llCheck3);
        RadioButton rbCheck1 = scamCheckTutorialView.findViewById(R.id.rbCheck1);
        RadioButton rbCheck2 = scamCheckTutorialView.findViewById(R.id.rbCheck2);
        RadioButton rbCheck3 = scamCheckTutorialView.findViewById(R.id.rbCheck3);
        // Each radio button and its row keep exactly one of the three options checked. Any choice
        // enables the check button.
        rbCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(true);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        rbCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(true);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        rbCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(true);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(true);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(true);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(true);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        btnCheck.setOnClickListener(v ->  {
                // A drawableId of 0 means no option is checked. The callback is then skipped, but
                // the events are still sent with example "1".
                int drawableId = 0;
                String example = "1";
                if (rbCheck1.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_01;
                    example = "1";
                } else if (rbCheck2.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_02;
                    example = "2";
                } else if (rbCheck3.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_03;
                    example = "3";
                }
                if (onUseTutorialImage != null) {
                    if (drawableId != 0) {
                        onUseTutorialImage.OnUseTutorialImage(drawableId);
                    }
                }
                // The events are sent before the dialog is cancelled. The first-time event is sent
                // only when the dialog was opened as the first-time variant.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptImage_Example").addAttribute("example", example));
                if (isFirstTimeShowDialog) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_1stImgScanUpload").addAttribute("example", example));
                }
                if (scamCheckTutorialDialog != null) {
                        scamCheckTutorialDialog.cancel();
                    }
        });
        // The check button starts disabled and half transparent until an option is picked.
        btnCheck.setEnabled(false);
        btnCheck.setAlpha(0.5f);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptImage_Album"));
                if (onUploadRunnable != null) {
                    onUploadRunnable.run();
                }
                if (scamCheckTutorialDialog != null) {
                    scamCheckTutorialDialog.cancel();
                }
            }
        });
        // The first-time variant preselects option 1, enables checking at once, and hides the
        // upload button.
        if (isFirstTimeShowDialog) {
            rbCheck1.setChecked(true);
            rbCheck2.setChecked(false);
            rbCheck3.setChecked(false);
            btnCheck.setEnabled(true);
            btnCheck.setAlpha(1.0f);
            btnUpload.setVisibility(View.GONE);
        }
        ImageView ivClose = scamCheckTutorialView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scamCheckTutorialDialog.cancel();
            }
        });
        scamCheckTutorialDialog = new Dialog(context, R.style.previewImage);
        scamCheckTutorialDialog.setContentView(scamCheckTutorialView);
        // The tutorial dialog cannot be closed by back press or outside taps. It closes only
        // through its buttons or the close icon.
        scamCheckTutorialDialog.setCancelable(false);
        scamCheckTutorialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamCheckTutorialDialog = null;
                // Every close path goes through cancel(), so the analytics page is reset to the
                // lookup screen whenever this dialog closes.
                EventHelper.getInstanse().setPage("EV_Screen_Lookup");
            }
        });
        scamCheckTutorialDialog.show();
    }
}
