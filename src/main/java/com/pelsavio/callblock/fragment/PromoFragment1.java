package com.pelsavio.callblock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelsavio.callblock.R;
import com.pelsavio.util.Utils;

/**
 * Page 1 of the permission promo pager on TotalPermissionActivity: a title over a short list of
 * what the app protects once permissions are given.
 */
public class PromoFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_promo1, container, false);
        Utils.setTextViewBold(rootView.findViewById(R.id.tvTitle));
        return rootView;
    }
}
