/*
 * Shows the recent-call list from the shared result of LoadRecentCallTask through a CallAdapter,
 * and switches between an empty placeholder and the list. Tapping a row starts a number search and
 * reloads the list. Closing a row raises a saved delete counter, sends an analytics event and
 * removes the call. A scroll listener and a gesture detector on the list call showSettingArea and
 * hideSettingArea, which drive the parent CallBlockFragment's setting panel. They share
 * mIsSettingAreaVisible, mLastStateWasAtTop and mIgnoreScrollEvents, and the ignore flag mutes
 * scroll handling for 200 ms after each show or hide.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.CallDialerActivity;
import com.pelsavio.callblock.adapter.CallAdapter;
import com.pelsavio.callblock.model.CallHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.callblock.utils.task.LoadRecentCallTask;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;

public class RecentCallsFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName();

    View rootView;
    RelativeLayout rlEmptyContainer;
    ListView lvRecentCalls;
    CallAdapter mCallAdapter;

    ImageView ivArrow;
    ImageView btnMakeCall;

    private FragmentActivity mContext;
    /**
     * Starts as EMPTY and is rewritten only by changeState, which refreshUI calls with a value
     * chosen by whether the adapter is empty.
     */
    State mState = State.EMPTY;
    /**
     * Starts true because the panel is assumed shown at creation; the drag gesture only acts while
     * this is false.
     */
    private boolean mIsSettingAreaVisible = true;
    private boolean mLastStateWasAtTop = true;  // Track if last state was at top
    private boolean mIgnoreScrollEvents = false;  // Flag to ignore scroll events during show/hide animation

    /**
     * EMPTY shows rlEmptyContainer; RECENT_CALLS hides it and reloads the adapter.
     */
    private enum State {
        EMPTY, RECENT_CALLS
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recent_calls, container, false);
        rlEmptyContainer = (RelativeLayout) rootView.findViewById(R.id.rlEmptyContainer);
        lvRecentCalls = (ListView) rootView.findViewById(R.id.lvRecentCalls);
        // The adapter is seeded with whatever the task singleton holds at creation; later reloads
        // swap in a fresh getResult().
        mCallAdapter = new CallAdapter(getContext(), LoadRecentCallTask.getInstance().getResult());
        mCallAdapter.setOnClickItemListener(new CallAdapter.OnClickItemListener() {
            @Override
            public void onClick(CallHistoryItem item) {
                // mContext is set in onAttach, which runs before onCreateView, so it is non-null
                // when a row can be tapped.
                CallHelper.searchNumber(mContext, item.number, item.uri, DialogUtils.pageFromRecentCalls, true);
                updateCallList();
                refreshUI();
            }

            @Override
            public void onClickClose(CallHistoryItem item) {
                // The counter is raised and saved before the event is sent, so the attribute is
                // the running total including this delete; the third delete ever sends "3".
                int count = SharedPrefHelper.getRecentCallDeleteCount() + 1;
                SharedPrefHelper.setRecentCallDeleteCount(count);

                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_DeleteRecord").addAttribute("count", Integer.toString(count)));
                CallHelper.removeRecentCall(item);
            }
        });
        lvRecentCalls.setAdapter(mCallAdapter);
        
        // Setup scroll listener for ListView to show/hide the setting panel depending on whether the list is at the top.
        lvRecentCalls.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastScrollY = -1;
            // A no-argument Handler binds to the looper of the thread that creates it, here the UI
            // thread in onCreateView, so every posted runnable runs on the UI thread.
            private final Handler handler = new Handler();
            // Keeps the delayed show so that a later scroll away from the top can cancel it before
            // it runs.
            private Runnable pendingShowAction = null;
            private boolean isUserScrolling = false;  // Track if user is scrolling
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Track user scrolling state
                // SCROLL_STATE_TOUCH_SCROLL = 1, SCROLL_STATE_FLING = 2
                isUserScrolling = (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING);
                Log.d(TAG, "onScrollStateChanged: scrollState=" + scrollState + ", isUserScrolling=" + isUserScrolling);
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Builds one comparable position value by counting each row as 10000 px and adding
                // the first child's top offset, which is zero or negative. For example, row 2 with
                // top -35 gives 20000 - 35 = 19965.
                int currentScrollY = firstVisibleItem * 10000;
                boolean isAtTop = false;

                // With no children, as with an empty list, nothing is computed and the panel is
                // left as it is.
                if (view.getChildCount() > 0) {
                    View firstChild = view.getChildAt(0);
                    if (firstChild != null) {
                        currentScrollY += firstChild.getTop();
                    }

                    // Treat the list as at the top when item 0 is visible and scrolled off by at most 30px.
                    isAtTop = (firstVisibleItem == 0 && firstChild.getTop() >= -30);
                    
                    Log.d(TAG, "onScroll: firstVisibleItem=" + firstVisibleItem 
                        + ", childCount=" + view.getChildCount()
                        + ", currentScrollY=" + currentScrollY
                        + ", isAtTop=" + isAtTop
                        + ", mIsSettingAreaVisible=" + mIsSettingAreaVisible
                        + ", lastScrollY=" + lastScrollY);

                    // If scroll position hasn't changed, skip
                    if (currentScrollY == lastScrollY)  {
                        Log.d(TAG, "Skip: same scroll position");
                        return;
                    }
                    lastScrollY = currentScrollY;

                    // Skip if we're ignoring scroll events during animation
                    if (mIgnoreScrollEvents) {
                        return;
                    }

                    // Only act on state changes when user is actually scrolling
                    if (isUserScrolling) {
                        // Check for state change (top <-> not-top)
                        if (isAtTop != mLastStateWasAtTop) {
                            mLastStateWasAtTop = isAtTop;

                            // The show is deferred by 50 ms, and any earlier pending show is
                            // removed first, so at most one show is queued.
                            if (isAtTop) {
                                // At top - show setting panel after a small idle delay
                                if (pendingShowAction != null) {
                                    handler.removeCallbacks(pendingShowAction);
                                }
                                pendingShowAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        mIgnoreScrollEvents = true;
                                        showSettingArea();
                                        // Reset ignore flag after animation completes
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mIgnoreScrollEvents = false;
                                            }
                                        }, 200);
                                        pendingShowAction = null;
                                    }
                                };
                                handler.postDelayed(pendingShowAction, 50);
                            } else {
                                // Scrolling down - hide setting panel
                                // Cancel any pending show action
                                if (pendingShowAction != null) {
                                    handler.removeCallbacks(pendingShowAction);
                                    pendingShowAction = null;
                                }
                                // Unlike the show, the hide runs at once, and the ignore flag is
                                // raised around it.
                                mIgnoreScrollEvents = true;
                                hideSettingArea();
                                // Reset ignore flag after animation completes
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIgnoreScrollEvents = false;
                                    }
                                }, 200);
                            }
                        }
                    }
                }
            }
        });
        
        // Setup touch listener to show the setting panel on a downward drag at the top of the list
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only allow showing setting panel when it's currently hidden
                if (!mIsSettingAreaVisible && !mIgnoreScrollEvents) {
                    // Require a significant downward drag to trigger
                    // Negative distanceY means dragging down (trying to scroll up)
                    if (distanceY < -8.0f) {
                        int firstVisibleItem = lvRecentCalls.getFirstVisiblePosition();
                        if (lvRecentCalls.getChildCount() > 0) {
                            View firstChild = lvRecentCalls.getChildAt(0);
                            // Show only when at top
                            if (firstVisibleItem == 0 && firstChild.getTop() >= 0) {
                                mIgnoreScrollEvents = true;
                                showSettingArea();
                                // Reset ignore flag after animation completes
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIgnoreScrollEvents = false;
                                    }
                                }, 200);
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed by the detector.
                return false;
            }
        });
        
        // Returning false lets the ListView still receive every touch and scroll normally; the
        // detector only observes the events.
        lvRecentCalls.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        ivArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
        // The arrow is always hidden here, and nothing else in this class shows it.
        ivArrow.setVisibility(View.GONE);

        btnMakeCall = (ImageView) rootView.findViewById(R.id.btnMakeCall);

        btnMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_CallBlock_Make_Call"));

                // The in-app dialer opens only when the alert-service flag is set and the license
                // is valid. Otherwise the system dial screen opens, or phone permission is
                // requested if Permission reports it as missing.
                if (SharedPrefHelper.getContainAlertService() && LicenseState.isValidLicense()) {
                    Intent intent = new Intent(mContext, CallDialerActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (Permission.checkPhonePermission())
                        startActivity(intent);
                    else
                        Permission.grantPhonePermission(mContext);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

        // Re-evaluates the empty or list state on each resume, so changes made while paused are
        // reflected.
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Returns early while detached. Otherwise it picks the state from the adapter's current
     * contents, and the RECENT_CALLS state also triggers a reload through updateCallList.
     */
    public void refreshUI() {
        if (getActivity() == null) {
            return;
        }

        if (mCallAdapter.isEmpty()) {
            changeState(State.EMPTY);
        } else {
            changeState(State.RECENT_CALLS);
        }

        btnMakeCall.setVisibility(View.VISIBLE);

    }


    ///////////////////////////////////////
    // recent calls
    private void updateCallList() {
        // The reload is posted with zero delay, so the adapter swap runs on a later pass of the UI
        // loop rather than inside the current callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallAdapter != null) {
                    mCallAdapter.setArrayList(LoadRecentCallTask.getInstance().getResult());
                }
            }
        }, 0);

        // This check reads the adapter before the posted swap has run, so it reflects the previous
        // contents.
        if (mState == State.EMPTY && !mCallAdapter.isEmpty()) {
            changeState(State.RECENT_CALLS);
        }
    }

    private void changeState(State newState) {
        // mState is assigned before the switch, so when updateCallList runs from the RECENT_CALLS
        // branch, its EMPTY check fails and does not call back into changeState.
        mState = newState;

        if (newState != State.EMPTY) {
            rlEmptyContainer.setVisibility(View.GONE);
        }

        switch (mState) {
            case RECENT_CALLS:
                updateCallList();
                break;
            case EMPTY:
                rlEmptyContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void callHistoryUpdated() {
        // The UI is refreshed at once against the current adapter contents, and again after the
        // posted swap loads the latest task result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallAdapter != null) {
                    mCallAdapter.setArrayList(LoadRecentCallTask.getInstance().getResult());
                    refreshUI();
                }
            }
        }, 0);

        refreshUI();
    }

    private void showSettingArea() {
        // If the parent is not a CallBlockFragment, nothing happens and the flags stay unchanged.
        if (getParentFragment() instanceof CallBlockFragment) {
            mIsSettingAreaVisible = true;
            // Because the gesture path also shows the panel, setting this here stops the scroll
            // listener from treating a later at-top position as a new transition.
            mLastStateWasAtTop = true;  // Update state immediately to prevent duplicate triggers
            ((CallBlockFragment) getParentFragment()).showSettingPanel();
        }
    }

    private void hideSettingArea() {
        if (getParentFragment() instanceof CallBlockFragment) {
            // mLastStateWasAtTop is not touched here because the scroll listener has already set
            // it to false before calling this.
            mIsSettingAreaVisible = false;
            ((CallBlockFragment) getParentFragment()).hideSettingPanel();
        }
    }

}
