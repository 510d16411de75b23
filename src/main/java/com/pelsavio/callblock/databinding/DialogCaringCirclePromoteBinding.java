/*
 * Binds the two children of the dialog_caring_circle_promote layout, a Button and an ImageView, to
 * typed fields under a LinearLayout root. Both inflate overloads end in bind, which looks each
 * child up by ID and throws a NullPointerException naming the first ID it cannot find, so a
 * binding object only exists when both fields are non-null.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCaringCirclePromoteBinding implements ViewBinding {
    public final Button btnSetupNow;
    public final ImageView ivClose;
    /**
     * Kept private and exposed only through getRoot, which is the view to hand to a dialog or
     * parent.
     */
    private final LinearLayout rootView;

    private DialogCaringCirclePromoteBinding(LinearLayout rootView, Button btnSetupNow, ImageView ivClose) {
        this.rootView = rootView;
        this.btnSetupNow = btnSetupNow;
        this.ivClose = ivClose;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCaringCirclePromoteBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no layout params from a parent and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogCaringCirclePromoteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_caring_circle_promote, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogCaringCirclePromoteBinding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.btnSetupNow;
        Button btnSetupNow = (Button) ViewBindings.findChildViewById(view, R.id.btnSetupNow);
        if (btnSetupNow != null) {
            i = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
            if (ivClose != null) {
                // The root is cast, so a layout whose top-level element is not a LinearLayout
                // throws ClassCastException here, after both children were found.
                return new DialogCaringCirclePromoteBinding((LinearLayout) view, btnSetupNow, ivClose);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
