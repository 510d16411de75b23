/*
 * Shows a bottom-anchored tutorial panel, added straight to the WindowManager, with accessibility
 * setup text and a button that opens the system accessibility settings. getInstance builds one
 * shared instance lazily, from Permission.accessibilityCallerActivity or, when that is null, from
 * Global.sharedContext; reset dismisses it and clears it so the next getInstance builds a fresh
 * one. show first dismisses, then adds the inner CustomView with the prepared window params,
 * retrying once through the shared context's window manager. The isShowing flag decides whether
 * dismiss removes the view and runs the callback. The inner view dismisses itself on outside
 * touches and, when its drag flag is set, resizes while the finger moves.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.ProtectionActivity;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

public class TutorialBottomSheetPopupView extends View {

    public static final String TAG = TutorialBottomSheetPopupView.class.getName();

    private WindowManager windowManager;
    Context mContext;
    WindowManager.LayoutParams params;
    CustomView rootView;
    TextView tvTitle, tvDesc1, tvDesc2, tvDesc3;
    TextView tvSetupNow;

    private Runnable onDismiss = null;
    private boolean isShowing = false;
    private static TutorialBottomSheetPopupView mInstance = null;

    private TutorialBottomSheetPopupView(final Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootView = new CustomView(context);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        tvDesc1 = rootView.findViewById(R.id.tvDesc1);
        tvDesc1.setText(Html.fromHtml(context.getString(R.string.main_wtp_accessibility_tutorial_step1_desc1_v2)));
        tvDesc2 = rootView.findViewById(R.id.tvDesc2);
        tvDesc2.setText(Html.fromHtml(context.getString(R.string.main_wtp_accessibility_tutorial_step1_desc2_v2)));
        tvDesc3 = rootView.findViewById(R.id.tvDesc3);
        tvDesc3.setText(Html.fromHtml(context.getString(R.string.main_wtp_accessibility_tutorial_step1_desc3_v2)));

        tvSetupNow = rootView.findViewById(R.id.tvSetupNow);
        tvSetupNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Launches settings through the stored caller activity so the result comes back to
                // it with REQUEST_CODE_ACCESSIBILITY; the sheet closes itself only when that
                // caller is a ProtectionActivity and otherwise stays on screen.
                Permission.accessibilityCallerActivity.startActivityForResult(intent, Permission.REQUEST_CODE_ACCESSIBILITY);
                if (Permission.accessibilityCallerActivity instanceof ProtectionActivity) {
                    dismiss();
                }
            }
        });

        params = new WindowManager.LayoutParams();
        // From Android O the overlay window type is used only when overlay permission is granted,
        // and a panel type otherwise; older versions use the toast type.
        if (VersionUtils.isAndroidO()) {
            if (Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY)) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // NOT_TOUCH_MODAL lets touches outside the sheet reach windows behind it, while
        // WATCH_OUTSIDE_TOUCH still delivers ACTION_OUTSIDE to CustomView.onTouchEvent, which
        // dismisses the sheet.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.dimAmount = 0.2f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
    }

    /**
     * The context is captured only on first creation, so a later change of the caller activity has
     * no effect until reset is called.
     */
    public static TutorialBottomSheetPopupView getInstance() {
        if (mInstance == null) {
            if (Permission.accessibilityCallerActivity != null) {
                mInstance = new TutorialBottomSheetPopupView(Permission.accessibilityCallerActivity);
            } else {
                mInstance = new TutorialBottomSheetPopupView(Global.sharedContext);
            }
        }
        return mInstance;
    }

    /**
     * getInstance here creates an instance if none exists yet, so reset always has something to
     * dismiss before clearing the reference.
     */
    public static void reset() {
        TutorialBottomSheetPopupView.getInstance().dismiss();
        mInstance = null;
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setOnDismiss(r).show(); the callback
     * runs on every dismiss of a showing sheet, including the one at the start of show.
     */
    public TutorialBottomSheetPopupView setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public void show() {
        // Removing any current copy first keeps the same rootView from being added to the window
        // manager twice.
        dismiss();
        try {
            // The flag is set before addView and stays true into the retry; it is cleared only
            // when both attempts fail, so a later dismiss neither removes the view nor runs the
            // callback.
            isShowing = true;
            windowManager.addView(rootView, params);
        } catch (Exception e) {
            try {
                windowManager = (WindowManager) Global.sharedContext.getSystemService(Context.WINDOW_SERVICE);
                isShowing = true;
                windowManager.addView(rootView, params);
            } catch (Exception e2) {
                isShowing = false;
                Log.e(TAG, e.getMessage());
                Log.e(TAG, e2.getMessage());
            }
        }
    }

    /**
     * Errors from removeView are swallowed, and the callback still runs even if removal failed.
     */
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            try {
                windowManager.removeView(rootView);
            } catch (Exception ignored) {
            }
            if (onDismiss != null) onDismiss.run();
        }
    }


    /**
     * Both start at 0; performDrag uses dialogTopBound as the highest allowed top and popupHeight
     * as the height restored when dragging above it.
     */
    int dialogTopBound = 0;
    int popupHeight = 0;

    private class CustomView extends FrameLayout {
        /**
         * While false, performDrag consumes every event without moving or resizing anything.
         */
        boolean draggable = false;
        private float initialTouchX;
        private float initialTouchY;
        private int initialX;
        private int initialY;

        public CustomView(Context context) {
            super(context);
            initView();
        }

        public CustomView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.dialog_tutorial, this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A down event whose coordinates fall outside the view's bounds goes to performDrag
            // instead of dismissing the sheet.
            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                    (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
                return performDrag(event);
            }

            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return performDrag(event);
        }

        private boolean performDrag(MotionEvent event) {
            if (!draggable) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "Action Down");
                    //We get the initial position, which was assigned before onto these variables
                    initialX = params.x;
                    initialY = params.y;
                    //We also get initial touch position at the moment
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "Action Up");
                    return true;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "Action Move");
                    // New top position of the popup from the initial position plus the finger's vertical movement
                    int newTop = initialY + (int) (event.getRawY() - initialTouchY);

                    // Dragging above the bound restores popupHeight and leaves params.y untouched.
                    if (newTop < dialogTopBound) {
                        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                        layoutParams.height = popupHeight;
                        rootView.setLayoutParams(layoutParams);
                        rootView.requestLayout();
                        return true;
                    }

                    // When newTop equals dialogTopBound, neither branch runs and the event is just
                    // consumed.
                    if (newTop > dialogTopBound) {
                        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                        // Height is screen height minus bound minus newTop, floored at 80dp: with
                        // a 2000 px screen, bound 0 and newTop 300 it is 1700 px; with newTop 1950
                        // the 50 px result is raised to 80dp, e.g. 240 px at density 3.
                        layoutParams.height = Math.max((int) Utils.getScreenHeightPixel() - dialogTopBound - newTop, (int) Utils.convertDpToPixel(80, mContext));
                        rootView.setLayoutParams(layoutParams);
                        rootView.requestLayout();
                        if (Utils.getScreenHeightPixel() - dialogTopBound - newTop > Utils.convertDpToPixel(80, mContext)) {
                            layoutParams.height = (int) Utils.getScreenHeightPixel() - dialogTopBound - newTop;
                            rootView.setLayoutParams(layoutParams);
                            rootView.requestLayout();
                            // updateViewLayout runs before params.y is set to newTop, so the
                            // window takes the previous y and the new value is applied on the next
                            // update.
                            windowManager.updateViewLayout(rootView, params);
                            params.y = newTop;
                        } else {
                            // When the space left is 80dp or less, the height stays at the 80dp
                            // floor and params.y is not changed.
                            layoutParams.height = (int) Utils.convertDpToPixel(80, mContext);
                            rootView.setLayoutParams(layoutParams);
                            rootView.requestLayout();
                        }
                    }
                    return true;
            }
            return true;
        }
    }
}
