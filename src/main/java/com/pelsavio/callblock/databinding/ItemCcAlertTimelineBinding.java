/*
 * Binds the item_cc_alert_timeline layout, whose root is a LinearLayout, to two TextViews and two
 * plain Views. inflate expands the layout and hands the root to bind. bind looks up each child by
 * ID and either returns an object with final references or throws a NullPointerException naming
 * the first child it cannot find.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Wrapper class corresponding to R.layout.item_cc_alert_timeline.
 */
public final class ItemCcAlertTimelineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    /**
     * vDot and vLine are typed as plain View, so bind accepts any view class under their IDs.
     */
    @NonNull
    public final View vDot;
    @NonNull
    public final View vLine;

    private ItemCcAlertTimelineBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView tvContent,
                                       @NonNull TextView tvTime,
                                       @NonNull View vDot,
                                       @NonNull View vLine) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.vDot = vDot;
        this.vLine = vLine;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCcAlertTimelineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCcAlertTimelineBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params; addView below attaches it and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_cc_alert_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCcAlertTimelineBinding bind(@NonNull View rootView) {
        // The order is tvContent, tvTime, vDot, vLine. If only vLine is missing, three lookups
        // succeed and the fourth throws, naming vLine.
        int id = R.id.tvContent;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvTime;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vDot;
        View vDot = ViewBindings.findChildViewById(rootView, id);
        if (vDot == null) {
            throw missingId(rootView, id);
        }

        id = R.id.vLine;
        View vLine = ViewBindings.findChildViewById(rootView, id);
        if (vLine == null) {
            throw missingId(rootView, id);
        }

        // The cast to LinearLayout comes last; a root of another class throws ClassCastException
        // after all lookups have passed.
        return new ItemCcAlertTimelineBinding((LinearLayout) rootView, tvContent, tvTime, vDot, vLine);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Converts the numeric ID into its resource name so the message shows which view is
        // absent.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
