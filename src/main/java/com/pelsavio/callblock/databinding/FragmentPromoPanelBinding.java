/*
 * Wraps the inflated fragment_promo_panel layout, whose root must be a FrameLayout, and exposes
 * its image, header and two text views as typed fields. The inflate methods build the tree and
 * pass its root to bind. bind searches four required descendants in order and constructs the
 * binding only when all exist; otherwise it throws with the first missing ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentPromoPanelBinding implements ViewBinding {
    /**
     * This is the object getRoot returns. It is set from a cast in bind, so a root of another type
     * fails with ClassCastException after the four lookups succeed.
     */
    private final FrameLayout rootView;

    public final ImageView ivKeyImage;

    public final LinearLayout llHeader;

    public final TextView tvDesc;

    public final TextView tvTitle;

    private FragmentPromoPanelBinding(FrameLayout rootView, ImageView ivKeyImage,
            LinearLayout llHeader, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.ivKeyImage = ivKeyImage;
        this.llHeader = llHeader;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPromoPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. parent goes to the inflater only for layout
     * params, and attaching is done by addView afterwards.
     */
    public static FragmentPromoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_promo_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPromoPanelBinding bind(View rootView) {
        int id;
        // Any null lookup breaks out here with id left at that view's ID. For example, a missing
        // llHeader stops the search before tvDesc and tvTitle are examined.
        missingId: {
            id = R.id.ivKeyImage;
            ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyImage == null) {
                break missingId;
            }

            id = R.id.llHeader;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentPromoPanelBinding((FrameLayout) rootView, ivKeyImage, llHeader,
                    tvDesc, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
