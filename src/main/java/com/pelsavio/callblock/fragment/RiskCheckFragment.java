/*
 * Hosts the risk-check tab, inflating its view once and keeping it in rootView so later
 * onCreateView calls return the same hierarchy. initMainPager puts a single CheckAllInOneFragment
 * into a ContentPagerView through a SelectFragmentAdapter backed by the child fragment manager.
 * Page selection sets the on-touch keyboard state on MainActivity's shared instance. sendUBM
 * records the screen with EventHelper only while the tab is focused.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class RiskCheckFragment extends com.pelsavio.callblock.fragment.MainTabFragmentBase {
    private String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach by casting the host activity, so the host must be a FragmentActivity or the
     * cast throws.
     */
    private FragmentActivity mContext;

    TextView tvTitle;
    View rootView;
    ContentPagerView vpMain;
    SelectFragmentAdapter mMainAdapter;

    CheckAllInOneFragment mCheckAllInOneFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // With this guard, the layout, the title styling, initMainPager and its page listener are
        // each set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_risk_check, container, false);
            tvTitle = rootView.findViewById(R.id.tvTitle);
            Utils.setTextViewBold(tvTitle);
            initMainPager();
        }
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

    private void initMainPager() {
        vpMain = (ContentPagerView) rootView.findViewById(R.id.vpMain);
        List<Fragment> fragmentList = new LinkedList<>();

        mCheckAllInOneFragment = new CheckAllInOneFragment();
        // Inserting at index 0 makes this the first and only page in the list, which matches
        // setCurrentItem(0) below.
        fragmentList.add(0, mCheckAllInOneFragment);

        // getChildFragmentManager ties the page fragments' lifecycle to this fragment rather than
        // to the host activity.
        mMainAdapter = new SelectFragmentAdapter(getChildFragmentManager());
        mMainAdapter.addAllFragment(fragmentList);

        vpMain.setAdapter(mMainAdapter);
        vpMain.setCurrentItem(0, false);
        vpMain.setPagingEnabled(true);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 turns the keyboard touch state on and position 1 turns it off; any
                // other position leaves it unchanged because there is no default case.
                switch (position){
                    case 0:
                        MainActivity.getInstance().setOnTouchKeyboardState(true);
                        break;
                    case 1:
                        MainActivity.getInstance().setOnTouchKeyboardState(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void refreshUI() {
        // Returns early while the fragment has no host activity.
        if (getActivity() == null) {
            return;
        }
    }

    public void sendUBM() {
        // isFocused comes from MainTabFragmentBase; the page event is recorded only for the
        // focused tab, so calling this on a tab that is not focused has no effect.
        if (!isFocused()) {
            return;
        }
        EventHelper.getInstanse().setPage("EV_Screen_RiskCheck_Text");
    }
}
