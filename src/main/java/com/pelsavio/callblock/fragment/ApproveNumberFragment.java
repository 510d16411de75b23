/*
 * Displays the approved numbers held by CallHelper, swapping between an empty placeholder and the
 * list, and lets the user add or remove entries through dialogs. Each add or remove reloads the
 * adapter from CallHelper via updateApproveList and recomputes the layout via refreshUI. Scrolling
 * the list also drives the parent CallBlockFragment's setting panel. A scroll listener hides it
 * when the list leaves the top and shows it on return, and a gesture detector shows it on a
 * downward drag at the very top. Both paths share three flags: panel visibility, the last top
 * state acted on, and a short window in which scroll transitions are ignored.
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
import com.pelsavio.callblock.adapter.ApproveNumberAdapter;
import com.pelsavio.callblock.model.BlockHistoryItem;
import com.pelsavio.callblock.utils.DialogUtils;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;

public class ApproveNumberFragment extends Fragment {

	View rootView;
	ListView lvApproveList;
	ImageView ivArrow;
	ImageView ivAddApprove;
	RelativeLayout rlEmptyContainer;

	ApproveNumberAdapter mApproveListAdapter;

	private FragmentActivity mContext;
	private String TAG = getClass().getSimpleName();

	private enum State {
		EMPTY,
		APPROVE_LIST
	}
	State mState = State.EMPTY;

	/**
	 * Starts true so the first scroll away from the top hides the panel; while it is true, the
	 * pull-down gesture does nothing.
	 */
	private boolean mIsSettingAreaVisible = true;
	/**
	 * Holds the last top or not-top result acted on. A transition is handled only when isAtTop
	 * differs from it, so one long scroll hides the panel once rather than on every frame.
	 */
	private boolean mLastStateWasAtTop = true;
	/**
	 * Held true for 200 ms after each show or hide so that the scroll callbacks that follow are
	 * not taken as a new transition.
	 */
	private boolean mIgnoreScrollEvents = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");

		rootView = inflater.inflate(R.layout.fragment_approve_number, container, false);

		rlEmptyContainer = (RelativeLayout) rootView.findViewById(R.id.rlEmptyContainer);
		lvApproveList = (ListView) rootView.findViewById(R.id.lvApproveList);
		mApproveListAdapter = new ApproveNumberAdapter(getContext(), CallHelper.getApproveCallList());
		mApproveListAdapter.setOnClickItemListener(new ApproveNumberAdapter.OnClickItemListener() {
			@Override
			public void onClick(BlockHistoryItem blockHistoryItem) {
				// Confirming removes the number from CallHelper, then posts an adapter reload and
				// recomputes the state; cancel does nothing.
				DialogUtils.showSimpleActionDialog(mContext,
						Global.sharedContext.getString(R.string.main_callblock_remove_approve_number_dialog_title),
						Global.sharedContext.getString(R.string.main_callblock_remove_approve_number_dialog_desc),
						Global.sharedContext.getString(R.string.delete),
						new Runnable() {
							@Override
							public void run() {
								CallHelper.removeApproveNumber(blockHistoryItem.number);
								updateApproveList();
								refreshUI();
							}
						},
						Global.sharedContext.getString(R.string.cancel),
						new Runnable() {
							@Override
							public void run() {
							}
						});
				DialogUtils.setSimpleActionDialogContentDescription(
						mContext.getString(R.string.label_call_block_remove_approved_dialog_title),
						mContext.getString(R.string.label_call_block_remove_approved_dialog_desc),
						mContext.getString(R.string.label_call_block_remove_approved_dialog_delete_btn),
						mContext.getString(R.string.label_call_block_remove_approved_dialog_cancel_btn));
			}
		});
		lvApproveList.setAdapter(mApproveListAdapter);

		lvApproveList.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastScrollY = -1;
			private final android.os.Handler handler = new android.os.Handler();
			private Runnable pendingShowAction = null;
			private boolean isUserScrolling = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isUserScrolling = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);

				Log.d(TAG, "onScrollStateChanged: scrollState=" + scrollState + ", isUserScrolling=" + isUserScrolling);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View firstVisibleView = view.getChildAt(0);
				// Rough position key used only to detect repeats: each item counts 10000 px plus
				// the first child's top, so item 2 with top -40 gives 19960.
				int currentScrollY = firstVisibleItem * 10000;
				if (view.getChildCount() > 0) {
					if (firstVisibleView != null) {
						currentScrollY += firstVisibleView.getTop();
					}

					// Top means item 0 is first and has scrolled off by at most 30 px, a small
					// tolerance before the panel hides.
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
							handler.removeCallbacks(pendingShowAction);
							pendingShowAction = null;
						}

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

						// The show waits 50 ms so that, if the scroll carries on past the top, the
						// hide branch cancels it before the panel appears.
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

		// Second route to the panel: a downward drag at the top leaves the list where it is, so
		// the scroll listener sees no new position and takes no action.
		GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (mIsSettingAreaVisible || mIgnoreScrollEvents) {
					return false;
				}
				// distanceY is the previous y minus the current y, so a value below -8 means the
				// finger moved more than 8 px down. top >= 0 demands that the first row be fully
				// in view, which is stricter than the 30 px tolerance above.
				if (distanceY < -8) {
					if (lvApproveList.getChildCount() > 0
							&& lvApproveList.getFirstVisiblePosition() == 0
							&& lvApproveList.getChildAt(0).getTop() >= 0) {
						mIgnoreScrollEvents = true;
						showSettingArea();
						new android.os.Handler().postDelayed(() -> mIgnoreScrollEvents = false, 200);
					}
				}
				return false;
			}
		});
		// Returns false so the ListView still performs its own scrolling; the detector only
		// observes the touches.
		lvApproveList.setOnTouchListener((v, event) -> {
			gestureDetector.onTouchEvent(event);
			return false;
		});

		ivArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
		ivAddApprove = (ImageView) rootView.findViewById(R.id.ivAddApprove);
		ivAddApprove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ApprovedList_StartAdd"));
				// The event is sent on every tap, but the menu opens only while attached; its
				// dismissal reloads the list whether or not a number was added.
				if (isAdded())
				DialogUtils.showAddApproveNumberMenu(mContext, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						updateApproveList();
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
		// Skipped when detached; the layout is chosen from what the adapter holds, not from
		// CallHelper, so an empty adapter gives EMPTY.
		if (getActivity() == null) return;
		if (mApproveListAdapter.isEmpty()) {
			changeState(State.EMPTY);
		} else {
			changeState(State.APPROVE_LIST);
		}
	}

	public void updateApproveList() {
		// Zero delay still defers the reload until the current handler returns, which is after the
		// refreshUI that callers run next. The posted code then switches layout itself if
		// emptiness changed; for example, removing the last number moves APPROVE_LIST to EMPTY.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mApproveListAdapter != null) {
					mApproveListAdapter.setArrayList(CallHelper.getApproveCallList());
					if (mState == State.EMPTY && !mApproveListAdapter.isEmpty()) {
						changeState(State.APPROVE_LIST);
					} else if (mState == State.APPROVE_LIST && mApproveListAdapter.isEmpty()) {
						changeState(State.EMPTY);
					}
				}
			}
		}, 0);
	}

	/**
	 * Entering APPROVE_LIST also asks the adapter to refresh; EMPTY shows the placeholder and
	 * arrow but leaves the list view untouched.
	 */
	private void changeState(State state) {
		mState = state;
		switch (mState) {
			case EMPTY:
				rlEmptyContainer.setVisibility(View.VISIBLE);
				ivArrow.setVisibility(View.VISIBLE);
				break;
			case APPROVE_LIST:
				rlEmptyContainer.setVisibility(View.GONE);
				ivArrow.setVisibility(View.GONE);
				mApproveListAdapter.refresh();
				break;
		}
	}

	/**
	 * refreshUI runs once now against the current adapter contents and again after the posted
	 * reload from CallHelper.
	 */
	public void approveListUpdated() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mApproveListAdapter != null) {
					mApproveListAdapter.setArrayList(CallHelper.getApproveCallList());
					refreshUI();
				}
			}
		}, 0);
		refreshUI();
	}

	/**
	 * Flags change only when the parent is a CallBlockFragment; resetting mLastStateWasAtTop keeps
	 * a show from the gesture path in step with the scroll listener.
	 */
	private void showSettingArea() {
		if (getParentFragment() instanceof CallBlockFragment) {
			mIsSettingAreaVisible = true;
			mLastStateWasAtTop = true;
			((CallBlockFragment) getParentFragment()).showSettingPanel();
		}
	}

	private void hideSettingArea() {
		if (getParentFragment() instanceof CallBlockFragment) {
			mIsSettingAreaVisible = false;
			((CallBlockFragment) getParentFragment()).hideSettingPanel();
		}
	}
}
