/*
 * Binds the dialog_deepfake_intro2 layout, exposing its OK Button and an inner LinearLayout
 * container under a LinearLayout root. inflate builds the tree and hands it to bind, which
 * requires both children and throws a NullPointerException naming the first missing ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogDeepfakeIntro2Binding implements ViewBinding {
    public final Button btnOk;
    public final LinearLayout llContainer;
    private final LinearLayout rootView;

    private DialogDeepfakeIntro2Binding(LinearLayout rootView, Button btnOk, LinearLayout llContainer) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.llContainer = llContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogDeepfakeIntro2Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogDeepfakeIntro2Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_deepfake_intro2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogDeepfakeIntro2Binding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.btn_ok;
        Button btnOk = (Button) ViewBindings.findChildViewById(view, R.id.btn_ok);
        if (btnOk != null) {
            i = R.id.llContainer;
            // llContainer is found among the root's children, not taken from the root, so it is a
            // different object from getRoot() even though both are LinearLayouts.
            LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llContainer);
            if (llContainer != null) {
                return new DialogDeepfakeIntro2Binding((LinearLayout) view, btnOk, llContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
