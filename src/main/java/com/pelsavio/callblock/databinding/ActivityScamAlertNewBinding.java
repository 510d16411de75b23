/*
 * Binds the scam-alert-new layout to typed fields: close and thumbs images, a rating LinearLayout,
 * a FrameLayout bottom section, three text views, a SelectorView and a ViewPager2. The inflate
 * overloads produce the root and pass it to bind. bind checks the required ids in order and throws
 * naming the first absent one. On success the root RelativeLayout is kept both in the private
 * rootView, returned by getRoot, and in the public root field.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.SelectorView;

public final class ActivityScamAlertNewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView ivClose;

    public final ImageView ivThumbsDown;

    public final ImageView ivThumbsUp;

    /**
     * Typed as FrameLayout, so the element with id llBottomSection must be a FrameLayout or its
     * assignment in bind fails with ClassCastException.
     */
    public final FrameLayout llBottomSection;

    public final LinearLayout llRating;

    /**
     * The same instance as rootView. bind sets it from the root cast, not from an id lookup.
     */
    public final RelativeLayout root;

    public final SelectorView svMain;

    public final TextView tvDisclaimer;

    public final TextView tvRating;

    public final TextView tvRatingFeedback;

    public final ViewPager2 vpMain;

    private ActivityScamAlertNewBinding(RelativeLayout rootView, ImageView ivClose,
            ImageView ivThumbsDown, ImageView ivThumbsUp, FrameLayout llBottomSection,
            LinearLayout llRating, RelativeLayout root, SelectorView svMain,
            TextView tvDisclaimer, TextView tvRating, TextView tvRatingFeedback,
            ViewPager2 vpMain) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivThumbsDown = ivThumbsDown;
        this.ivThumbsUp = ivThumbsUp;
        this.llBottomSection = llBottomSection;
        this.llRating = llRating;
        this.root = root;
        this.svMain = svMain;
        this.tvDisclaimer = tvDisclaimer;
        this.tvRating = tvRating;
        this.tvRatingFeedback = tvRatingFeedback;
        this.vpMain = vpMain;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScamAlertNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScamAlertNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. A true attachToParent then adds the root through
        // addView, which fails if parent is null.
        View root = inflater.inflate(R.layout.activity_scam_alert_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScamAlertNewBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, the message can name the id that was
        // not found.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivThumbsDown;
            ImageView ivThumbsDown = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbsDown == null) {
                break missingId;
            }

            id = R.id.ivThumbsUp;
            ImageView ivThumbsUp = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbsUp == null) {
                break missingId;
            }

            id = R.id.llBottomSection;
            FrameLayout llBottomSection = ViewBindings.findChildViewById(rootView, id);
            if (llBottomSection == null) {
                break missingId;
            }

            id = R.id.llRating;
            LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
            if (llRating == null) {
                break missingId;
            }

            // No lookup here, so id still holds R.id.llRating. If the root is not a RelativeLayout
            // this cast throws ClassCastException before svMain and the remaining ids are checked.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.svMain;
            SelectorView svMain = ViewBindings.findChildViewById(rootView, id);
            if (svMain == null) {
                break missingId;
            }

            id = R.id.tvDisclaimer;
            TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimer == null) {
                break missingId;
            }

            id = R.id.tvRating;
            TextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            id = R.id.tvRatingFeedback;
            TextView tvRatingFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingFeedback == null) {
                break missingId;
            }

            // Example: if only vpMain is absent, all nine earlier lookups succeed, the break
            // leaves id at R.id.vpMain, and the message names vpMain.
            id = R.id.vpMain;
            ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            // root fills both the rootView and root parameters, so getRoot() and the public field
            // return the same RelativeLayout.
            return new ActivityScamAlertNewBinding(root, ivClose, ivThumbsDown, ivThumbsUp, llBottomSection, llRating, root, svMain, tvDisclaimer, tvRating, tvRatingFeedback, vpMain);
        }
        // Reached only through a break. The numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
