/*
 * Shows a floating overlay button, kept as one shared instance, whose action panel can hide the
 * overlay, open the app page, or start and stop detection through DeepfakeManager. The constructor
 * inflates the layout, wires the handlers and window parameters, and registers with EventBus. show
 * and dismiss add and remove the view on the main looper, guarded by isShowing. Recorder events
 * drive the UI: a start event begins a one-second tick that redraws the elapsed time, while stop
 * and detect events hide the scanning animation and re-arm a twenty-minute auto-dismiss timer that
 * panel toggles also reset.
 */
package com.pelsavio.deepfake.ui;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hbisoft.hbrecorder.DetectedEvent;
import com.hbisoft.hbrecorder.StartEvent;
import com.hbisoft.hbrecorder.StopEvent;
import com.pelsavio.callblock.R;
import com.pelsavio.deepfake.DeepfakeManager;
import com.pelsavio.deepfake.UIRefreshEvent;
import com.pelsavio.deepfake.event.ResetFloatUIEvent;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepfakeFloatingButtonView extends View {
    public static final String TAG = DeepfakeFloatingButtonView.class.getCanonicalName();

    // floatable view
    CustomView rootView;
    ImageView ivBtn;
    RelativeLayout rlHide, rlApp, rlDetect, rlStop, rlActionPanel, rlTime;
    TextView tvTime;

    /**
     * Carries only the delayed panel toggle from a press, so performDrag can cancel it by clearing
     * every message on this handler.
     */
    Handler mHandler = null;

    /**
     * Posts the one-second elapsed-time refresh while recording.
     */
    Handler mTimerHandler = null;

    /**
     * Holds pending twenty-minute dismiss callbacks; removeAutoDismissTimer clears all of them at
     * once.
     */
    Handler mAutoDissmissTimerHandler = null;

    private WindowManager windowManager;
    /**
     * The same object is passed to addView in show and is changed in place by performDrag before
     * updateViewLayout.
     */
    WindowManager.LayoutParams params;

    private static DeepfakeFloatingButtonView mInstance;

    /**
     * Read and written only inside runnables posted to the main looper, so show and dismiss never
     * race on it.
     */
    private boolean isShowing = false;

    Context mContext;
    LottieAnimationView lavScanning;

    /**
     * Creates the shared instance from Global.sharedContext on the first call and returns that
     * same instance afterwards.
     */
    public static DeepfakeFloatingButtonView getInstance() {
        if (mInstance == null) {
            mInstance = new DeepfakeFloatingButtonView(Global.sharedContext);
        }
        return mInstance;
    }

    /**
     * Each constructor call registers with EventBus, so the old instance is unregistered before it
     * is replaced. Its dismiss only posts the removal to the main looper. Any failure is
     * swallowed, so a new instance is always returned.
     */
    public static DeepfakeFloatingButtonView getNewInstance() {
        if (mInstance != null) {
            try {
                mInstance.dismiss();
                EventBus.getDefault().unregister(mInstance);
            } catch (Exception ex) {

            }
        }
        mInstance = new DeepfakeFloatingButtonView(Global.sharedContext);
        return mInstance;
    }

    private DeepfakeFloatingButtonView(Context context) {
        super(context);

        mContext = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        mHandler = new Handler();

        mTimerHandler = new Handler();

        mAutoDissmissTimerHandler = new Handler();

        rootView = new CustomView(context);
        ivBtn = rootView.findViewById(R.id.iv_btn);
        ivBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The panel toggles 200 ms after the press rather than at once. If the
                        // press becomes a move held past 100 ms, performDrag can cancel the toggle
                        // before it fires.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rlActionPanel.getVisibility() == VISIBLE) {
                                    hideAction();
                                } else {
                                    showAction();
                                }
                            }
                        }, 200);
                        break;
                }
                // Returning false leaves the press unconsumed, so the overlay's own onTouchEvent
                // still receives it.
                return false;
            }
        });

        lavScanning = rootView.findViewById(R.id.lav_scanning);
        // The animation loops forever but starts hidden. The StartEvent handler shows it, and the
        // StopEvent and DetectedEvent handlers hide it again.
        lavScanning.setAnimation(R.raw.tmc_deepfake_ani);
        lavScanning.setRepeatCount(LottieDrawable.INFINITE);
        lavScanning.playAnimation();

        lavScanning.setVisibility(View.GONE);

        rlHide = rootView.findViewById(R.id.rl_hide);
        rlHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Lets other subscribers redraw now that the overlay is gone.
                EventBus.getDefault().post(new UIRefreshEvent());

                removeAutoDismissTimer();
            }
        });

        rlApp = rootView.findViewById(R.id.rl_app);
        rlApp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the app counts as activity, so the dismiss timer restarts and an open
                // panel collapses.
                Utils.openPage(Utils.Page.DEEPFAKE, null);

                resetAutoDismissTimer();

                if (rlActionPanel != null && rlActionPanel.getVisibility() == VISIBLE) {
                    hideAction();
                }
            }
        });

        rlDetect = rootView.findViewById(R.id.rl_detect);
        rlDetect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detect and stop each check the recording flag, so a tap on the wrong button for
                // the current state does nothing.
                if (!DeepfakeSettings.isRecording()) {
                    startDetect();
                }
            }
        });

        rlStop = rootView.findViewById(R.id.rl_stop);
        rlStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeepfakeSettings.isRecording()) {
                    stopDetect();
                }
            }
        });

        rlActionPanel = rootView.findViewById(R.id.rl_action_panel);
        rlTime = rootView.findViewById(R.id.rl_time);
        tvTime = rootView.findViewById(R.id.tv_time);

        // The gradient runs vertically from the top of the text down one text size. CLAMP keeps
        // the end color on anything drawn below that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, tvTime.getPaint().getTextSize(), new int[]{context.getResources().getColor(R.color.color_323E8B),context.getResources().getColor(R.color.color_9500A3)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        tvTime.getPaint().setShader(linearGradient);

        params = new WindowManager.LayoutParams();

        // TYPE_APPLICATION_OVERLAY is required from Android O on; older releases take TYPE_PHONE.
        if (VersionUtils.isAndroidO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys go to the app underneath. Not touch-modal, so touches outside the
        // button pass through. Watching outside touches delivers the ACTION_OUTSIDE that collapses
        // the panel.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Anchors the overlay at the vertical centre of the right screen edge with no offset.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;

        EventBus.getDefault().register(this);
    }

    private void startAutoDismissTimer() {
        // Each call adds another pending dismiss without clearing earlier ones.
        // resetAutoDismissTimer clears first, so only one remains.
        mAutoDissmissTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 20 * 60 * 1000); // 20 minutes
    }

    private void removeAutoDismissTimer() {
        // A null token removes every pending callback and message on this handler.
        mAutoDissmissTimerHandler.removeCallbacksAndMessages(null);
    }

    private void resetAutoDismissTimer() {
        removeAutoDismissTimer();

        startAutoDismissTimer();
    }

    private void startDetect() {
        // This instance receives its own ResetFloatUIEvent too, so the normal icon is restored and
        // the panel collapsed before detection begins.
        EventBus.getDefault().post(new ResetFloatUIEvent());

        DeepfakeManager.getInstance().startDetect();

        removeAutoDismissTimer();

        hideAction();
    }

    private void stopDetect() {
        // Once detection stops, the overlay starts counting down to auto-dismiss again.
        DeepfakeManager.getInstance().stopDetect();

        startAutoDismissTimer();
    }

    private void updateView() {
        // While recording, only the stop button and elapsed time stay visible; otherwise the idle
        // buttons return and the timer row hides.
        if (DeepfakeSettings.isRecording()) {
            rlHide.setVisibility(GONE);
            rlApp.setVisibility(GONE);
            rlDetect.setVisibility(GONE);
            rlStop.setVisibility(VISIBLE);
            rlTime.setVisibility(VISIBLE);

            // The elapsed milliseconds are formatted as a date in UTC, so the value reads as a
            // duration. 95,000 ms shows as 01:35. Only minutes and seconds appear, so 3,725,000 ms
            // shows as 02:05.
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            tvTime.setText(timeFormat.format(new Date(new Date().getTime() - DeepfakeManager.getInstance().getStartTime())));
        } else {
            rlHide.setVisibility(VISIBLE);
            rlApp.setVisibility(VISIBLE);
            rlDetect.setVisibility(VISIBLE);
            rlStop.setVisibility(GONE);
            rlTime.setVisibility(GONE);
        }
    }

    public void startTimer() {
        startTimerWrapper();
    }

    private void startTimerWrapper() {
        // Reschedules itself every 1000 ms while recording. The tick that finds recording over
        // still runs updateView first, which switches back to the idle layout, and then stops.
        if (DeepfakeSettings.isRecording()) {
            if (mTimerHandler != null) {
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateView();

                        startTimerWrapper();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Swaps in the risk icon; the ResetFloatUIEvent handler restores the normal one.
     */
    public void setDetectedUI() {
        if (ivBtn != null) {
            ivBtn.setImageResource(R.drawable.btn_shortcut_tmc_deepfake_fab_risk);
        }
    }

    public void show() {
        // Without a valid license nothing is shown and no timer is armed.
        if (!LicenseState.isValidLicense()) {
            return;
        }

        // Armed before the posted showing check, so this runs even when the overlay is already
        // visible.
        startAutoDismissTimer();

        // Posting to the main looper lets show be called from any thread while all window changes
        // happen on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isShowing) {
                    try {
                        updateView();

                        // The flag is set only after addView succeeds, so a failed add lets
                        // later show() calls try again.
                        windowManager.addView(rootView, params);
                        isShowing = true;
                    } catch (Exception e) {
                        // The view may already be attached to the old window manager, so it is
                        // removed before the retry.
                        try {
                            windowManager.removeView(rootView);
                        } catch (Exception e2) {
                            Log.e(TAG, e2.getMessage());
                        }

                        try {
                            // The retry uses a WindowManager fetched again from
                            // Global.sharedContext in place of the one taken from the
                            // constructor's context.
                            windowManager = (WindowManager) Global.sharedContext.getSystemService(Context.WINDOW_SERVICE);

                            windowManager.addView(rootView, params);
                            isShowing = true;
                        } catch (Exception ex) {
                            Log.e(TAG, e.getMessage());
                            Log.e(TAG, ex.getMessage());
                        }
                    }

                    try {
                        // Runs after any add attempt, so a newly shown overlay starts with the
                        // panel collapsed.
                        hideAction();
                    } catch (Exception ex2) {
                        Log.e(TAG, ex2.getMessage());
                    }
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    public void dismiss() {
        // Clears pending dismisses at once rather than in the posted runnable, so no old timer
        // fires after this call.
        removeAutoDismissTimer();

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                if (isShowing) {
                    // The flag is cleared before removal, so even when removeView throws, a later
                    // show will try to add the view again.
                    isShowing = false;
                    try {
                        windowManager.removeView(rootView);
                    } catch (Exception e) {

                    }
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    private void showAction() {
        // showAction and hideAction both restart the dismiss timer, so each panel toggle gives the
        // overlay another twenty minutes.
        Log.e(TAG, "showAction");

        hiddenRefresh(() -> rlActionPanel.setVisibility(VISIBLE));

        resetAutoDismissTimer();
    }

    private void hideAction() {
        Log.e(TAG, "hideAction");

        hiddenRefresh(() -> rlActionPanel.setVisibility(GONE));

        resetAutoDismissTimer();
    }

    /**
     * Hides the whole overlay, runs the change on a later pass of the current thread's message
     * loop, then shows the overlay on the pass after that. The caller's thread must have a Looper.
     */
    private void hiddenRefresh(Runnable runnable) {
        rootView.setVisibility(GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runnable.run();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.setVisibility(VISIBLE);
                    }
                }, 0);
            }
        }, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartEvent event) {
        Log.d(TAG, "onMessageEvent com.hbisoft.hbrecorder.StartEvent");

        EventBus.getDefault().post(new ResetFloatUIEvent());

        startTimer();

        removeAutoDismissTimer();

        if (lavScanning != null) {
            lavScanning.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopEvent event) {
        Log.d(TAG, "onMessageEvent com.hbisoft.hbrecorder.StopEvent");

        startAutoDismissTimer();

        if (lavScanning != null) {
            lavScanning.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetectedEvent event) {
        Log.d(TAG, "onMessageEvent com.hbisoft.hbrecorder.DetectedEvent");

        setDetectedUI();

        startAutoDismissTimer();

        if (lavScanning != null) {
            lavScanning.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetFloatUIEvent event) {
        Log.d(TAG, "onMessageEvent ResetFloatUIEvent");

        if (ivBtn != null) {
            ivBtn.setImageResource(R.drawable.btn_shortcut_tmc_deepfake_fab_on);
        }

        if (rlActionPanel != null && rlActionPanel.getVisibility() == VISIBLE) {
            hideAction();
        }
    }

    /**
     * custom view
     */
    private class CustomView extends FrameLayout {
        /**
         * While false, performDrag consumes every event without moving the window or recording the
         * press fields.
         */
        boolean enableDrag = false;

        private float initialTouchX;
        private float initialTouchY;
        private int initialX;
        private int initialY;
        /**
         * Press time in milliseconds, compared against 100 on each move.
         */
        long start = 0;

        public CustomView(Context context) {
            super(context);
            initView();
        }

        public CustomView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public CustomView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();
        }

        private void initView() {
            inflate(getContext(), R.layout.view_deepfake_floating_button, this);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // A press landing outside the view's own bounds still goes to performDrag instead of
            // the outside-touch branch.
            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                    (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
                return performDrag(event);
            }

            // Only arrives because of FLAG_WATCH_OUTSIDE_TOUCH. It collapses the panel and is
            // always consumed.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (rlActionPanel != null && rlActionPanel.getVisibility() == VISIBLE) {
                    hideAction();
                }
                return true;
            }

            return performDrag(event);
        }

        /**
         * Offsets are computed from raw screen coordinates relative to the values saved at
         * ACTION_DOWN, so each move lands in the same place however many moves came before it.
         */
        private boolean performDrag(MotionEvent event) {
            if (!enableDrag) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start = new Date().getTime();
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // 위치를 수식합니다.
                    params.x = initialX + (int) (event.getRawX() - initialTouchX);
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);

                    windowManager.updateViewLayout(DeepfakeFloatingButtonView.this.rootView, params);

                    // 보관 위치
                    DeepfakeSettings.setFloatingButtonPositionX(params.x);
                    DeepfakeSettings.setFloatingButtonPositionY(params.y);

                    // Pressing at 0 ms and moving at 150 ms gives 150 > 100. That clears the
                    // toggle scheduled for 200 ms, so a drag does not also open the panel.
                    if (new Date().getTime() - start > 100) {
                        // 길게 눌러서 이동해야 하는 제스처 인식
                        mHandler.removeCallbacksAndMessages(null);
                    }
                // ACTION_MOVE has no break and falls through into this return true.
                case MotionEvent.ACTION_UP:
                    return true;
            }
            return true;
        }
    }
}
