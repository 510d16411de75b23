/*
 * Shows the result of an SMS check as a floating window drawn over other apps through
 * WindowManager. A caller gets a fresh popup from getNewInstance, fills it with the chained
 * setters, and then calls show. Most setters both store a field and update the matching view.
 * Tapping the content or any of the three action buttons builds a MessageHistoryItem from the
 * stored fields and the check response, opens the message thread result page, and dismisses the
 * popup. The close icon and a touch outside the window only dismiss it, and isShowing keeps the
 * window add and remove calls paired.
 */
package com.pelsavio.callblock.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.Date;

public class SMSCheckResultPopupView extends View {
    public static final String TAG = SMSCheckResultPopupView.class.getCanonicalName();

    /**
     * The inflated layout that show adds to the window. This outer View object itself only holds
     * the state and the wiring.
     */
    CustomView rootView;

    Context mContext;
    RelativeLayout rlContent;
    ImageView ivHeader;
    ImageView ivClose;
    ImageView ivStatus;
    TextView tvDate;
    TextView tvName;
    TextView tvNumber;
    TextView tvMessage;
    TextView tvTag;
    Button btnCheckLink;
    LinearLayout llAction;
    Button btnReport;
    Button btnCheck;
    CheckSMSMessageResponse checkSMSMessageResponse;
    /**
     * These defaults reach MessageHistoryItem whenever the matching setter was never called before
     * a tap.
     */
    Uri uri = Uri.EMPTY;
    String name = "";
    String number = "";
    String message = "";
    Date date = new Date(0);
    DialogUtils.State state = DialogUtils.State.UNKNOWN;

    /**
     * Derived by setStatus: SAFE maps to RESULT_OK, DANGER maps to RESULT_WARN, and any other
     * state maps to RESULT_UNKNOWN.
     */
    int result = SMSHelper.RESULT_UNKNOWN;

    private WindowManager windowManager;
    WindowManager.LayoutParams params;

    /**
     * Stops show from adding rootView twice and dismiss from removing a view that is not attached.
     */
    private boolean isShowing = false;

    /**
     * The latest popup. getNewInstance replaces it, so at most one popup created this way stays on
     * screen.
     */
    private static SMSCheckResultPopupView mInstance;

    /**
     * Dismisses the previous popup before building a new one and swallows any exception from that,
     * so a failed removal does not block the new popup. The new popup uses Global.sharedContext,
     * not a caller's context.
     */
    public static SMSCheckResultPopupView getNewInstance() {
        if (mInstance != null) {
            try {
                mInstance.dismiss();
            } catch (Exception e) {
            }
        }

        mInstance = new SMSCheckResultPopupView(Global.sharedContext);
        return mInstance;
    }

    private SMSCheckResultPopupView(Context context) {
        super(context);
        // Sent once per construction, which means once per getNewInstance call.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_MessagePopup"));

        mContext = context;
        windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);

        // CustomView inflates its layout in its constructor, so the findViewById calls below find
        // their views at once.
        rootView = new CustomView(context);
        rlContent = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        rlContent.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Built at tap time, so the item carries the latest setter values. It
                        // reads severity and subCategory from the response, so
                        // setCheckSMSMessageResponse must be called before the user can tap.
                        bundle.putSerializable("com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ITEM", new MessageHistoryItem(uri, name, number, message, 1, checkSMSMessageResponse.severity, checkSMSMessageResponse.subCategory, date, false));
                        Utils.openPage(Utils.Page.MESSAGE_THREAD_RESULT, bundle);
                        SMSCheckResultPopupView.this.dismiss();
                    }
                }
        );

        ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivStatus = (ImageView) rootView.findViewById(R.id.ivStatus);

        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvNumber = (TextView) rootView.findViewById(R.id.tvNumber);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        tvTag = (TextView) rootView.findViewById(R.id.tvTag);
        btnCheckLink = (Button) rootView.findViewById(R.id.btnCheckLink);
        btnCheckLink.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_MessagePopup_Check_Link"));

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ITEM", new MessageHistoryItem(uri, name, number, message, 1, checkSMSMessageResponse.severity, checkSMSMessageResponse.subCategory, date, false));
                        Utils.openPage(Utils.Page.MESSAGE_THREAD_RESULT, bundle);
                        SMSCheckResultPopupView.this.dismiss();
                    }
                }
        );
        // Starts hidden, and setStatus hides it again for every state.
        btnCheckLink.setVisibility(GONE);

        llAction = (LinearLayout) rootView.findViewById(R.id.llAction);
        llAction.setVisibility(GONE);

        btnReport = (Button) rootView.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_MessagePopup_Report"));

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ITEM", new MessageHistoryItem(uri, name, number, message, 1, checkSMSMessageResponse.severity, checkSMSMessageResponse.subCategory, date, false));
                        Utils.openPage(Utils.Page.MESSAGE_THREAD_RESULT, bundle);
                        SMSCheckResultPopupView.this.dismiss();
                    }
                }
        );

        btnCheck = (Button) rootView.findViewById(R.id.btnCheck);
        btnCheck.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_MessagePopup_Check"));

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.pelsavio.callblock.fragment.SMSFilterFragment.EXTRA_ITEM", new MessageHistoryItem(uri, name, number, message, 1, checkSMSMessageResponse.severity, checkSMSMessageResponse.subCategory, date, false));
                        Utils.openPage(Utils.Page.MESSAGE_THREAD_RESULT, bundle);
                        SMSCheckResultPopupView.this.dismiss();
                    }
                }
        );

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_MessagePopup_Close"));

                SMSCheckResultPopupView.this.dismiss();
            }
        });

        params = new WindowManager.LayoutParams();
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions fall
        // back to TYPE_TOAST.
        if (VersionUtils.isAndroidO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // NOT_FOCUSABLE leaves key input with the app underneath. NOT_TOUCH_MODAL lets touches
        // outside the window pass through. WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE so that
        // CustomView can dismiss the popup. The lock-screen flags let the popup appear and wake
        // the screen while the device is locked.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        // The window spans the full width and is as tall as its content, centred on screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
    }

    /**
     * Stores the value only; no view shows the URI.
     */
    public SMSCheckResultPopupView setUri(Uri uri) {
        this.uri = uri;

        return this;
    }

    public SMSCheckResultPopupView setName(String name) {
        this.name = name;
        tvName.setText(name);

        return this;
    }

    public SMSCheckResultPopupView setNumber(String number) {
        this.number = number;
        tvNumber.setText(number);

        return this;
    }

    /**
     * The tag shows only when Utils.containUrl finds a URL in the text. Otherwise it is GONE, so
     * it takes no space in the layout.
     */
    public SMSCheckResultPopupView setMessage(String message) {
        this.message = message;
        tvMessage.setText(message);

        if (Utils.containUrl(message)) {
            tvTag.setText(R.string.incoming_sms_link_tag);
            tvTag.setVisibility(VISIBLE);
        } else {
            tvTag.setVisibility(GONE);
        }

        return this;
    }

    public SMSCheckResultPopupView setDate(Date date) {
        this.date = date;
        // Utils.getTimeString does the formatting; the raw Date is kept for the history item.
        tvDate.setText(Utils.getTimeString(date));

        return this;
    }

    /**
     * Sets both the icon and result from the state. Any state other than SAFE or DANGER, including
     * UNKNOWN, gets the unknown icon.
     */
    public SMSCheckResultPopupView setStatus(DialogUtils.State state) {
        this.state = state;

        btnCheckLink.setVisibility(GONE);
        llAction.setVisibility(GONE);

        switch (state) {
            case SAFE:
                result = SMSHelper.RESULT_OK;
                ivStatus.setImageResource(Utils.getIcon(Utils.Icon.SAFE, Utils.IconType.POPUP));
                break;
            case DANGER:
                result = SMSHelper.RESULT_WARN;
                ivStatus.setImageResource(Utils.getIcon(Utils.Icon.UNSAFE, Utils.IconType.POPUP));
                break;
            default:
                result = SMSHelper.RESULT_UNKNOWN;
                ivStatus.setImageResource(Utils.getIcon(Utils.Icon.CALL_UNKNOWN, Utils.IconType.POPUP));

                break;
        }

        return this;
    }

    public SMSCheckResultPopupView setCheckSMSMessageResponse(CheckSMSMessageResponse checkSMSMessageResponse) {
        this.checkSMSMessageResponse = checkSMSMessageResponse;

        return this;
    }

    /**
     * Does nothing if already showing, because adding the same view to WindowManager a second time
     * would fail.
     */
    public void show() {
        if (!isShowing) {
            isShowing = true;
            windowManager.addView(rootView, params);
        }
    }

    /**
     * Can be called any number of times; only the first call after show removes the view.
     */
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            windowManager.removeView(rootView);
        }
    }

    /**
     * The FrameLayout that holds the popup layout and handles touches on the overlay window.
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
            inflate(getContext(), R.layout.view_sms_check_result_popup, this);
        }

        /**
         * Consumes an ACTION_DOWN outside the view bounds, and dismisses on the ACTION_OUTSIDE
         * that WATCH_OUTSIDE_TOUCH produces. For a view 1080 px wide, a down at x = 1080 already
         * counts as outside, because the check is x >= getWidth().
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                SMSCheckResultPopupView.this.dismiss();
                return true;
            }

            return super.onTouchEvent(event);
        }
    }
}
