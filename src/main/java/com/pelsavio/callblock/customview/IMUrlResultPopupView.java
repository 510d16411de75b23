/*
 * Shows a URL in an overlay window added straight to the WindowManager, drawn over other apps
 * (application overlay on O and later, system alert before that) without taking focus. One shared
 * instance is kept: getInstance creates it lazily from Global.sharedContext, and getNewInstance
 * dismisses the current one and replaces it. Callers chain setUrl and then call show. The close
 * control or dismiss removes the window again. The isShowing flag keeps the same view from being
 * added or removed twice. The window's offset comes from the saved call-dialog position.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

public class IMUrlResultPopupView extends View {
    public final static String TAG = IMUrlResultPopupView.class.getName();

    private static IMUrlResultPopupView mInstance = null;
    Context mContext;
    private android.view.WindowManager windowManager;

    String url = "";

    CustomView rootView;
    WindowManager.LayoutParams params;

    ImageView ivHeader;
    TextView tvTitle;
    TextView tvUrl;
    RelativeLayout rlClose;


    public static IMUrlResultPopupView getInstance() {
        if (mInstance == null) {
            mInstance = new IMUrlResultPopupView(Global.sharedContext);
        }
        return mInstance;
    }

    /**
     * Any exception from dismissing the old instance is swallowed, so a stale instance cannot stop
     * a new one from being created.
     */
    public static IMUrlResultPopupView getNewInstance() {
        if (mInstance != null) {
            try {
                mInstance.dismiss();
            } catch (Exception e) {

            }
        }
        mInstance = new IMUrlResultPopupView(Global.sharedContext);
        return mInstance;
    }

    private IMUrlResultPopupView(Context context) {
        super(context);
        mContext = context;
        windowManager = (android.view.WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        // The window holds rootView, not this View; this class only owns and controls it.
        rootView = new CustomView(context);
        ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
        if (Utils.isDarkMode()) {
            ivHeader.setImageResource(R.drawable.img_header_tmc_lockup_white);
        } else {
            ivHeader.setImageResource(R.drawable.img_header_tmc_lockup);
        }
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        tvUrl = (TextView) rootView.findViewById(R.id.tvUrl);
        // url is still "" here, so the text stays empty until setUrl is called.
        tvUrl.setText(url);
        rlClose = (RelativeLayout) rootView.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        params = new WindowManager.LayoutParams();
        if (VersionUtils.isAndroidO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Not focusable, so key input stays with the app underneath. Not touch modal, so touches
        // outside pass through. Outside touches are still reported. It also shows over the lock
        // screen and turns the screen on.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.gravity = Gravity.CENTER;
        // Because gravity is CENTER, x and y are offsets from the screen centre rather than from a
        // corner.
        params.x = SharedPrefHelper.getCallDialogPositionX();
        params.y = SharedPrefHelper.getCallDialogPositionY();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
    }

    public IMUrlResultPopupView setUrl(String url) {
        this.url = url;
        if (tvUrl != null) {
            tvUrl.setText(url);
        }
        return this;
    }


    private boolean isShowing = false;

    /**
     * The flag is set before addView. If the first add throws, it retries once with a
     * WindowManager taken from Global.sharedContext. Only if that also fails is the flag cleared
     * and both messages logged.
     */
    public void show() {
        if (!isShowing) {
            try {
                isShowing = true;
                windowManager.addView(rootView, params);
            } catch (Exception e) {
                try {
                    windowManager = (android.view.WindowManager)Global.sharedContext.getSystemService(Context.WINDOW_SERVICE);
                    isShowing = true;
                    windowManager.addView(rootView, params);
                } catch (Exception ex) {
                    // the view was never attached
                    isShowing = false;
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, ex.getMessage());
                }
            }
        }
    }

    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            // The flag is cleared before removeView, so even if removal throws, the popup is no
            // longer marked as showing.
            windowManager.removeView(rootView);
        }
    }

    /**
     * Inflates the popup layout into itself, so the constructor above can find the child views as
     * soon as it is created.
     */
    private class CustomView extends FrameLayout {

        public CustomView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();
        }

        public CustomView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public CustomView(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.view_im_url_check_result_popup, this);
        }

    }


}
