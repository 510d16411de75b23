/*
 * Binds the item_chatbot_history layout to two icon ImageViews, two nested RelativeLayout
 * containers and two TextViews under a RelativeLayout root. inflate expands the layout and passes
 * the root to bind. bind resolves the six children in a fixed order and either returns an object
 * holding final references to them or throws a NullPointerException naming the first missing ID.
 * Both icon views are always bound, so a caller can change either one on the same row without
 * another lookup.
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
 * Wrapper class corresponding to R.layout.item_chatbot_history.
 */
public final class ItemChatbotHistoryBinding implements ViewBinding {
    /**
     * The outer root, exposed through getRoot; rlContainer and rlIconContainer are separate nested
     * layouts of the same class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBotIcon;
    @NonNull
    public final ImageView ivUserIcon;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RelativeLayout rlIconContainer;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvRole;

    private ItemChatbotHistoryBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivBotIcon,
            @NonNull ImageView ivUserIcon,
            @NonNull RelativeLayout rlContainer,
            @NonNull RelativeLayout rlIconContainer,
            @NonNull TextView tvMessage,
            @NonNull TextView tvRole
    ) {
        this.rootView = rootView;
        this.ivBotIcon = ivBotIcon;
        this.ivUserIcon = ivUserIcon;
        this.rlContainer = rlContainer;
        this.rlIconContainer = rlIconContainer;
        this.tvMessage = tvMessage;
        this.tvRole = tvRole;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatbotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatbotHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below rather than the inflater; parent must therefore be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_chatbot_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatbotHistoryBinding bind(@NonNull View rootView) {
        // The order is ivBotIcon, ivUserIcon, rlContainer, rlIconContainer, tvMessage, tvRole. If
        // only tvRole is absent, five lookups succeed and the sixth throws, so nothing is
        // returned.
        int id = R.id.ivBotIcon;
        ImageView ivBotIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivBotIcon == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ivUserIcon;
        ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivUserIcon == null) {
            throw missingId(rootView, id);
        }

        // The container lookups expect RelativeLayout; a view with this ID but another class fails
        // the assignment with ClassCastException rather than the missing-ID error.
        id = R.id.rlContainer;
        RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
        if (rlContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rlIconContainer;
        RelativeLayout rlIconContainer = ViewBindings.findChildViewById(rootView, id);
        if (rlIconContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvMessage;
        TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
        if (tvMessage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvRole;
        TextView tvRole = ViewBindings.findChildViewById(rootView, id);
        if (tvRole == null) {
            throw missingId(rootView, id);
        }

        // The cast of the root happens only after all six children are found; a root that is not a
        // RelativeLayout throws ClassCastException here.
        return new ItemChatbotHistoryBinding((RelativeLayout) rootView, ivBotIcon, ivUserIcon,
                rlContainer, rlIconContainer, tvMessage, tvRole);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Resolves the ID to a name such as package:id/tvRole for the exception text.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
