/*
 * Binds the dialog_deepfake_intro layout under a LinearLayout root: a HorizontalScrollView, two
 * key images, three RelativeLayout sections, a SelectorView, two subtitle and two description
 * texts, and an inner container. Both inflate overloads end in bind, which performs twelve lookups
 * in a fixed order, each nested inside the previous success, and builds the binding only when all
 * twelve are found. Any gap aborts with a NullPointerException naming the first missing resource,
 * so a binding instance never holds a null field.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.SelectorView;

public final class DialogDeepfakeIntroBinding implements ViewBinding {
    public final HorizontalScrollView hsvMain;
    public final ImageView ivKeyImage1;
    public final ImageView ivKeyImage2;
    public final LinearLayout llContainer;
    public final RelativeLayout rlApp;
    public final RelativeLayout rlDetect;
    public final RelativeLayout rlHide;
    private final LinearLayout rootView;
    /**
     * Typed as the project's SelectorView, so the element with ID sv_selector must be that class
     * or a subclass, or the cast in bind fails.
     */
    public final SelectorView svSelector;
    public final TextView tvDesc1;
    public final TextView tvDesc2;
    public final TextView tvSubtitle1;
    public final TextView tvSubtitle2;

    /**
     * Receives the twelve looked-up children in the order bind finds them, with the root first.
     */
    private DialogDeepfakeIntroBinding(LinearLayout rootView, HorizontalScrollView hsvMain, ImageView ivKeyImage1, ImageView ivKeyImage2, LinearLayout llContainer, RelativeLayout rlApp, RelativeLayout rlDetect, RelativeLayout rlHide, SelectorView svSelector, TextView tvDesc1, TextView tvDesc2, TextView tvSubtitle1, TextView tvSubtitle2) {
        this.rootView = rootView;
        this.hsvMain = hsvMain;
        this.ivKeyImage1 = ivKeyImage1;
        this.ivKeyImage2 = ivKeyImage2;
        this.llContainer = llContainer;
        this.rlApp = rlApp;
        this.rlDetect = rlDetect;
        this.rlHide = rlHide;
        this.svSelector = svSelector;
        this.tvDesc1 = tvDesc1;
        this.tvDesc2 = tvDesc2;
        this.tvSubtitle1 = tvSubtitle1;
        this.tvSubtitle2 = tvSubtitle2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogDeepfakeIntroBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogDeepfakeIntroBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets LayoutInflater apply the parent's LayoutParams to the root even
        // though attachToRoot is false; attaching is done by hand just below.
        View root = layoutInflater.inflate(R.layout.dialog_deepfake_intro, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogDeepfakeIntroBinding bind(View view) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int i = R.id.hsv_main;
        HorizontalScrollView hsvMain = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.hsv_main);
        if (hsvMain != null) {
            i = R.id.iv_key_image1;
            ImageView ivKeyImage1 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_key_image1);
            if (ivKeyImage1 != null) {
                i = R.id.iv_key_image2;
                ImageView ivKeyImage2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_key_image2);
                if (ivKeyImage2 != null) {
                    i = R.id.llContainer;
                    LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llContainer);
                    if (llContainer != null) {
                        i = R.id.rl_app;
                        RelativeLayout rlApp = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_app);
                        if (rlApp != null) {
                            i = R.id.rl_detect;
                            RelativeLayout rlDetect = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_detect);
                            if (rlDetect != null) {
                                i = R.id.rl_hide;
                                RelativeLayout rlHide = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_hide);
                                if (rlHide != null) {
                                    i = R.id.sv_selector;
                                    // A view with ID sv_selector that is not a SelectorView makes
                                    // this cast throw ClassCastException instead of the
                                    // missing-view error.
                                    SelectorView svSelector = (SelectorView) ViewBindings.findChildViewById(view, R.id.sv_selector);
                                    if (svSelector != null) {
                                        i = R.id.tv_desc1;
                                        TextView tvDesc1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_desc1);
                                        if (tvDesc1 != null) {
                                            i = R.id.tv_desc2;
                                            TextView tvDesc2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_desc2);
                                            if (tvDesc2 != null) {
                                                i = R.id.tv_subtitle1;
                                                TextView tvSubtitle1 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_subtitle1);
                                                if (tvSubtitle1 != null) {
                                                    i = R.id.tv_subtitle2;
                                                    TextView tvSubtitle2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_subtitle2);
                                                    if (tvSubtitle2 != null) {
                                                        // The root cast is the only check left at this
                                                        // point; a root that is not a LinearLayout throws
                                                        // ClassCastException even though all twelve children
                                                        // were found.
                                                        return new DialogDeepfakeIntroBinding((LinearLayout) view, hsvMain, ivKeyImage1, ivKeyImage2, llContainer, rlApp, rlDetect, rlHide, svSelector, tvDesc1, tvDesc2, tvSubtitle1, tvSubtitle2);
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
            }
        }
        // Example: if tv_desc1 and tv_subtitle2 are both absent, the chain stops at tv_desc1 with
        // i set to R.id.tv_desc1, so only that name appears in the message; tv_subtitle2 is
        // reported only once tv_desc1 is present.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
