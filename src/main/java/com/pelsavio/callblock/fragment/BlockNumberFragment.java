/*
 * Lists the blocked numbers kept by CallHelper, toggling an empty placeholder and arrow against
 * the list, with an add menu and a tap-to-unblock dialog. After an add or unblock, updateBlockList
 * posts a reload of the adapter from CallHelper while refreshUI re-evaluates emptiness through
 * changeState. The same list steers the parent CallBlockFragment's setting panel. The scroll
 * listener hides it once the list leaves the top and re-shows it 50 ms after coming back, and a
 * gesture detector re-shows it on a downward drag while the first row is fully visible. These
 * paths coordinate through the three flags declared near the end of the class.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.pelsavio.callblock.adapter.BlockedNumberAdapter;
import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;

public class BlockNumberFragment extends Fragment {

    View rootView;
    ListView lvBlockList;
    ImageView ivArrow;
    ImageView ivAddBlock;
    RelativeLayout rlEmptyContainer;

    BlockedNumberAdapter mBlockListAdapter;

    private FragmentActivity mContext;
    private String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_block_number, container, false);

        rlEmptyContainer = (RelativeLayout) rootView.findViewById(R.id.rlEmptyContainer);
        lvBlockList = (ListView) rootView.findViewById(R.id.lvBlockList);
        mBlockListAdapter = new BlockedNumberAdapter(getContext(), CallHelper.getBlockedCallList());
        mBlockListAdapter.setOnClickItemListener(new BlockedNumberAdapter.OnClickItemListener() {
            @Override
            public void onClick(BlockHistoryItem block) {
                // The event fires on every tap, before the dialog; the reload and refresh run only
                // through the dialog's click callback.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_Unblock"));
                DialogUtils.showUnblockNumberDialog(mContext, block.number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBlockList();
                        refreshUI();
                    }
                });
            }
        });
        lvBlockList.setAdapter(mBlockListAdapter);

        lvBlockList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // Starts at -1, a value a resting list at position 0 does not produce, so the first
            // real callback is not mistaken for a repeat.
            private int lastScrollY = -1;
            private final android.os.Handler handler = new android.os.Handler();
            // Set from the scroll state; callbacks that arrive while idle, for example after the
            // adapter's data changes, fail this flag and are ignored below.
            private Runnable pendingShowAction = null;
            private boolean isUserScrolling = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isUserScrolling = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);

                Log.d(TAG, "onScrollStateChanged: scrollState=" + scrollState + ", isUserScrolling=" + isUserScrolling);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                View firstVisibleView = view.getChildAt(0);
                // Key for spotting duplicate callbacks only: row index times 10000 plus the first
                // child's top, so row 0 scrolled 12 px gives -12 and row 1 at top -5 gives 9995.
                int currentScrollY = firstVisibleItem * 10000;
                if (view.getChildCount() > 0) {
                    if (firstVisibleView != null) {
                        currentScrollY += firstVisibleView.getTop();
                    }

                    // The -30 lets row 0 be pulled up by up to 30 px and still count as the top,
                    // so tiny movements do not hide the panel.
                    boolean isAtTop = firstVisibleItem == 0
                            && firstVisibleView != null
                            && firstVisibleView.getTop() >= -30;

                    Log.d(TAG, "onScroll: firstVisibleItem=" + firstVisibleItem + ", childCount=" + view.getChildCount() + ", currentScrollY=" + currentScrollY + ", isAtTop=" + isAtTop + ", mIsSettingAreaVisible=" + mIsSettingAreaVisible + ", lastScrollY=" + lastScrollY);

                    // Skip if scroll position hasn't changed
                    if (currentScrollY == lastScrollY) {
                        Log.d(TAG, "Skip: same scroll position");
                        return;
                    }
                    lastScrollY = currentScrollY;

                    // Only respond to state change if:
                    // 1. Not ignoring events
                    // 2. User is actively scrolling
                    // 3. Scroll state actually changed from last state
                    if (mIgnoreScrollEvents || !isUserScrolling || isAtTop == mLastStateWasAtTop) {
                        return;
                    }

                    // Update last state immediately
                    mLastStateWasAtTop = isAtTop;

                    // If scrolled DOWN from top (not at top anymore)
                    if (!isAtTop) {
                        // Cancel any pending show action
                        if (pendingShowAction != null) {
                            // Cancelling here stops a show still waiting from an earlier return to
                            // the top from reopening the panel right after this hide.
                            handler.removeCallbacks(pendingShowAction);
                            pendingShowAction = null;
                        }

                        // Set before hiding and cleared by a posted runnable 200 ms later; during
                        // that window neither this listener nor the gesture detector acts.
                        mIgnoreScrollEvents = true;
                        hideSettingArea();

                        // Allow new scroll events again after a short delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIgnoreScrollEvents = false;
                            }
                        }, 200);
                    }
                    // If scrolled back to top
                    else {
                        // Cancel any pending show action
                        if (pendingShowAction != null) {
                            handler.removeCallbacks(pendingShowAction);
                        }

                        // The runnable opens the ignore window itself, so the 200 ms starts when
                        // the panel actually shows, not when the top was reached.
                        pendingShowAction = new Runnable() {
                            @Override
                            public void run() {
                                mIgnoreScrollEvents = true;
                                showSettingArea();

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIgnoreScrollEvents = false;
                                    }
                                }, 200);

                                pendingShowAction = null;
                            }
                        };

                        // Show the setting area after a short delay
                        handler.postDelayed(pendingShowAction, 50);
                    }
                }
            }
        });

        // Shows a hidden panel when the user drags down with row 0 fully visible; this does not
        // move the list, so the scroll listener has nothing to react to.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mIsSettingAreaVisible || mIgnoreScrollEvents) {
                    return false;
                }
                // With distanceY = -10 (finger 10 px lower than at the last event), row 0 at top 0
                // and the panel hidden, the panel shows and events are ignored for 200 ms; -5 is
                // too small and does nothing.
                if (distanceY < -8) {
                    if (lvBlockList.getChildCount() > 0
                            && lvBlockList.getFirstVisiblePosition() == 0
                            && lvBlockList.getChildAt(0).getTop() >= 0) {
                        mIgnoreScrollEvents = true;
                        showSettingArea();
                        new android.os.Handler().postDelayed(() -> mIgnoreScrollEvents = false, 200);
                    }
                }
                return false;
            }
        });
        lvBlockList.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        ivArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
        ivAddBlock = (ImageView) rootView.findViewById(R.id.ivAddBlock);
        ivAddBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_StartAdd"));
                // The add menu opens only while attached; on dismiss, whatever the outcome, the
                // list reloads and the layout is recomputed.
                if (isAdded())
                DialogUtils.showAddNumberMenu(mContext, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateBlockList();
                        refreshUI();
                    }
                });
            }
        });



        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Only re-evaluates the layout from the adapter as it is; fresh data from CallHelper
        // arrives through updateBlockList or blockListUpdated.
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
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    public void refreshUI() {
        // Does nothing without a host activity; otherwise the layout follows the adapter's isEmpty
        // alone.
        if (getActivity() == null) return;
        if (mBlockListAdapter.isEmpty()) {
            changeState(State.EMPTY);
        } else {
            changeState(State.BLOCK_LIST);
        }
    }

    public void updateBlockList() {
        // Posted with zero delay, so it runs after the caller's following refreshUI. It then
        // switches layout only on a change: unblocking the last number moves BLOCK_LIST to EMPTY,
        // while adding one to an empty list moves EMPTY to BLOCK_LIST.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBlockListAdapter != null) {
                    mBlockListAdapter.setArrayList(CallHelper.getBlockedCallList());
                    if (mState == State.EMPTY && !mBlockListAdapter.isEmpty()) {
                        changeState(State.BLOCK_LIST);
                    } else if (mState == State.BLOCK_LIST && mBlockListAdapter.isEmpty()) {
                        changeState(State.EMPTY);
                    }
                }
            }
        }, 0);
    }

    private enum State {
        EMPTY,
        BLOCK_LIST
    }
    State mState = State.EMPTY;

    /**
     * Unlike EMPTY, the BLOCK_LIST case hides the placeholder and arrow and asks the adapter to
     * refresh.
     */
    private void changeState(State state) {
        mState = state;
        switch (mState) {
            case EMPTY:
                rlEmptyContainer.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.VISIBLE);
                break;
            case BLOCK_LIST:
                rlEmptyContainer.setVisibility(View.GONE);
                mBlockListAdapter.refresh();
                ivArrow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Public reload: refreshUI runs immediately with the adapter's present data and again once the
     * posted reload from CallHelper has been applied.
     */
    public void blockListUpdated() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBlockListAdapter != null) {
                    mBlockListAdapter.setArrayList(CallHelper.getBlockedCallList());
                    refreshUI();
                }
            }
        }, 0);
        refreshUI();
    }

    /**
     * Initially true, matching a shown panel, so the gesture path stays inactive until a scroll
     * hides the panel.
     */
    private boolean mIsSettingAreaVisible = true;
    /**
     * Updated by the scroll listener before each show or hide it triggers, and reset by
     * showSettingArea; equal values make the listener return early.
     */
    private boolean mLastStateWasAtTop = true;
    private boolean mIgnoreScrollEvents = false;

    /**
     * With a parent other than CallBlockFragment none of the flags change, so
     * mIsSettingAreaVisible keeps its initial true and the gesture path never fires.
     */
    private void showSettingArea() {
        if (getParentFragment() instanceof CallBlockFragment) {
            mIsSettingAreaVisible = true;
            mLastStateWasAtTop = true;
            ((CallBlockFragment) getParentFragment()).showSettingPanel();
        }
    }

    /**
     * Does not touch mLastStateWasAtTop, which the scroll listener has already set to false before
     * calling this.
     */
    private void hideSettingArea() {
        if (getParentFragment() instanceof CallBlockFragment) {
            mIsSettingAreaVisible = false;
            ((CallBlockFragment) getParentFragment()).hideSettingPanel();
        }
    }
}
