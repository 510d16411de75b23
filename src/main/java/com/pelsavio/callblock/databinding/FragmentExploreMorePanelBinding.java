/*
 * Collects the views of the fragment_explore_more_panel layout, rooted in a FrameLayout, behind
 * typed final fields: a button, four images, two linear layouts and two text views. inflate builds
 * the tree and passes its root to bind. bind looks up each child by ID in a fixed order and stops
 * at the first absent one with a NullPointerException naming it. When every child is found it
 * calls the private constructor, so a returned binding never holds null, and it keeps no other
 * state.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentExploreMorePanelBinding implements ViewBinding {
    /**
     * Unlike the public fields, the root is not looked up: it is the view handed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnExploreMore;

    @NonNull
    public final ImageView imgBackground;

    @NonNull
    public final ImageView imgRightImage;

    @NonNull
    public final ImageView imgRightImage2;

    @NonNull
    public final ImageView ivExploreMore;

    /**
     * Declared as LinearLayout, so the view under this ID must be a LinearLayout or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final LinearLayout rlFeaturePreferenceSurveyEntry;

    @NonNull
    public final LinearLayout rlFeaturePreferenceSurveyEntryActionPanel;

    @NonNull
    public final TextView tvExploreMoreDesc;

    @NonNull
    public final TextView tvExploreMoreTitle;

    /**
     * Private; instances exist only through bind, after each argument has been checked against
     * null.
     */
    private FragmentExploreMorePanelBinding(@NonNull FrameLayout rootView,
            @NonNull Button btnExploreMore, @NonNull ImageView imgBackground,
            @NonNull ImageView imgRightImage, @NonNull ImageView imgRightImage2,
            @NonNull ImageView ivExploreMore, @NonNull LinearLayout rlFeaturePreferenceSurveyEntry,
            @NonNull LinearLayout rlFeaturePreferenceSurveyEntryActionPanel,
            @NonNull TextView tvExploreMoreDesc, @NonNull TextView tvExploreMoreTitle) {
        this.rootView = rootView;
        this.btnExploreMore = btnExploreMore;
        this.imgBackground = imgBackground;
        this.imgRightImage = imgRightImage;
        this.imgRightImage2 = imgRightImage2;
        this.ivExploreMore = ivExploreMore;
        this.rlFeaturePreferenceSurveyEntry = rlFeaturePreferenceSurveyEntry;
        this.rlFeaturePreferenceSurveyEntryActionPanel = rlFeaturePreferenceSurveyEntryActionPanel;
        this.tvExploreMoreDesc = tvExploreMoreDesc;
        this.tvExploreMoreTitle = tvExploreMoreTitle;
    }

    /**
     * Returns FrameLayout, narrower than the View that ViewBinding declares, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no container layout params until the caller adds it
     * somewhere.
     */
    @NonNull
    public static FragmentExploreMorePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExploreMorePanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is left to the explicit addView below, so
        // the binding is built from the same root either way.
        View root = inflater.inflate(R.layout.fragment_explore_more_panel, parent, false);
        // Precondition: parent is non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The FrameLayout cast happens only in the return, after all lookups, so a root of another
     * type fails with ClassCastException rather than the missing-ID error.
     */
    @NonNull
    public static FragmentExploreMorePanelBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the ID just searched
            // for and the message names the right view.
            id = R.id.btnExploreMore;
            // The lookup result is cast to the declared type on assignment; a view of a different
            // class under this ID throws ClassCastException instead of breaking out.
            Button btnExploreMore = ViewBindings.findChildViewById(rootView, id);
            if (btnExploreMore == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.imgRightImage;
            ImageView imgRightImage = ViewBindings.findChildViewById(rootView, id);
            if (imgRightImage == null) {
                break missingId;
            }

            // imgRightImage and imgRightImage2 are separate IDs bound to separate fields, and both
            // must be present.
            id = R.id.imgRightImage2;
            ImageView imgRightImage2 = ViewBindings.findChildViewById(rootView, id);
            if (imgRightImage2 == null) {
                break missingId;
            }

            id = R.id.ivExploreMore;
            ImageView ivExploreMore = ViewBindings.findChildViewById(rootView, id);
            if (ivExploreMore == null) {
                break missingId;
            }

            id = R.id.rlFeaturePreferenceSurveyEntry;
            LinearLayout rlFeaturePreferenceSurveyEntry = ViewBindings.findChildViewById(rootView, id);
            if (rlFeaturePreferenceSurveyEntry == null) {
                break missingId;
            }

            id = R.id.rlFeaturePreferenceSurveyEntryActionPanel;
            LinearLayout rlFeaturePreferenceSurveyEntryActionPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlFeaturePreferenceSurveyEntryActionPanel == null) {
                break missingId;
            }

            id = R.id.tvExploreMoreDesc;
            TextView tvExploreMoreDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreMoreDesc == null) {
                break missingId;
            }

            id = R.id.tvExploreMoreTitle;
            TextView tvExploreMoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExploreMoreTitle == null) {
                break missingId;
            }

            return new FragmentExploreMorePanelBinding((FrameLayout) rootView, btnExploreMore,
                    imgBackground, imgRightImage, imgRightImage2, ivExploreMore,
                    rlFeaturePreferenceSurveyEntry, rlFeaturePreferenceSurveyEntryActionPanel,
                    tvExploreMoreDesc, tvExploreMoreTitle);
        }
        // For example, the message names "com.pelsavio.callblock:id/imgRightImage2" when only
        // that image is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
