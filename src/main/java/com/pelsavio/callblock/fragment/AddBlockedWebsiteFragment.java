package com.pelsavio.callblock.fragment;

import android.content.Context;

import com.pelsavio.callblock.BlockedWebsiteDBHelper;
import com.pelsavio.callblock.R;

import java.util.ArrayList;

/** Content of the add-blocked-website sheet: Add stores the typed address as blocked. */
public class AddBlockedWebsiteFragment extends AddWebsiteFragment {

    public AddBlockedWebsiteFragment() {
        super(R.string.wtp_add_blocked_website_title, R.string.wtp_add_blocked_website_desc);
    }

    public AddBlockedWebsiteFragment(Context context) {
        super(context, R.string.wtp_add_blocked_website_title, R.string.wtp_add_blocked_website_desc);
    }

    @Override
    protected void add(ArrayList<String> urls) {
        BlockedWebsiteDBHelper.getInstance().addBlocked(urls);
    }
}
