/*
 * Binds the item_caring_circle_member layout to typed view references. inflate expands the layout
 * and hands its root to bind. bind looks up twelve child views by ID and packs them, with the
 * RelativeLayout root, into one object whose fields are all final. bind can also be called
 * directly on a view already inflated from this layout. Because the private constructor runs only
 * after every lookup succeeds, an instance always holds a full set of views; a missing child makes
 * bind throw before any object exists.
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
 * Wrapper class corresponding to R.layout.item_caring_circle_member.
 */
public final class ItemCaringCircleMemberBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final RelativeLayout rlAlertBadge;
    @NonNull
    public final RelativeLayout rlMiddleBadge;
    @NonNull
    public final RelativeLayout rlStatusBadge;
    @NonNull
    public final ImageView rlWarningBadge;
    @NonNull
    public final TextView tvActionText;
    @NonNull
    public final TextView tvAlertCount;
    @NonNull
    public final TextView tvInvitedBadge;
    @NonNull
    public final TextView tvMemberName;
    @NonNull
    public final TextView tvMiddleCount;
    @NonNull
    public final TextView tvScamDesc;
    @NonNull
    public final ImageView vAvatar;

    /**
     * Private, so instances come only from bind once every lookup has succeeded; it just stores
     * the references it is given.
     */
    private ItemCaringCircleMemberBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivArrow,
            @NonNull RelativeLayout rlAlertBadge,
            @NonNull RelativeLayout rlMiddleBadge,
            @NonNull RelativeLayout rlStatusBadge,
            @NonNull ImageView rlWarningBadge,
            @NonNull TextView tvActionText,
            @NonNull TextView tvAlertCount,
            @NonNull TextView tvInvitedBadge,
            @NonNull TextView tvMemberName,
            @NonNull TextView tvMiddleCount,
            @NonNull TextView tvScamDesc,
            @NonNull ImageView vAvatar
    ) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rlAlertBadge = rlAlertBadge;
        this.rlMiddleBadge = rlMiddleBadge;
        this.rlStatusBadge = rlStatusBadge;
        this.rlWarningBadge = rlWarningBadge;
        this.tvActionText = tvActionText;
        this.tvAlertCount = tvAlertCount;
        this.tvInvitedBadge = tvInvitedBadge;
        this.tvMemberName = tvMemberName;
        this.tvMiddleCount = tvMiddleCount;
        this.tvScamDesc = tvScamDesc;
        this.vAvatar = vAvatar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCaringCircleMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCaringCircleMemberBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, and the parent, when given, only supplies
        // the root's layout params. Attaching is done by addView below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_caring_circle_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCaringCircleMemberBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing view. For example, if ivArrow
        // is present but rlAlertBadge is absent, the exception names rlAlertBadge and no later ID
        // is checked. findChildViewById returns whatever type the variable expects, so a view that
        // has the ID but another class fails the assignment with ClassCastException instead of the
        // missing-ID error.
        int id = R.id.ivArrow;
        ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
        if (ivArrow == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlAlertBadge;
        RelativeLayout rlAlertBadge = ViewBindings.findChildViewById(rootView, id);
        if (rlAlertBadge == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlMiddleBadge;
        RelativeLayout rlMiddleBadge = ViewBindings.findChildViewById(rootView, id);
        if (rlMiddleBadge == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlStatusBadge;
        RelativeLayout rlStatusBadge = ViewBindings.findChildViewById(rootView, id);
        if (rlStatusBadge == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlWarningBadge;
        ImageView rlWarningBadge = ViewBindings.findChildViewById(rootView, id);
        if (rlWarningBadge == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvActionText;
        TextView tvActionText = ViewBindings.findChildViewById(rootView, id);
        if (tvActionText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvAlertCount;
        TextView tvAlertCount = ViewBindings.findChildViewById(rootView, id);
        if (tvAlertCount == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvInvitedBadge;
        TextView tvInvitedBadge = ViewBindings.findChildViewById(rootView, id);
        if (tvInvitedBadge == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvMemberName;
        TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
        if (tvMemberName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvMiddleCount;
        TextView tvMiddleCount = ViewBindings.findChildViewById(rootView, id);
        if (tvMiddleCount == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvScamDesc;
        TextView tvScamDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvScamDesc == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vAvatar;
        ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
        if (vAvatar == null) {
            throw missingId(rootView, id);
        }

        // The cast comes only after all twelve lookups pass; a root that is not a RelativeLayout
        // throws ClassCastException here.
        return new ItemCaringCircleMemberBinding((RelativeLayout) rootView, ivArrow, rlAlertBadge,
                rlMiddleBadge, rlStatusBadge, rlWarningBadge, tvActionText, tvAlertCount,
                tvInvitedBadge, tvMemberName, tvMiddleCount, tvScamDesc, vAvatar);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Turns the numeric ID into its resource name, a string of the form package:id/tvScamDesc,
        // so the message names the view rather than a raw integer. The exception is returned
        // rather than thrown, so each call site in bind reads as an explicit throw.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
