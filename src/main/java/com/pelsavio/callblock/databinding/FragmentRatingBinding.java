/*
 * Wraps the inflated fragment_rating layout, exposing two buttons, a Lottie animation view and two
 * text views as typed fields on a RelativeLayout root. inflate builds the tree and passes the root
 * to bind. bind looks up the five views in a fixed order and constructs the binding only if every
 * one is present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class FragmentRatingBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnBad;

    public final Button btnGood;

    /**
     * Typed as LottieAnimationView, so the layout element with ID lavKeyImage must be that class.
     * If it is not, the generic lookup's result fails with ClassCastException when assigned in
     * bind.
     */
    public final LottieAnimationView lavKeyImage;

    public final TextView tvRatingDesc;

    public final TextView tvRatingTitle;

    private FragmentRatingBinding(RelativeLayout rootView, Button btnBad, Button btnGood,
            LottieAnimationView lavKeyImage, TextView tvRatingDesc, TextView tvRatingTitle) {
        this.rootView = rootView;
        this.btnBad = btnBad;
        this.btnGood = btnGood;
        this.lavKeyImage = lavKeyImage;
        this.tvRatingDesc = tvRatingDesc;
        this.tvRatingTitle = tvRatingTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. The inflater receives parent only to
     * build layout params, and the root is attached afterwards with addView.
     */
    public static FragmentRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRatingBinding bind(View rootView) {
        int id;
        // Each null result breaks out with id still set to that view's ID. For example, a missing
        // lavKeyImage leaves tvRatingDesc and tvRatingTitle unsearched and is the only ID named.
        missingId: {
            id = R.id.btnBad;
            Button btnBad = ViewBindings.findChildViewById(rootView, id);
            if (btnBad == null) {
                break missingId;
            }

            id = R.id.btnGood;
            Button btnGood = ViewBindings.findChildViewById(rootView, id);
            if (btnGood == null) {
                break missingId;
            }

            id = R.id.lavKeyImage;
            LottieAnimationView lavKeyImage = ViewBindings.findChildViewById(rootView, id);
            if (lavKeyImage == null) {
                break missingId;
            }

            id = R.id.tvRatingDesc;
            TextView tvRatingDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingDesc == null) {
                break missingId;
            }

            id = R.id.tvRatingTitle;
            TextView tvRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingTitle == null) {
                break missingId;
            }

            // The cast happens only after all five lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new FragmentRatingBinding((RelativeLayout) rootView, btnBad, btnGood, lavKeyImage,
                    tvRatingDesc, tvRatingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
