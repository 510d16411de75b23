/*
 * Binds the item_contact layout to its three TextViews, tvGroupName, tvName and tvNumber, under a
 * RelativeLayout root. inflate expands the layout and hands it to bind. bind looks up each child
 * by ID and either returns an object with final references or throws a NullPointerException that
 * names the missing ID.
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
 * Wrapper class corresponding to R.layout.item_contact.
 */
public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Uses the same ID name as the single field of ItemContactGroupBinding; each binding searches
     * for R.id.tvGroupName only beneath its own root.
     */
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;

    private ItemContactBinding(@NonNull RelativeLayout rootView,
                               @NonNull TextView tvGroupName,
                               @NonNull TextView tvName,
                               @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.tvGroupName = tvGroupName;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes produce no layout params here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflation never attaches; addView below does it, so a null parent with attachToParent
        // true is not allowed.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // Checked as tvGroupName, tvName, tvNumber; the first one missing is the only one
        // reported.
        int id = R.id.tvGroupName;
        TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
        if (tvGroupName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvNumber;
        TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
        if (tvNumber == null) {
            throw missingId(rootView, id);
        }

        // The cast to RelativeLayout runs after all three lookups; a root of another class throws
        // ClassCastException.
        return new ItemContactBinding((RelativeLayout) rootView, tvGroupName, tvName, tvNumber);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Puts the ID's resource name into the message so the absent view is identifiable.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
