/*
 * Binds the children of the fragment_home_card layout, under a RelativeLayout root, to typed final
 * fields, among them a LockableListView, a button and several RelativeLayout containers and text
 * views. Either inflate overload creates the tree and hands the root to bind. bind checks each
 * child by ID in a fixed order and throws a NullPointerException naming the first one that is
 * absent; otherwise every view goes to the private constructor. Callers therefore get either a
 * complete binding or an exception, never a partly filled one, and the binding only holds
 * references.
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

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.LockableListView;

public final class FragmentHomeCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed RelativeLayout, so the view with ID btnPermissionSetup must be one for bind to
     * succeed.
     */
    @NonNull
    public final RelativeLayout btnPermissionSetup;

    @NonNull
    public final Button btnViewMore;

    @NonNull
    public final ImageView ivEmptyImage;

    /**
     * Typed as LockableListView, so the view with this ID must be that class or a subclass, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final LockableListView lvItems;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlEmptyContainer;

    @NonNull
    public final RelativeLayout rlPermissionContainer;

    @NonNull
    public final TextView tvEmptyDesc;

    @NonNull
    public final TextView tvPermissionDesc;

    @NonNull
    public final TextView tvPermissionFeatureTitle;

    @NonNull
    public final TextView tvPermissionTitle;

    /**
     * Called only from bind, after each of the eleven child lookups has succeeded, so none of
     * these arguments is null.
     */
    private FragmentHomeCardBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnPermissionSetup, @NonNull Button btnViewMore,
            @NonNull ImageView ivEmptyImage, @NonNull LockableListView lvItems,
            @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlEmptyContainer,
            @NonNull RelativeLayout rlPermissionContainer, @NonNull TextView tvEmptyDesc,
            @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionFeatureTitle,
            @NonNull TextView tvPermissionTitle) {
        this.rootView = rootView;
        this.btnPermissionSetup = btnPermissionSetup;
        this.btnViewMore = btnViewMore;
        this.ivEmptyImage = ivEmptyImage;
        this.lvItems = lvItems;
        this.rlContainer = rlContainer;
        this.rlEmptyContainer = rlEmptyContainer;
        this.rlPermissionContainer = rlPermissionContainer;
        this.tvEmptyDesc = tvEmptyDesc;
        this.tvPermissionDesc = tvPermissionDesc;
        this.tvPermissionFeatureTitle = tvPermissionFeatureTitle;
        this.tvPermissionTitle = tvPermissionTitle;
    }

    /**
     * A covariant return: callers get the RelativeLayout root without casting from View.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attach: the root carries no container layout params until the caller
     * places it.
     */
    @NonNull
    public static FragmentHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the view is added below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout that contains all eleven IDs; the cast in the return runs
     * only after the lookups, so a missing child is reported before a wrong root type.
     */
    @NonNull
    public static FragmentHomeCardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every break leaves this block with id set to the last ID tried, which is the one that
        // was absent.
        missingId: {
            // The lookup order decides which ID is reported when several are missing: with both
            // lvItems and tvPermissionTitle absent, the message names lvItems.
            id = R.id.btnPermissionSetup;
            RelativeLayout btnPermissionSetup = ViewBindings.findChildViewById(rootView, id);
            if (btnPermissionSetup == null) {
                break missingId;
            }

            id = R.id.btnViewMore;
            Button btnViewMore = ViewBindings.findChildViewById(rootView, id);
            if (btnViewMore == null) {
                break missingId;
            }

            id = R.id.ivEmptyImage;
            ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptyImage == null) {
                break missingId;
            }

            id = R.id.lvItems;
            LockableListView lvItems = ViewBindings.findChildViewById(rootView, id);
            if (lvItems == null) {
                break missingId;
            }

            id = R.id.rlContainer;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rlEmptyContainer;
            RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlEmptyContainer == null) {
                break missingId;
            }

            id = R.id.rlPermissionContainer;
            RelativeLayout rlPermissionContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPermissionContainer == null) {
                break missingId;
            }

            id = R.id.tvEmptyDesc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            id = R.id.tvPermissionDesc;
            TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionDesc == null) {
                break missingId;
            }

            id = R.id.tvPermissionFeatureTitle;
            TextView tvPermissionFeatureTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionFeatureTitle == null) {
                break missingId;
            }

            id = R.id.tvPermissionTitle;
            TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionTitle == null) {
                break missingId;
            }

            // Reached only when none of the lookups broke out, so every argument is non-null.
            return new FragmentHomeCardBinding((RelativeLayout) rootView, btnPermissionSetup,
                    btnViewMore, ivEmptyImage, lvItems, rlContainer, rlEmptyContainer,
                    rlPermissionContainer, tvEmptyDesc, tvPermissionDesc, tvPermissionFeatureTitle,
                    tvPermissionTitle);
        }
        // The message carries the full resource name, e.g. "com.pelsavio.callblock:id/lvItems"
        // when lvItems is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
