/*
 * Shows the result of checking a caller's number in a floating overlay window drawn over other
 * apps; the user can drag it or tap outside it to close it. One shared instance is kept in a
 * static field and built on Global.sharedContext. Callers fill it through chainable setters and
 * then call show, which adds the inner CustomView to the WindowManager. setResultCode sets the
 * icon, description and background, and for some codes the name, so it should come after setName
 * and setNumber. dismiss removes the window and, for warning or block results under a trial
 * license, posts a purchase notification; the dragged position is saved and restored by the
 * constructor.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.Date;

public class CallCheckResultPopupView extends View {
    public static final String TAG = CallCheckResultPopupView.class.getName();

    CustomView rootView;
    Context mContext;
    TextView tvName;
    TextView tvNumber;
    TextView tvDesc;
    ImageView ivStatus;
    TextView ivClose;
    ImageView ivHeader;
    RelativeLayout rlContent;

    /**
     * Shared popup returned by getInstance; getNewInstance replaces it after dismissing the old
     * one.
     */
    private static CallCheckResultPopupView mInstance = null;
    String name = "";
    String number = "";
    Date date = new Date(0);
    /**
     * Starts as RESULT_UNKNOWN, so shouldShowPromoNotification returns false if setResultCode was
     * never called.
     */
    int result = CallHelper.RESULT_UNKNOWN;
    int tag = 0;
    CheckPhoneNumberResponse checkPhoneNumberResponse;
    private WindowManager windowManager;

    /**
     * Guards show and dismiss so the view is added and removed at most once per show, since
     * WindowManager throws when a view is added twice or removed while not attached.
     */
    private boolean isShowing = false;

    private CallCheckResultPopupView(final Context context) {
        super(context);
        // The analytics event fires on every construction, that is on the first getInstance and on
        // every getNewInstance, not on every show.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallerPopup"));
        mContext = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The overlay content is the inner CustomView, which inflates the popup layout and handles
        // dragging; show adds that view, not this outer one, to the window.
        rootView = new CustomView(context);
        rlContent = rootView.findViewById(R.id.rlContent);

        ivHeader = rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ivStatus = (ImageView) rootView.findViewById(R.id.ivStatus);

        ivClose = (TextView) rootView.findViewById(R.id.ivClose);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvNumber = (TextView) rootView.findViewById(R.id.tvNumber);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
        // The close button sends its own event and then goes through dismiss, so the promo
        // notification check also runs on a manual close.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallerPopup_Close"));
                CallCheckResultPopupView.this.dismiss();
            }
        });

        // The drag hint appears only for the first popup ever built: the flag is saved here before
        // display, and CustomView hides the hint on the first touch.
        rlDragToMove = rootView.findViewById(R.id.rlDragToMove);
        if (SharedPrefHelper.getCallResultPopupDragToMoveShown()) {
            rlDragToMove.setVisibility(View.GONE);
        } else {
            SharedPrefHelper.setCallResultPopupDragToMoveShown(true);
            rlDragToMove.setVisibility(View.VISIBLE);
        }

        params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use the toast window type.
        if(VersionUtils.isAndroidO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL leave focus, and touches outside the popup, to
        // whatever is underneath. WATCH_OUTSIDE_TOUCH still reports those outside taps as
        // ACTION_OUTSIDE, which CustomView uses to dismiss. SHOW_WHEN_LOCKED and TURN_SCREEN_ON
        // let the popup appear over the lock screen.
        params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With CENTER gravity, x and y are offsets from the screen centre, so a saved position of
        // 0,0 puts the popup in the middle.
        params.gravity = Gravity.CENTER;
        params.x = SharedPrefHelper.getCallDialogPositionX();
        params.y = SharedPrefHelper.getCallDialogPositionY();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
    }

    /**
     * Creates the shared popup lazily on first use; later calls return the same object with its
     * earlier text, result and position still set.
     */
    public static CallCheckResultPopupView getInstance() {
        if(mInstance == null) {
            mInstance = new CallCheckResultPopupView(Global.sharedContext);
        }
        return mInstance;
    }

    /**
     * Dismisses any existing popup first so its window does not stay on screen, ignoring any
     * exception from that removal, then replaces the shared instance.
     */
    public static CallCheckResultPopupView getNewInstance() {
        if (mInstance != null) {
            try {
                mInstance.dismiss();
            } catch (Exception e) {
            }
        }
        mInstance = new CallCheckResultPopupView(Global.sharedContext);
        return mInstance;
    }

    public CallCheckResultPopupView setName(String string) {
        this.name = string;
        tvName.setText(string);
        return this;
    }
    /**
     * Must follow setName. When the name equals the number, the unknown-name text is shown. An
     * empty number then overrides that with the hidden-caller text and a masked number; for
     * example, name "" and number "" end with the hidden text, not the unknown text.
     */
    public CallCheckResultPopupView setNumber(String string, String phoneState) {
        this.number = string;
        tvNumber.setText(string);

        if(TextUtils.equals(name, number)) {
            tvName.setText(R.string.main_callblock_recent_call_unknown_name);
        }
        if(TextUtils.isEmpty(string)) {
            tvName.setText(R.string.main_callblock_recent_call_hidden_name);
            tvNumber.setText("*************");
        }
        return this;
    }
    /**
     * Sets the icon, content description, name override, description and background from one
     * result code. Call it after setName and setNumber, because updateName overwrites tvName and
     * setDesc reads number. The content description is the resource entry name of the chosen icon
     * drawable.
     */
    public CallCheckResultPopupView setResultCode(int result) {
        this.result = result;
        ivStatus.setImageResource(CallHelper.getIconByResult(result, Utils.IconType.POPUP));
        ivStatus.setContentDescription(Global.sharedContext.getResources().getResourceEntryName(CallHelper.getIconByResult(this.result, Utils.IconType.POPUP)));
        updateName();
        setDesc();
        setStatusBackground();
        return this;
    }

    /**
     * Only the no-incoming and international codes replace the caller name; other codes keep what
     * setName or setNumber wrote.
     */
    private void updateName() {
        switch (result) {
            case CallHelper.RESULT_NO_INCOMING:
                tvName.setText(R.string.main_callblock_recent_call_communication_name);
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                tvName.setText(R.string.main_callblock_recent_call_international_name);
                break;
            default:
                break;
        }
    }

    public CallCheckResultPopupView setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public CallCheckResultPopupView setCheckPhoneNumberResponse(CheckPhoneNumberResponse result) {

        checkPhoneNumberResponse = result;
        return this;
    }

    /**
     * isShowing is set before addView. If the first WindowManager throws, the call is retried once
     * with one obtained from Global.sharedContext. The flag is cleared only when both attempts
     * throw, so a failed show can be tried again later.
     */
    public void show() {
        if(!isShowing) {
            try {
                isShowing = true;
                windowManager.addView(rootView, params);
            } catch (Exception  e) {
                try {
                    windowManager = (WindowManager) Global.sharedContext.getSystemService(Context.WINDOW_SERVICE);
                    isShowing = true;
                    windowManager.addView(rootView, params);
                } catch (Exception e1) {
                    isShowing = false;
                    Log.e(TAG, e.getMessage());
                    Log.e(TAG, e1.getMessage());
                }
            }

        }
    }
    /**
     * The flag is cleared before removeView, so a repeated dismiss does nothing. The promo check
     * runs only when a window was actually removed. A stored license string that matches no
     * LicenseState.State name makes valueOf throw; that is caught and logged, so dismiss still
     * completes.
     */
    public void dismiss() {
        if(isShowing) {
            isShowing = false;
            windowManager.removeView(rootView);

            // Check if promo notification should be shown
            if (shouldShowPromoNotification()) {
                try {
                    LicenseState.State licenseState = LicenseState.State.valueOf(SharedPrefHelper.getLicenseState());
                    if (licenseState == LicenseState.State.LICENSE_TRIAL) {
                        sendGoPurchaseNotificationAfterCallBlock();
                        Log.d(TAG, "[CallBlock-AHA] Notification sent - License: " + licenseState);
                    } else {
                        Log.d(TAG, "[CallBlock-AHA] Notification skipped - License: " + licenseState);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "[CallBlock-AHA] Error checking license: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Codes not listed leave the previous description in place, which matters when the shared
     * instance is reused. RESULT_OK and RESULT_OK_BUSINESS share the company text, and RESULT_TBC
     * and RESULT_UNKNOWN share one text.
     */
    private void setDesc() {
        switch (result) {
            case CallHelper.RESULT_OK_CONTACT:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_contact);
                break;
            case CallHelper.RESULT_OK:
                String number = this.number;
                CallHelper.getContact(number, number);
                tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                break;
            case CallHelper.RESULT_WARN:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_annoying);
                break;
            case CallHelper.RESULT_BLOCK:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_block);
                break;
            case CallHelper.RESULT_TBC:
            case CallHelper.RESULT_UNKNOWN:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_tbc);
                break;
            case CallHelper.RESULT_PRIVATE:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_private);
                break;
            case CallHelper.RESULT_ONE_TIME_CODE:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_one_time);
                break;
            case CallHelper.RESULT_REPORTED:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_reported);
                break;
            case CallHelper.RESULT_NO_INCOMING:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                break;
            case CallHelper.RESULT_INTERNATIONAL:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_international);
                break;
            case CallHelper.RESULT_OK_GOV:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_government);
                break;
            case CallHelper.RESULT_OK_MEDICAL:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_medical);
                break;
            case CallHelper.RESULT_OK_FOOD:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_food);
                break;
            case CallHelper.RESULT_OK_TRANS:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_transport);
                break;
            case CallHelper.RESULT_OK_BUSINESS:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                break;
            case CallHelper.RESULT_WARN_SCAM:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_scam);
                break;
            case CallHelper.RESULT_WARN_ANNOYING:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_annoying);
                break;
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
                tvDesc.setText(R.string.main_callblock_recent_call_desc_advertisement);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the result through CallHelper's icon status to one of five backgrounds; statuses not
     * listed keep the current background.
     */
    private void setStatusBackground() {
        Utils.Icon iconStatus = CallHelper.getIconStatus(result, Utils.SourceType.PHONE);

        switch (iconStatus) {
            case INTERNATIONAL:
            case UNSAFE:
                rlContent.setBackgroundResource(R.drawable.bg_call_result_dialog_orange);
                break;
            case BLOCKED:
            case DANGER:
                rlContent.setBackgroundResource(R.drawable.bg_call_result_dialog_red);
                break;
            case VERICODE:
            case REPORTED:
                rlContent.setBackgroundResource(R.drawable.bg_call_result_dialog_blue);
                break;
            case NORESULT:
            case CALL_UNKNOWN:
                rlContent.setBackgroundResource(R.drawable.bg_call_result_dialog_grey);
                break;
            case TRANSPORT:
            case SCHOOL:
            case MEDICAL:
            case FOOD:
            case CALL_SAFE:
            case SAFE:
                rlContent.setBackgroundResource(R.drawable.bg_call_result_dialog_green);
                break;
        }
    }

    /**
     * Window settings built in the constructor; CustomView updates x and y while dragging and
     * passes them to updateViewLayout.
     */
    WindowManager.LayoutParams params;
    /**
     * Shared with CustomView, which hides it on the first touch.
     */
    RelativeLayout rlDragToMove;
    /**
     * Holds the inflated popup layout, is the view actually added to the window, and turns touches
     * on it into window moves.
     */
    private class CustomView extends FrameLayout {
        public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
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
            inflate(getContext(), R.layout.view_call_check_result_popup, this);
        }


        /**
         * Window position and raw screen touch point captured on ACTION_DOWN; each move is
         * measured from these, not from the previous move.
         */
        private int initialX, initialY;
        private float initialTouchX, initialTouchY;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x=(int) event.getX();
            int y=(int) event.getY();

            // Any touch hides the first-time drag hint.
            if(rlDragToMove != null && rlDragToMove.getVisibility() == View.VISIBLE) {
                rlDragToMove.setVisibility(View.GONE);
            }

            // ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH and closes the popup.
            // Every other event, including a down outside the view's bounds, is handled as a drag.
            if(event.getAction() == MotionEvent.ACTION_DOWN &&
                    (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
                return performDrag(event);
            } else if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                CallCheckResultPopupView.this.dismiss();
                return true;
            }

            return performDrag(event);
        }

        /**
         * Returns true for every action, so the view keeps receiving the rest of the gesture.
         */
        private boolean performDrag(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(CallCheckResultPopupView.TAG, "Action Down");
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    Log.d(CallCheckResultPopupView.TAG, "Action Up");
                    return true;
                case MotionEvent.ACTION_MOVE:
                    Log.d(CallCheckResultPopupView.TAG, "Action Move");
                    // Raw screen coordinates are used because view-local ones shift as the window
                    // moves. Example: start x 20, down at rawX 300, move to rawX 340 gives
                    // params.x 20 + 40 = 60.
                    params.x = initialX + (int) (event.getRawX() - initialTouchX);
                    params.y = initialY + (int) (event.getRawY() - initialTouchY);
                    windowManager.updateViewLayout( rootView, params);
                    // The position is saved on each move, so the next popup built opens where this
                    // one was left.
                    SharedPrefHelper.setCallDialogPositionX(params.x);
                    SharedPrefHelper.setCallDialogPositionY(params.y);
                    return true;
            }
            return true;
        }

    }

    /**
     * Check if promotional notification should be shown for this result code
     */
    private boolean shouldShowPromoNotification() {
        // Only the three specific warning codes, the generic warning code and the block code
        // qualify; the initial RESULT_UNKNOWN returns false.
        switch (result) {
            case CallHelper.RESULT_WARN_SCAM:
            case CallHelper.RESULT_WARN_ANNOYING:
            case CallHelper.RESULT_WARN_ADVERTISEMENT:
            case CallHelper.RESULT_WARN:
            case CallHelper.RESULT_BLOCK:
                return true;
            default:
                return false;
        }
    }

    /**
     * Send notification for scam call prevention
     */
    public static void sendGoPurchaseNotificationAfterCallBlock(Context context) {
        // Title and description come from the given context's resources and are passed to Utils
        // together with the fixed first argument.
        Utils.sendGoPurchaseNotification("callblocknoti",
                context.getString(R.string.notification_scam_call_prevention_title),
                context.getString(R.string.notification_scam_call_prevention_desc));
    }

    /**
     * Uses the context the popup was built with, which is Global.sharedContext for both factory
     * methods.
     */
    private void sendGoPurchaseNotificationAfterCallBlock() {
        sendGoPurchaseNotificationAfterCallBlock(mContext);
    }
}
