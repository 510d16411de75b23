/*
 * Hosts the keyword filter screen: two tabs, blocked and approved keywords, each a child fragment
 * in a pager that cannot be swiped, so the tab headers and their click handlers are the only way
 * to switch. changeTabState keeps mTabState, the header styling and the pager page in step. The
 * add button first checks the SMS filter permission; if it is missing, it requests it and sets
 * pendingBtnAddAction so that refreshUI, run on resume, repeats the tap once permission is
 * granted. With permission, it refuses to add when the current tab's list already holds 50
 * entries, otherwise it opens AddKeywordActivity with an action naming the tab. refreshUI also
 * refreshes both child pages.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.AddKeywordActivity;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class KeywordFilterFragment extends MainTabFragmentBase{
    private String TAG = this.getClass().getSimpleName();
    private FragmentActivity mContext;

    View rootView;
    ImageView ivHelp;
    TextView tvTitle;
    ImageView ivAdd;

    RelativeLayout rlContainer;
    RelativeLayout rlTabBlockedList;
    TextView tvTabBlockedList;
    ImageView ivTabBlockedList;

    RelativeLayout rlTabApprovedList;
    TextView tvTabApprovedList;
    ImageView ivTabApprovedList;

    ContentPagerView vpMain;

    SelectFragmentAdapter mMainAdapter;
    KeywordBlockFragment mKeywordBlockFragment;
    KeywordApproveFragment mKeywordApproveFragment;

    /**
     * The screen opens on the blocked tab, matching pager page 0 set in initMainPager.
     */
    TabState mTabState = TabState.BLOCKED_LIST;

    public enum TabState{
        BLOCKED_LIST,
        APPROVED_LIST,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        if(rootView == null) {
            initView(inflater, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume: ");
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the blocked-keyword page has state to save; the approve page is not forwarded.
        if(mKeywordBlockFragment!=null){
            mKeywordBlockFragment.onSaveInstanceState(outState);
        }
    }

    /**
     * Not a Fragment lifecycle override; it runs only when a caller invokes it, and then passes
     * the bundle on to the blocked-keyword page.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(mKeywordBlockFragment!=null){
            mKeywordBlockFragment.onRestoreInstanceState(savedInstanceState);
        }
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_keyword_filter, container, false);

        ivHelp = (ImageView)rootView.findViewById(R.id.ivHelp);
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The help icon is hidden, so its empty click handler is never reached through the UI.
        ivHelp.setVisibility(View.GONE);

        tvTitle = (TextView)rootView.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);

        ivAdd = (ImageView)rootView.findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Filter_Manually_StartAdd"));

                // Without permission, the tap is remembered and the next permission that
                // Permission reports for the SMS filter feature is requested; refreshUI later
                // either repeats the tap or clears the flag.
                if(!Permission.checkPermission(Permission.Feature.SMSFilter)){
                    pendingBtnAddAction = true;
                    int nextPermissionRequest = Permission.getNextPermissionRequest(Permission.Feature.SMSFilter);
                    Permission.grantPermission(mContext, nextPermissionRequest);
                }else {
                    // The cap is checked per tab against that list's own count: with 50 blocked
                    // keywords the toast appears and nothing opens, while 49 lets the add screen
                    // open.
                    if(mTabState == TabState.BLOCKED_LIST){
                        int currentCount = KeywordDBHelper.getInstance().getBlockCount();
                        int max_count = 50;
                        if (currentCount >= max_count) {
                            ToastUtil.showToast(mContext,
                                    Global.sharedContext.getString(R.string.keyword_filter_error_toast_title),
                                    Global.sharedContext.getString(R.string.keyword_filter_error_exceed_limit_toast_desc),
                                    ToastUtil.Style.BLACK);
                            return;
                        }
                    }else if(mTabState == TabState.APPROVED_LIST){
                        int currentCount = KeywordDBHelper.getInstance().getApproveCount();
                        int max_count = 50;
                        if (currentCount >= max_count) {
                            ToastUtil.showToast(mContext,
                                    Global.sharedContext.getString(R.string.keyword_filter_error_toast_title),
                                    Global.sharedContext.getString(R.string.keyword_filter_error_exceed_limit_toast_desc),
                                    ToastUtil.Style.BLACK);
                            return;
                        }
                    }

                    // The intent action tells AddKeywordActivity which list the new keyword goes
                    // to, chosen from the tab shown at tap time.
                    Intent intent = new Intent(mContext, AddKeywordActivity.class);
                    switch (mTabState){
                        case BLOCKED_LIST:
                            intent.setAction("com.pelsavio.callblock.activity.AddKeywordActivity.ACTION_BLOCK");
                            break;
                        case APPROVED_LIST:
                            intent.setAction("com.pelsavio.callblock.activity.AddKeywordActivity.ACTION_APPROVE");
                            break;
                        default:
                            break;
                    }
                    startActivity(intent);
                }
            }
        });

        // Tabs are wired after the add button; initTabs goes on to build the pager.
        initTabs();
    }

    private void initTabs(){
        rlContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);

        rlTabBlockedList = (RelativeLayout) rootView.findViewById(R.id.rlTabBlockedList);
        tvTabBlockedList = (TextView)rootView.findViewById(R.id.tvTabBlockedList);
        Utils.setTextViewBold(tvTabBlockedList);
        ivTabBlockedList = (ImageView) rootView.findViewById(R.id.ivTabBlockedList);

        rlTabApprovedList = (RelativeLayout) rootView.findViewById(R.id.rlTabApprovedList);
        tvTabApprovedList = (TextView)rootView.findViewById(R.id.tvTabApprovedList);
        Utils.setTextViewBold(tvTabApprovedList);
        ivTabApprovedList = (ImageView) rootView.findViewById(R.id.ivTabApprovedList);

        rlTabBlockedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTabState(TabState.BLOCKED_LIST);
            }
        });
        rlTabApprovedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTabState(TabState.APPROVED_LIST);
            }
        });

        initMainPager();
    }

    private void initMainPager(){
        // When not yet added, the pager and both child fragments are not created, so the page
        // fields stay null and refreshUI and onSaveInstanceState skip them.
        if (!isAdded()){
            return;
        }

        vpMain = (ContentPagerView)rootView.findViewById(R.id.vpMain);

        List<Fragment> list = new LinkedList<>();

        mKeywordBlockFragment = new KeywordBlockFragment();
        mKeywordApproveFragment = new KeywordApproveFragment();

        // Page 0 is the blocked list and page 1 the approved list; onPageSelected and
        // changeTabState rely on this order.
        list.add(0, mKeywordBlockFragment);
        list.add(1, mKeywordApproveFragment);

        mMainAdapter = new SelectFragmentAdapter(getChildFragmentManager());
        mMainAdapter.addAllFragment(list);

        vpMain.setAdapter(mMainAdapter);
        vpMain.setCurrentItem(0);
        // Swiping is disabled, so page changes come only from changeTabState calling
        // setCurrentItem.
        vpMain.setPagingEnabled(false);

        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int pos, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Maps a page position back to its tab so the header stays in step with the pager.
                switch (pos) {
                    case 0:
                        changeTabState(TabState.BLOCKED_LIST);
                        break;
                    case 1:
                        changeTabState(TabState.APPROVED_LIST);
                        break;
                }
            }
        });
    }

    private void changeTabState(TabState state){
        Log.d(TAG, "changeTabState : " + state.name());

        // The screen event is sent only when the tab actually changes; tapping the current tab
        // only restyles it.
        if(state != mTabState){
            mTabState = state;
            sendUBM();
        }

        mTabState = state;
        // Both tabs are first reset to the inactive look, then the switch below highlights only
        // the chosen one, so exactly one tab appears selected.
        tvTabBlockedList.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
        tvTabApprovedList.setTextColor(mContext.getColor(R.color.sysColorTextSecondary));
        rlTabBlockedList.setBackgroundResource(R.color.transparent);
        rlTabApprovedList.setBackgroundResource(R.color.transparent);

        ivTabBlockedList.setImageResource(R.drawable.icon_tab_blacklist_disabled);
        ivTabApprovedList.setImageResource(R.drawable.icon_tab_whitelist_disabled);

        switch (state){
            case BLOCKED_LIST:
                rlTabBlockedList.setBackgroundResource(R.drawable.bg_tab_list_white);
                tvTabBlockedList.setTextColor(mContext.getColor(R.color.sysColorTextEmphasis));
                ivTabBlockedList.setImageResource(R.drawable.icon_tab_blacklist_normal);
                if(vpMain!=null){
                    vpMain.setCurrentItem(0);
                }
                break;
            case APPROVED_LIST:
                rlTabApprovedList.setBackgroundResource(R.drawable.bg_tab_list_white);
                tvTabApprovedList.setTextColor(mContext.getColor(R.color.sysColorTextEmphasis));
                ivTabApprovedList.setImageResource(R.drawable.icon_tab_whitelist_normal);
                if(vpMain!=null){
                    vpMain.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Set when the add tap was blocked by a missing permission; refreshUI uses it to repeat the
     * tap after the user returns.
     */
    boolean pendingBtnAddAction = false;
    /**
     * refresh main ui info
     */
    public void refreshUI(){
        Log.d(TAG, "refreshUI");
        if(getActivity()==null){
            return;
        }

        // Child pages are refreshed first so their lists are current before any repeated add tap
        // opens a new screen.
        if (mKeywordBlockFragment != null) {
            mKeywordBlockFragment.refreshUI();
        }

        if (mKeywordApproveFragment != null) {
            mKeywordApproveFragment.refreshUI();
        }

        if (pendingBtnAddAction) {
            if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
                if (null != ivAdd && ivAdd.getVisibility() == View.VISIBLE) {
                    // The flag is cleared before the click so the repeated tap does not loop; the
                    // nested refreshUI then runs once with the flag false and stops.
                    pendingBtnAddAction = false;
                    ivAdd.callOnClick();
                    refreshUI();
                }
            } else {
                // Permission is still missing, so the pending tap is dropped rather than retried
                // on every resume.
                pendingBtnAddAction = false;
            }
        }
    }

    public void sendUBM() {
        // Does nothing unless isFocused() reports true; otherwise it records the keyword filter
        // screen as the current page.
        if (!isFocused()){
            return;
        }

        EventHelper.getInstanse().setPage("EV_Screen_KeywordFilter");
        switch (mTabState) {
            case BLOCKED_LIST:
                break;
            case APPROVED_LIST:
                break;
        }
    }
}
