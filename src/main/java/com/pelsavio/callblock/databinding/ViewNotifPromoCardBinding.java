/*
 * Binds the notification promo card layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds the tree from R.layout.view_notif_promo_card and passes the root to bind. bind
 * looks up seven required descendants in a fixed order and builds an immutable holder only when
 * all are found; otherwise it throws, naming the first missing id. rlNotifPromoContainer and
 * getRoot refer to the same root object.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewNotifPromoCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNotifPromoAllow;

    @NonNull
    public final ImageView ivNotifPromoToggle;

    @NonNull
    public final LinearLayout llNotifPromoExpanded;

    @NonNull
    public final LinearLayout llNotifPromoHeader;

    /**
     * This is the same object as rootView: it is taken from the root by a cast, not looked up as a
     * child.
     */
    @NonNull
    public final RelativeLayout rlNotifPromoContainer;

    @NonNull
    public final TextView tvNotifPromoExpandedDesc;

    @NonNull
    public final TextView tvNotifPromoNewTag;

    @NonNull
    public final TextView tvNotifPromoTitle;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * found.
     */
    private ViewNotifPromoCardBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNotifPromoAllow,
            @NonNull ImageView ivNotifPromoToggle, @NonNull LinearLayout llNotifPromoExpanded,
            @NonNull LinearLayout llNotifPromoHeader, @NonNull RelativeLayout rlNotifPromoContainer,
            @NonNull TextView tvNotifPromoExpandedDesc, @NonNull TextView tvNotifPromoNewTag,
            @NonNull TextView tvNotifPromoTitle) {
        this.rootView = rootView;
        this.btnNotifPromoAllow = btnNotifPromoAllow;
        this.ivNotifPromoToggle = ivNotifPromoToggle;
        this.llNotifPromoExpanded = llNotifPromoExpanded;
        this.llNotifPromoHeader = llNotifPromoHeader;
        this.rlNotifPromoContainer = rlNotifPromoContainer;
        this.tvNotifPromoExpandedDesc = tvNotifPromoExpandedDesc;
        this.tvNotifPromoNewTag = tvNotifPromoNewTag;
        this.tvNotifPromoTitle = tvNotifPromoTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNotifPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNotifPromoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only, and attachToParent decides the addView below,
        // which throws if parent is null.
        @NonNull View root = inflater.inflate(R.layout.view_notif_promo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNotifPromoCardBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so that after a break the error names exactly
        // the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared throw below, and only
        // a complete set reaches the return inside it. For example, if the button and toggle exist
        // but llNotifPromoExpanded does not, id is R.id.llNotifPromoExpanded at the break, and the
        // later ids are never checked.
        missingId: {
            id = R.id.btnNotifPromoAllow;
            // The generic lookup is cast to the declared type, so a view with this id but another
            // class throws ClassCastException here.
            Button btnNotifPromoAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifPromoAllow == null) {
                break missingId;
            }

            id = R.id.ivNotifPromoToggle;
            ImageView ivNotifPromoToggle = ViewBindings.findChildViewById(rootView, id);
            if (ivNotifPromoToggle == null) {
                break missingId;
            }

            id = R.id.llNotifPromoExpanded;
            LinearLayout llNotifPromoExpanded = ViewBindings.findChildViewById(rootView, id);
            if (llNotifPromoExpanded == null) {
                break missingId;
            }

            id = R.id.llNotifPromoHeader;
            LinearLayout llNotifPromoHeader = ViewBindings.findChildViewById(rootView, id);
            if (llNotifPromoHeader == null) {
                break missingId;
            }

            // There is no lookup and id is not changed here; the root is cast to RelativeLayout,
            // which throws ClassCastException if the inflated root is another type.
            RelativeLayout rlNotifPromoContainer = (RelativeLayout) rootView;

            id = R.id.tvNotifPromoExpandedDesc;
            TextView tvNotifPromoExpandedDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifPromoExpandedDesc == null) {
                break missingId;
            }

            id = R.id.tvNotifPromoNewTag;
            TextView tvNotifPromoNewTag = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifPromoNewTag == null) {
                break missingId;
            }

            id = R.id.tvNotifPromoTitle;
            TextView tvNotifPromoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifPromoTitle == null) {
                break missingId;
            }

            return new ViewNotifPromoCardBinding((RelativeLayout) rootView, btnNotifPromoAllow, ivNotifPromoToggle,
                    llNotifPromoExpanded, llNotifPromoHeader, rlNotifPromoContainer, tvNotifPromoExpandedDesc,
                    tvNotifPromoNewTag, tvNotifPromoTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
