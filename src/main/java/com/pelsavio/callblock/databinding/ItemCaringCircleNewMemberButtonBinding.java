/*
 * Binds the item_caring_circle_new_member_button layout. inflate expands it and passes the root to
 * bind, which finds ivPlus, tvInviteDesc and tvNewMember by ID and stores them with the
 * RelativeLayout root in an object with final fields. bind stops with a NullPointerException
 * naming the first child it cannot find, so no partly filled instance is ever returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Wrapper class corresponding to R.layout.item_caring_circle_new_member_button.
 */
public final class ItemCaringCircleNewMemberButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPlus;
    @NonNull
    public final TextView tvInviteDesc;
    @NonNull
    public final TextView tvNewMember;

    private ItemCaringCircleNewMemberButtonBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivPlus,
            @NonNull TextView tvInviteDesc,
            @NonNull TextView tvNewMember
    ) {
        this.rootView = rootView;
        this.ivPlus = ivPlus;
        this.tvInviteDesc = tvInviteDesc;
        this.tvNewMember = tvNewMember;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCaringCircleNewMemberButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCaringCircleNewMemberButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params; attaching happens through addView
        // below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_caring_circle_new_member_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCaringCircleNewMemberButtonBinding bind(@NonNull View rootView) {
        // Checked in the order ivPlus, tvInviteDesc, tvNewMember; the first missing one is
        // reported and the rest are not looked up. A view with the right ID but the wrong class
        // fails the assignment with ClassCastException.
        int id = R.id.ivPlus;
        ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
        if (ivPlus == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvInviteDesc;
        TextView tvInviteDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvInviteDesc == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvNewMember;
        TextView tvNewMember = ViewBindings.findChildViewById(rootView, id);
        if (tvNewMember == null) {
            throw missingId(rootView, id);
        }

        // The cast runs only after all three lookups succeed; a root that is not a RelativeLayout
        // throws ClassCastException.
        return new ItemCaringCircleNewMemberButtonBinding((RelativeLayout) rootView, ivPlus,
                tvInviteDesc, tvNewMember);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Resolves the ID to its resource name so the message identifies the missing view.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
