package com.pelsavio.callblock.fragment;

import android.content.Context;

import com.pelsavio.callblock.ApprovedWebsiteDBHelper;
import com.pelsavio.callblock.R;

import java.util.ArrayList;

/** Content of the add-approved-website sheet: Add stores the typed address as approved (never warned about). */
public class AddApprovedWebsiteFragment extends AddWebsiteFragment {

    public AddApprovedWebsiteFragment() {
        super(R.string.wtp_add_approved_website_title, R.string.wtp_add_approved_website_desc);
    }

    public AddApprovedWebsiteFragment(Context context) {
        super(context, R.string.wtp_add_approved_website_title, R.string.wtp_add_approved_website_desc);
    }

    @Override
    protected void add(ArrayList<String> urls) {
        ApprovedWebsiteDBHelper.getInstance().addApproved(urls);
    }
}
