/*
 * Binds the item_contact_group layout to its one TextView, tvGroupName, under a RelativeLayout
 * root, through inflate and then bind. bind throws a NullPointerException naming the ID if that
 * child is missing.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Wrapper class corresponding to R.layout.item_contact_group.
 */
public final class ItemContactGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvGroupName;

    private ItemContactGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.tvGroupName = tvGroupName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes give no layout params until it is placed in
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only supplies layout params; addView below does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_contact_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactGroupBinding bind(@NonNull View rootView) {
        int id = R.id.tvGroupName;
        TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup, the message is built inline instead of through a helper. It names
        // the ID's resource name in the same form the other bindings use.
        if (tvGroupName == null) {
            String missingName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingName);
        }

        // The root is cast only after tvGroupName is found; a root that is not a RelativeLayout
        // throws ClassCastException.
        return new ItemContactGroupBinding((RelativeLayout) rootView, tvGroupName);
    }
}
