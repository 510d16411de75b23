package com.pelsavio.callblock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of fragment instances, in the order given to addAllFragment. Every page is
 * resumed with its host, as the tabs expect; MainTabFragmentBase's focus tells which one is shown.
 * A new adapter set on a pager replaces the pages of the one before it.
 */
public class SelectFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public SelectFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addAllFragment(List<Fragment> fragments) {
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
