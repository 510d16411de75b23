/*
 * Binds the item_caring_circle_profile_entry layout to a name TextView and an avatar view, held
 * with the RelativeLayout root. inflate builds the views and calls bind. bind also works on an
 * already inflated view and throws a NullPointerException naming any child it cannot find.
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
 * Wrapper class corresponding to R.layout.item_caring_circle_profile_entry.
 */
public final class ItemCaringCircleProfileEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvName;
    /**
     * Held as a plain View, so a view of any class with this ID passes bind; callers that need a
     * narrower type must cast it themselves.
     */
    @NonNull
    public final View vAvatar;

    private ItemCaringCircleProfileEntryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView tvName,
            @NonNull View vAvatar
    ) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.vAvatar = vAvatar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCaringCircleProfileEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCaringCircleProfileEntryBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent only supplies layout params, and addView
        // below needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_caring_circle_profile_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCaringCircleProfileEntryBinding bind(@NonNull View rootView) {
        // tvName is checked before vAvatar, so when both are absent only tvName is reported.
        int id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vAvatar;
        View vAvatar = ViewBindings.findChildViewById(rootView, id);
        if (vAvatar == null) {
            throw missingId(rootView, id);
        }

        // Reached only when both children exist; a root that is not a RelativeLayout throws
        // ClassCastException here.
        return new ItemCaringCircleProfileEntryBinding((RelativeLayout) rootView, tvName, vAvatar);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Gives the message the ID's resource name, of the form package:id/tvName.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
