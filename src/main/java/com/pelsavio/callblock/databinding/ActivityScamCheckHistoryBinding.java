/*
 * Binds the scam-check history screen's inflated tree to typed fields: a RecyclerView list, two
 * images, three text views and a title-bar RelativeLayout. inflate produces the root and calls
 * bind. bind looks up the seven required children in order, and a missing one aborts with its
 * resource name. The result is an immutable holder whose getRoot returns the RelativeLayout root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityScamCheckHistoryBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivBack;

    public final ImageView ivEmpty;

    public final RelativeLayout rlTitleBar;

    /**
     * Typed as RecyclerView, so the element with id rvList must be a RecyclerView or its lookup in
     * bind throws ClassCastException.
     */
    public final RecyclerView rvList;

    public final TextView tvEmpty;

    public final TextView tvHeaderTitle;

    public final TextView tvRecent;

    private ActivityScamCheckHistoryBinding(RelativeLayout rootView, ImageView ivBack,
            ImageView ivEmpty, RelativeLayout rlTitleBar, RecyclerView rvList, TextView tvEmpty,
            TextView tvHeaderTitle, TextView tvRecent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivEmpty = ivEmpty;
        this.rlTitleBar = rlTitleBar;
        this.rvList = rvList;
        this.tvEmpty = tvEmpty;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvRecent = tvRecent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScamCheckHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScamCheckHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. attachToParent true adds the root through
        // addView and therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_scam_check_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScamCheckHistoryBinding bind(@NonNull View rootView) {
        // The labeled block lets any failed lookup jump straight to the error path, with this
        // variable still naming the failing id.
        int id;
        missingId: {
            // Example: if ivBack is missing, the very first break fires with id equal to
            // R.id.ivBack, and none of the other six ids are looked up.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.rlTitleBar;
            RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvHeaderTitle;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tvRecent;
            TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvRecent == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. At this point all seven
            // children are non-null.
            return new ActivityScamCheckHistoryBinding((RelativeLayout) rootView, ivBack, ivEmpty,
                    rlTitleBar, rvList, tvEmpty, tvHeaderTitle, tvRecent);
        }
        // getResourceName gives the id's package:type/entry form, so the message names the missing
        // view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
