/*
 * Shows the blocked-keyword page: a pager of trending-keyword panels above a vertical list of the
 * keywords already stored as blocked. Both parts are rebuilt from scratch by refreshUI on every
 * resume; blocked keywords come from KeywordDBHelper, and trend panels are parsed from the JSON
 * string in SharedPrefHelper. A trend item gets a panel only if it has a non-empty first label and
 * a non-empty keyword list that the database does not already report as existing. The adapter's
 * saved state is handed in and out through onSaveInstanceState and onRestoreInstanceState.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.BlockKeywordAdapter;
import com.pelsavio.callblock.adapter.SelectFragmentAdapter;
import com.pelsavio.callblock.customview.ContentPagerView;
import com.pelsavio.callblock.model.TrendItem;
import com.pelsavio.callblock.model.TrendItemList;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class KeywordBlockFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();

    private FragmentActivity mContext;

    View rootView;
    RelativeLayout rlTrendContainer;
    ContentPagerView vpTrendPanel;
    TextView tvBlockTitle;
    RecyclerView rvBlockedKeywords;

    SelectFragmentAdapter mTrendAdapter;
    ArrayList<TrendPanelFragment> mTrendPanelFragments = new ArrayList<>();

    BlockKeywordAdapter mKeywordAdapter;

    public KeywordBlockFragment() {
    }

    /**
     * Builds the view eagerly with no parent, so a later onCreateView returns this view instead of
     * inflating again.
     */
    public KeywordBlockFragment(Context context) {
        createContentView(LayoutInflater.from(context), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        // Reuses the first view built, so returning to this page keeps the same views and adapters
        // rather than inflating new ones.
        if(rootView == null) {
            createContentView(inflater, container);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume: ");
        // Reloads both the blocked list and the trend panels each time the page resumes, so
        // entries added elsewhere appear on return.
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
        // Casts to FragmentActivity, so attaching to any other Activity type throws
        // ClassCastException.
        mContext = (FragmentActivity) activity;

        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter exists only after the view is built; before that nothing is saved.
        if(mKeywordAdapter != null) {
            mKeywordAdapter.saveStates(outState);
        }
    }

    /**
     * Not a Fragment lifecycle override: nothing calls it unless a caller does so explicitly, as
     * KeywordFilterFragment forwards its own call here.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(mKeywordAdapter != null) {
            mKeywordAdapter.restoreStates(savedInstanceState);
        }
    }

    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_blocked_keywords, container, false);

        rlTrendContainer = (RelativeLayout) rootView.findViewById(R.id.rlTrendContainer);
        vpTrendPanel = (ContentPagerView) rootView.findViewById(R.id.vpTrendPanel);
        // Trend panels load before the blocked list; the two loads are independent and only share
        // the root view.
        loadTrendKeywords(inflater.getContext());

        tvBlockTitle = (TextView)rootView.findViewById(R.id.tvBlockTitle);
        Utils.setTextViewBold(tvBlockTitle);

        rvBlockedKeywords = (RecyclerView) rootView.findViewById(R.id.rvBlockedKeywords);
        loadBlockedKeywords(inflater.getContext());

        return rootView;
    }

    private void loadTrendKeywords(Context context){
        // Starts from empty lists, so a reload replaces the panels instead of adding to them.
        mTrendPanelFragments = new ArrayList<>();
        List<Fragment> board_list = new LinkedList<>();

        try {
            TrendItemList trendItemList = TrendItemList.parseJson(new JSONObject(SharedPrefHelper.getTrendingKeyword()));
            Log.d(TAG, "loadTrendKeywords trendItemList = " + trendItemList.toString());
            for (TrendItem boardItem : trendItemList.textList) {
                // Drops a trend item whose keywords the database already reports as existing, so
                // the user is not offered a keyword already stored.
                if(boardItem.keywords != null && !boardItem.keywords.isEmpty() &&
                        KeywordDBHelper.getInstance().isKeywordExist(boardItem.keywords)){
                    Log.d(TAG, "loadTrendKeywords keyword " + boardItem.keywords.get(0) + " exist, skip");
                    continue;
                }

                // Passes the item's index in the full parsed list, so items skipped above still
                // count; with items A, B, C and B skipped, C's panel gets index 2.
                TrendPanelFragment panelFragment = new TrendPanelFragment(trendItemList.textList.indexOf(boardItem));
                panelFragment.setMessage(boardItem.text);
                // A panel is kept only when the first label is non-empty and the keyword list is
                // non-empty; otherwise it is built but never added.
                if (boardItem.label != null && !boardItem.label.isEmpty() &&
                        !TextUtils.isEmpty(boardItem.label.get(0))) {
                    panelFragment.setLabel(boardItem.label.get(0));

                    if (boardItem.keywords != null && !boardItem.keywords.isEmpty()) {
                        panelFragment.setKeywords(boardItem.keywords);
                        mTrendPanelFragments.add(panelFragment);
                        board_list.add(panelFragment);
                    }
                }
            }

            Log.d(TAG, "loadTrendKeywords init size : " + board_list.size());

            // Uses the child fragment manager, so the panel fragments belong to this fragment
            // rather than to the activity.
            mTrendAdapter = new SelectFragmentAdapter(getChildFragmentManager());
            mTrendAdapter.addAllFragment(board_list);

            // Keeps the page the user was on, clamped to the new panel count: if page 4 was
            // showing and only 3 panels remain, page 2 is selected.
            int previous_index = vpTrendPanel.getCurrentItem();
            if (previous_index >= mTrendAdapter.getCount()) {
                previous_index = mTrendAdapter.getCount() - 1;
            }

            // Hides the whole trend area when no panel survives the filtering.
            if(mTrendAdapter.getCount() == 0){
                rlTrendContainer.setVisibility(View.GONE);
            }else {
                rlTrendContainer.setVisibility(View.VISIBLE);
            }
            vpTrendPanel.setAdapter(mTrendAdapter);
            vpTrendPanel.setCurrentItem(previous_index);
            vpTrendPanel.setPagingEnabled(true);
            vpTrendPanel.setPageMargin((int) Utils.convertDpToPixel(20.0f, context));
            vpTrendPanel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int pos, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int pos) {
                }
            });
        }catch (Exception exception){
            // Any failure, such as a missing or malformed JSON string, hides the trend area
            // instead of showing a partial pager.
            rlTrendContainer.setVisibility(View.GONE);
            Log.e(TAG, "loadTrendKeywords failed " + exception.getMessage());
        }
    }

    private void loadBlockedKeywords(Context context){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlockedKeywords.setLayoutManager(layoutManager);
        // The adapter gets the block list read at this moment; later database changes show only
        // after the next reload.
        mKeywordAdapter = new BlockKeywordAdapter(context, KeywordDBHelper.getInstance().readBlockList());
        rvBlockedKeywords.setAdapter(mKeywordAdapter);
    }


    public void refreshUI(){
        // Returns while detached, since both loads need an Activity context.
        if (getActivity() == null) {
            return;
        }

        loadBlockedKeywords(getActivity());
        loadTrendKeywords(getActivity());
    }
}
