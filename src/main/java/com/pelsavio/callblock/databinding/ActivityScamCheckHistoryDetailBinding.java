/*
 * Gives typed access to ten views of the activity_scam_check_history_detail layout, from
 * actionContainer to tvHeaderTitle, under a RelativeLayout root. Both inflate overloads end in
 * bind, and bind can also be given a root that was inflated elsewhere. bind resolves the ten ids
 * in a fixed order and builds an instance only when all of them are found, so each public field is
 * non-null for the life of the object. The root stays private and is reached through getRoot.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityScamCheckHistoryDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final LinearLayout arrowDividerContainer;
    @NonNull
    public final ImageView ivArrowDown;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout resultCardContainer;

    @NonNull
    public final View resultDividerEnd;
    @NonNull
    public final View resultDividerStart;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvHeaderTitle;

    /**
     * Private, so bind is the only way to build an instance, which guarantees that no argument is
     * null.
     */
    private ActivityScamCheckHistoryDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actionContainer, @NonNull LinearLayout arrowDividerContainer, @NonNull ImageView ivArrowDown, @NonNull ImageView ivBack, @NonNull ImageView ivImage, @NonNull LinearLayout resultCardContainer, @NonNull View resultDividerEnd, @NonNull View resultDividerStart, @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.arrowDividerContainer = arrowDividerContainer;
        this.ivArrowDown = ivArrowDown;
        this.ivBack = ivBack;
        this.ivImage = ivImage;
        this.resultCardContainer = resultCardContainer;
        this.resultDividerEnd = resultDividerEnd;
        this.resultDividerStart = resultDividerStart;
        this.rlTitleBar = rlTitleBar;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    /**
     * Looks the views up in alphabetical field order, with each lookup nested inside the success
     * of the one before. The first missing view therefore ends the chain, and later ids are never
     * tried.
     */
    @NonNull
    public static ActivityScamCheckHistoryDetailBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so when a lookup returns null, control leaves the
        // nest with id still set to that view. For example, if only ivBack is absent, id equals
        // R.id.ivBack and the exception names it.
        int id = R.id.actionContainer;
        LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
        if (actionContainer != null) {
            id = R.id.arrowDividerContainer;
            LinearLayout arrowDividerContainer = ViewBindings.findChildViewById(rootView, id);
            if (arrowDividerContainer != null) {
                id = R.id.ivArrowDown;
                ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
                if (ivArrowDown != null) {
                    id = R.id.ivBack;
                    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                    if (ivBack != null) {
                        id = R.id.ivImage;
                        ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
                        if (ivImage != null) {
                            id = R.id.resultCardContainer;
                            LinearLayout resultCardContainer = ViewBindings.findChildViewById(rootView, id);
                            if (resultCardContainer != null) {
                                id = R.id.resultDividerEnd;
                                View resultDividerEnd = ViewBindings.findChildViewById(rootView, id);
                                if (resultDividerEnd != null) {
                                    id = R.id.resultDividerStart;
                                    View resultDividerStart = ViewBindings.findChildViewById(rootView, id);
                                    if (resultDividerStart != null) {
                                        id = R.id.rlTitleBar;
                                        RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
                                        if (rlTitleBar != null) {
                                            id = R.id.tvHeaderTitle;
                                            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (tvHeaderTitle != null) {
                                                // The root must itself be a RelativeLayout; any
                                                // other root type fails here with
                                                // ClassCastException, even after all ten lookups
                                                // succeeded.
                                                return new ActivityScamCheckHistoryDetailBinding((RelativeLayout) rootView, actionContainer, arrowDividerContainer, ivArrowDown, ivBack, ivImage, resultCardContainer, resultDividerEnd, resultDividerStart, rlTitleBar, tvHeaderTitle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root's layout attributes are not turned into layout parameters, and the
     * view is returned detached.
     */
    @NonNull
    public static ActivityScamCheckHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScamCheckHistoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself rather than
        // the parent. The parent only supplies layout parameters, and attaching is done by hand
        // below.
        View inflate = inflater.inflate(R.layout.activity_scam_check_history_detail, parent, false);
        // A true attachToParent needs a non-null parent, since addView is then called on it.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
