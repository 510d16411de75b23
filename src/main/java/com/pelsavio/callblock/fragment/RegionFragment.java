/*
 * Lists the supported countries in a RegionAdapter and filters them as the user types in a search
 * box. It can be hosted as a normal fragment, or built through the Context constructor, which
 * inflates the view and creates the adapter at once so getRootView and setOnClickItemListener can
 * be used before attachment. Each text change reruns performSearch, which keeps regions whose
 * localized name, region code, US-English name or dialing code starts with the typed text. Empty
 * text restores the full list by rebuilding the adapter, and loadRegion reapplies the stored click
 * listener to each new adapter.
 */
package com.pelsavio.callblock.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.adapter.RegionAdapter;
import com.pelsavio.util.Log;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class RegionFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName();

    ListView lvRegions;
    RelativeLayout rlEmptySearch;
    RelativeLayout rlSearchBox;
    EditText etSearchBox;

    TextView tvEmptySearchTitle;
    TextView tvEmptySearchDesc;

    View rootView;
    RegionAdapter mRegionAdapter;
    TextView focusedView = null;
    RegionAdapter.OnClickItemListener onClickItemListener;

    private Context mContext;

    /**
     * The framework recreates fragments through a public no-argument constructor; on this path the
     * view is built in onCreateView.
     */
    public RegionFragment() {


    }

    /**
     * Building the view here means onCreateView later finds rootView set and reuses it instead of
     * inflating again.
     */
    public RegionFragment(Context context) {
        mContext = context;
        createContentView(LayoutInflater.from(context), null);
        loadRegion();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * A null listener is ignored and the previous one is kept. mRegionAdapter must already exist,
     * which on the no-argument path is only true after onCreateView.
     */
    public void setOnClickItemListener(RegionAdapter.OnClickItemListener l) {

        if (l != null) {
            onClickItemListener = l;
            mRegionAdapter.setOnClickItemListener(l);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        // The existing view and adapter are kept, so a listener already given to the adapter is
        // not lost.
        if (rootView == null) {
            createContentView(inflater, container);
            loadRegion();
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
        // onAttach(Context) below only delegates, so mContext is set only through this older
        // callback or through the Context constructor.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * container supplies layout parameters only; attachToRoot is false.
     */
    private View createContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_region, container, false);
        lvRegions = (ListView) rootView.findViewById(R.id.lvRegions);
        rlEmptySearch = (RelativeLayout) rootView.findViewById(R.id.rlEmptySearch);
        tvEmptySearchTitle = (TextView) rootView.findViewById(R.id.tvEmptySearchTitle);
        tvEmptySearchDesc = (TextView) rootView.findViewById(R.id.tvEmptySearchDesc);

        initHeader();

        return rootView;
    }


    /**
     * Returns when detached and otherwise does nothing.
     */
    public void refreshUI() {
        if (getActivity() == null) {
            return;
        }
    }

    private void initHeader() {

        rlSearchBox = (RelativeLayout) rootView.findViewById(R.id.rlSearchBox);
        etSearchBox = (EditText) rootView.findViewById(R.id.etSearchBox);

        etSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedView = null;
                performSearch(etSearchBox);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A new adapter replaces the old one on each call, which also drops any filtered contents, and
     * the stored listener, possibly null, is passed to it.
     */
    public void loadRegion() {

        mRegionAdapter = new RegionAdapter(mContext, Utils.getSupportedCountry());
        mRegionAdapter.setOnClickItemListener(onClickItemListener);
        lvRegions.setAdapter(mRegionAdapter);

    }


    public void performSearch(EditText edt) {
        // Blank text shows the full list and hides the empty-search view.
        if (edt != null && !TextUtils.isEmpty(edt.getText().toString())) {

            ArrayList<String> matchedRegions = new ArrayList<String>();

            for (String s : Utils.getSupportedCountry()) {
                // The four tests run in order and the first hit adds the region, so each region is
                // added at most once. For example, "44" matches GB through its dialing code, and
                // "de" matches code DE and any region whose localized name starts with "de".
                Locale locale = new Locale(Locale.getDefault().getLanguage(), s);
                String country = locale.getDisplayCountry();

                Locale localeUs = new Locale( Locale.US.getLanguage(), s);
                String countryUs = localeUs.getDisplayCountry(Locale.US);

                // An exception while testing one region skips only that region; the loop
                // continues.
                try {
                    if (country.toLowerCase().startsWith(edt.getText().toString().toLowerCase())) {
                        matchedRegions.add(s);
                    } else if (s.toLowerCase().startsWith(edt.getText().toString().toLowerCase())) {
                        matchedRegions.add(s);
                    } else if (countryUs.toLowerCase().startsWith(edt.getText().toString().toLowerCase())) {
                        matchedRegions.add(s);
                    } else if (String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(s.toUpperCase())).toLowerCase().startsWith(edt.getText().toString().toLowerCase())) {
                        matchedRegions.add(s);
                    }
                } catch (Exception e) {
                }


            }

            // Matches replace the adapter's contents; with no match the list is hidden and the
            // empty-search view is shown instead.
            if (!matchedRegions.isEmpty()) {
                mRegionAdapter.setArrayList(matchedRegions);
                rlEmptySearch.setVisibility(View.GONE);
                lvRegions.setVisibility(View.VISIBLE);
            }else{
                lvRegions.setVisibility(View.GONE);
                rlEmptySearch.setVisibility(View.VISIBLE);
            }

        } else {
            lvRegions.setVisibility(View.VISIBLE);
            rlEmptySearch.setVisibility(View.GONE);

            loadRegion();
        }


    }

}
