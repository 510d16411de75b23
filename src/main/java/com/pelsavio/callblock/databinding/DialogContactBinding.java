/*
 * Binds the dialog_contact layout: a RelativeLayout root holding a header block (a RelativeLayout,
 * an ImageView and a TextView) and a close ImageView. As in the other bindings, inflate creates
 * the tree and delegates to bind, which checks the four searched children in order and throws a
 * NullPointerException naming the first one missing. The root is also published as rlRootView,
 * taken from the passed view rather than searched for.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogContactBinding implements ViewBinding {
    public final ImageView ivClose;
    public final ImageView ivHeader;
    public final RelativeLayout rlHeader;
    public final RelativeLayout rlRootView;
    /**
     * Holds the same reference as rlRootView, and getRoot returns it typed as RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final TextView tvHeaderText;

    private DialogContactBinding(RelativeLayout rootView, ImageView ivClose, ImageView ivHeader, RelativeLayout rlHeader, RelativeLayout rlRootView, TextView tvHeaderText) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivHeader = ivHeader;
        this.rlHeader = rlHeader;
        this.rlRootView = rlRootView;
        this.tvHeaderText = tvHeaderText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogContactBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogContactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_contact, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogContactBinding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.ivClose;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
        if (ivClose != null) {
            i = R.id.ivHeader;
            ImageView ivHeader = (ImageView) ViewBindings.findChildViewById(view, R.id.ivHeader);
            if (ivHeader != null) {
                i = R.id.rlHeader;
                RelativeLayout rlHeader = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlHeader);
                if (rlHeader != null) {
                    // This cast runs only after ivClose, ivHeader and rlHeader were found, so a
                    // wrong root type surfaces as ClassCastException only when those three are
                    // present; otherwise the missing-view error comes first.
                    RelativeLayout rlRootView = (RelativeLayout) view;
                    i = R.id.tvHeaderText;
                    TextView tvHeaderText = (TextView) ViewBindings.findChildViewById(view, R.id.tvHeaderText);
                    if (tvHeaderText != null) {
                        return new DialogContactBinding(rlRootView, ivClose, ivHeader, rlHeader, rlRootView, tvHeaderText);
                    }
                }
            }
        }
        // Example: a layout with ivClose and ivHeader but no rlHeader passes the first two checks,
        // leaves i at R.id.rlHeader, and lands here reporting rlHeader.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
