/*
 * Gives typed access to the views of the dialog_common layout: title and message texts, two
 * RelativeLayout buttons with their labels, the LinearLayout holding them and two divider views.
 * The root RelativeLayout is exposed twice, through getRoot() and as rlRootView, and bind takes it
 * from the passed view instead of searching for it. Every other field is required, and bind builds
 * the object only when all nine child lookups succeed.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCommonBinding implements ViewBinding {
    public final RelativeLayout btnAction;
    public final RelativeLayout btnCancel;
    public final LinearLayout llAction;
    private final RelativeLayout rootView;
    /**
     * References the same object as rootView, so changes made through it, such as visibility or
     * padding, apply to the whole dialog.
     */
    public final RelativeLayout rlRootView;
    public final TextView tvAction;
    public final TextView tvCancel;
    public final TextView tvMessage;
    public final TextView tvTitle;
    /**
     * Typed as plain View, so bind applies no cast to it and any view class found under vDivider
     * is accepted.
     */
    public final View vDivider;
    public final View vDivider2;

    private DialogCommonBinding(RelativeLayout rootView, RelativeLayout btnAction, RelativeLayout btnCancel, LinearLayout llAction, RelativeLayout rlRootView, TextView tvAction, TextView tvCancel, TextView tvMessage, TextView tvTitle, View vDivider, View vDivider2) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.btnCancel = btnCancel;
        this.llAction = llAction;
        this.rlRootView = rlRootView;
        this.tvAction = tvAction;
        this.tvCancel = tvCancel;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
        this.vDivider2 = vDivider2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogCommonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogCommonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_common, viewGroup, false);
        // Attaching happens after inflation, so the root is added as viewGroup's last child.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogCommonBinding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.btnAction;
        RelativeLayout btnAction = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnAction);
        if (btnAction != null) {
            i = R.id.btnCancel;
            RelativeLayout btnCancel = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnCancel);
            if (btnCancel != null) {
                i = R.id.llAction;
                LinearLayout llAction = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llAction);
                if (llAction != null) {
                    // rlRootView is not searched for: the passed view itself is cast and used, so
                    // it can never trigger the missing-view error, and a root that is not a
                    // RelativeLayout throws ClassCastException here after three lookups have
                    // already run.
                    RelativeLayout rlRootView = (RelativeLayout) view;
                    i = R.id.tvAction;
                    TextView tvAction = (TextView) ViewBindings.findChildViewById(view, R.id.tvAction);
                    if (tvAction != null) {
                        i = R.id.tvCancel;
                        TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tvCancel);
                        if (tvCancel != null) {
                            i = R.id.tvMessage;
                            TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                            if (tvMessage != null) {
                                i = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                                if (tvTitle != null) {
                                    i = R.id.vDivider;
                                    // No cast is applied to either divider lookup, so only its
                                    // presence is checked.
                                    View vDivider = ViewBindings.findChildViewById(view, R.id.vDivider);
                                    if (vDivider != null) {
                                        i = R.id.vDivider2;
                                        View vDivider2 = ViewBindings.findChildViewById(view, R.id.vDivider2);
                                        if (vDivider2 != null) {
                                            // rlRootView is passed for both the rootView and
                                            // rlRootView parameters, so getRoot() and the
                                            // rlRootView field return the same object.
                                            return new DialogCommonBinding(rlRootView, btnAction, btnCancel, llAction, rlRootView, tvAction, tvCancel, tvMessage, tvTitle, vDivider, vDivider2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry form, so a missing divider is
        // reported by a name ending in id/vDivider rather than as a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
