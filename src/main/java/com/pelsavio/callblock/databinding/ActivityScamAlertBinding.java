/*
 * Binds the scam-alert screen's inflated tree to typed fields, including a ViewPager2, a Lottie
 * animation view and the project's SelectorView. inflate builds the layout and hands the root to
 * bind. bind looks up each required child in a fixed order and throws with the resource name of
 * the first one that is missing. The root RelativeLayout is stored twice: privately for getRoot,
 * and in the public root field. Both always refer to the same object.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.SelectorView;

public final class ActivityScamAlertBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnFinish;

    /**
     * Comes from the Lottie library. Like every other child it is required, so a layout without
     * this id makes bind throw.
     */
    public final LottieAnimationView dlaSwipeGesture;

    public final View fullscreenOverlay;

    public final ImageView ivArrow;

    public final ImageView ivClose;

    public final ImageView ivUpload;

    public final RelativeLayout llUpload;

    public final RelativeLayout rlUploadDesc;

    /**
     * The same object as rootView, made public. bind fills it by casting the root itself rather
     * than looking up a child.
     */
    public final RelativeLayout root;

    public final SelectorView svMain;

    public final TextView tvSwipeGestureHint;

    public final TextView tvUpload;

    public final ViewPager2 vpMain;

    private ActivityScamAlertBinding(RelativeLayout rootView, Button btnFinish,
            LottieAnimationView dlaSwipeGesture, View fullscreenOverlay, ImageView ivArrow,
            ImageView ivClose, ImageView ivUpload, RelativeLayout llUpload,
            RelativeLayout rlUploadDesc, RelativeLayout root, SelectorView svMain,
            TextView tvSwipeGestureHint, TextView tvUpload, ViewPager2 vpMain) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.dlaSwipeGesture = dlaSwipeGesture;
        this.fullscreenOverlay = fullscreenOverlay;
        this.ivArrow = ivArrow;
        this.ivClose = ivClose;
        this.ivUpload = ivUpload;
        this.llUpload = llUpload;
        this.rlUploadDesc = rlUploadDesc;
        this.root = root;
        this.svMain = svMain;
        this.tvSwipeGestureHint = tvSwipeGestureHint;
        this.tvUpload = tvUpload;
        this.vpMain = vpMain;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScamAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScamAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other binding classes, the parent only shapes the layout params. Attachment
        // happens through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_scam_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScamAlertBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up, so the code after the labeled block can report
        // which one failed.
        int id;
        missingId: {
            id = R.id.btnFinish;
            Button btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.dlaSwipeGesture;
            LottieAnimationView dlaSwipeGesture = ViewBindings.findChildViewById(rootView, id);
            if (dlaSwipeGesture == null) {
                break missingId;
            }

            id = R.id.fullscreenOverlay;
            View fullscreenOverlay = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenOverlay == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivUpload;
            ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
            if (ivUpload == null) {
                break missingId;
            }

            // The lookup's type comes from the variable, so the element with id llUpload must be a
            // RelativeLayout or the assignment throws ClassCastException.
            id = R.id.llUpload;
            RelativeLayout llUpload = ViewBindings.findChildViewById(rootView, id);
            if (llUpload == null) {
                break missingId;
            }

            id = R.id.rlUploadDesc;
            RelativeLayout rlUploadDesc = ViewBindings.findChildViewById(rootView, id);
            if (rlUploadDesc == null) {
                break missingId;
            }

            // No lookup happens here, so id keeps R.id.rlUploadDesc and no break can occur. A root
            // that is not a RelativeLayout throws ClassCastException at this point, before svMain
            // and the later ids are checked.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.svMain;
            // Example: with every earlier view present but svMain absent, the break leaves id at
            // R.id.svMain, and the message names svMain while tvSwipeGestureHint, tvUpload and
            // vpMain go unchecked.
            SelectorView svMain = ViewBindings.findChildViewById(rootView, id);
            if (svMain == null) {
                break missingId;
            }

            id = R.id.tvSwipeGestureHint;
            TextView tvSwipeGestureHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSwipeGestureHint == null) {
                break missingId;
            }

            id = R.id.tvUpload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            id = R.id.vpMain;
            ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            // root is passed in two argument positions, so rootView and the public root field
            // receive the same RelativeLayout.
            return new ActivityScamAlertBinding(root, btnFinish, dlaSwipeGesture, fullscreenOverlay,
                    ivArrow, ivClose, ivUpload, llUpload, rlUploadDesc, root, svMain,
                    tvSwipeGestureHint, tvUpload, vpMain);
        }
        // Only the failure path touches getResources. A successful bind returns before this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
