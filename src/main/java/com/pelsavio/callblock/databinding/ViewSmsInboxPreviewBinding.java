/*
 * Binds the SMS inbox preview layout, a LinearLayout holding eight image views and nine text
 * views, to typed fields. inflate builds the tree from R.layout.view_sms_inbox_preview, optionally
 * adds it to a parent, and passes the root to bind. bind looks up all seventeen descendants in
 * alphabetical order of field name. The first one not found stops binding with a
 * NullPointerException carrying its resource name. Only a full set produces the immutable holder,
 * whose root is available through getRoot.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewSmsInboxPreviewBinding implements ViewBinding {
    /**
     * This is the root of the inflated tree; unlike every public field it is cast from the view
     * given to bind rather than found by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAllMessagesPreview;

    @NonNull
    public final ImageView ivAllMessagesPreviewNext;

    @NonNull
    public final ImageView ivCouponsPreview;

    @NonNull
    public final ImageView ivJunkPreview;

    @NonNull
    public final ImageView ivKnownPreview;

    @NonNull
    public final ImageView ivPromotionsPreview;

    @NonNull
    public final ImageView ivUnknownPreview;

    @NonNull
    public final ImageView ivUnknownPreviewNext;

    @NonNull
    public final TextView tvAllMessagesPreview;

    @NonNull
    public final TextView tvAllMessagesPreviewCount;

    @NonNull
    public final TextView tvCouponsPreview;

    @NonNull
    public final TextView tvJunkPreview;

    @NonNull
    public final TextView tvKnownPreview;

    @NonNull
    public final TextView tvMyMessagesTitle;

    @NonNull
    public final TextView tvPromotionsPreview;

    @NonNull
    public final TextView tvUnknownPreview;

    @NonNull
    public final TextView tvUnknownPreviewCount;

    /**
     * The parameters run in the same alphabetical order bind finds the views in. Because many
     * share a type, swapping two ImageView or TextView arguments would still compile but attach
     * fields to the wrong views.
     */
    private ViewSmsInboxPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAllMessagesPreview,
            @NonNull ImageView ivAllMessagesPreviewNext, @NonNull ImageView ivCouponsPreview,
            @NonNull ImageView ivJunkPreview, @NonNull ImageView ivKnownPreview,
            @NonNull ImageView ivPromotionsPreview, @NonNull ImageView ivUnknownPreview,
            @NonNull ImageView ivUnknownPreviewNext, @NonNull TextView tvAllMessagesPreview,
            @NonNull TextView tvAllMessagesPreviewCount, @NonNull TextView tvCouponsPreview,
            @NonNull TextView tvJunkPreview, @NonNull TextView tvKnownPreview, @NonNull TextView tvMyMessagesTitle,
            @NonNull TextView tvPromotionsPreview, @NonNull TextView tvUnknownPreview,
            @NonNull TextView tvUnknownPreviewCount) {
        this.rootView = rootView;
        this.ivAllMessagesPreview = ivAllMessagesPreview;
        this.ivAllMessagesPreviewNext = ivAllMessagesPreviewNext;
        this.ivCouponsPreview = ivCouponsPreview;
        this.ivJunkPreview = ivJunkPreview;
        this.ivKnownPreview = ivKnownPreview;
        this.ivPromotionsPreview = ivPromotionsPreview;
        this.ivUnknownPreview = ivUnknownPreview;
        this.ivUnknownPreviewNext = ivUnknownPreviewNext;
        this.tvAllMessagesPreview = tvAllMessagesPreview;
        this.tvAllMessagesPreviewCount = tvAllMessagesPreviewCount;
        this.tvCouponsPreview = tvCouponsPreview;
        this.tvJunkPreview = tvJunkPreview;
        this.tvKnownPreview = tvKnownPreview;
        this.tvMyMessagesTitle = tvMyMessagesTitle;
        this.tvPromotionsPreview = tvPromotionsPreview;
        this.tvUnknownPreview = tvUnknownPreview;
        this.tvUnknownPreviewCount = tvUnknownPreviewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSmsInboxPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root has default layout
        // params and no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmsInboxPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the parent, when given, only shapes the root's layout
        // params.
        @NonNull View root = inflater.inflate(R.layout.view_sms_inbox_preview, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or addView throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSmsInboxPreviewBinding bind(@NonNull View rootView) {
        // Each step first stores the id it is about to search, so whatever value id has at a break
        // is the id that was not found.
        int id;
        // All seventeen lookups sit in this labeled block, and any null breaks straight to the
        // throw at its end. For example, with every image view present but
        // tvAllMessagesPreviewCount absent, id is R.id.tvAllMessagesPreviewCount at the break, and
        // the eight text views after it are never searched.
        missingId: {
            id = R.id.ivAllMessagesPreview;
            // findChildViewById searches the root's descendants, never the root itself, and
            // returns null for a root that is not a ViewGroup. Such a root therefore fails on this
            // first lookup.
            ImageView ivAllMessagesPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivAllMessagesPreview == null) {
                break missingId;
            }

            id = R.id.ivAllMessagesPreviewNext;
            ImageView ivAllMessagesPreviewNext = ViewBindings.findChildViewById(rootView, id);
            if (ivAllMessagesPreviewNext == null) {
                break missingId;
            }

            id = R.id.ivCouponsPreview;
            ImageView ivCouponsPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivCouponsPreview == null) {
                break missingId;
            }

            id = R.id.ivJunkPreview;
            ImageView ivJunkPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivJunkPreview == null) {
                break missingId;
            }

            id = R.id.ivKnownPreview;
            ImageView ivKnownPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivKnownPreview == null) {
                break missingId;
            }

            id = R.id.ivPromotionsPreview;
            ImageView ivPromotionsPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPromotionsPreview == null) {
                break missingId;
            }

            id = R.id.ivUnknownPreview;
            ImageView ivUnknownPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivUnknownPreview == null) {
                break missingId;
            }

            id = R.id.ivUnknownPreviewNext;
            ImageView ivUnknownPreviewNext = ViewBindings.findChildViewById(rootView, id);
            if (ivUnknownPreviewNext == null) {
                break missingId;
            }

            id = R.id.tvAllMessagesPreview;
            // Each lookup result is cast to the declared widget type, so an id that matches a view
            // of another class throws ClassCastException instead of the missing-view exception.
            TextView tvAllMessagesPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvAllMessagesPreview == null) {
                break missingId;
            }

            id = R.id.tvAllMessagesPreviewCount;
            TextView tvAllMessagesPreviewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAllMessagesPreviewCount == null) {
                break missingId;
            }

            id = R.id.tvCouponsPreview;
            TextView tvCouponsPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponsPreview == null) {
                break missingId;
            }

            id = R.id.tvJunkPreview;
            TextView tvJunkPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvJunkPreview == null) {
                break missingId;
            }

            id = R.id.tvKnownPreview;
            TextView tvKnownPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvKnownPreview == null) {
                break missingId;
            }

            id = R.id.tvMyMessagesTitle;
            TextView tvMyMessagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMyMessagesTitle == null) {
                break missingId;
            }

            id = R.id.tvPromotionsPreview;
            TextView tvPromotionsPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionsPreview == null) {
                break missingId;
            }

            id = R.id.tvUnknownPreview;
            TextView tvUnknownPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvUnknownPreview == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below proves all seventeen references
            // are non-null, matching the @NonNull fields.
            id = R.id.tvUnknownPreviewCount;
            TextView tvUnknownPreviewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnknownPreviewCount == null) {
                break missingId;
            }

            // The LinearLayout cast comes after every lookup, so a ViewGroup root of another class
            // passes all searches and fails only here, with ClassCastException.
            return new ViewSmsInboxPreviewBinding((LinearLayout) rootView, ivAllMessagesPreview,
                    ivAllMessagesPreviewNext, ivCouponsPreview, ivJunkPreview, ivKnownPreview, ivPromotionsPreview,
                    ivUnknownPreview, ivUnknownPreviewNext, tvAllMessagesPreview, tvAllMessagesPreviewCount,
                    tvCouponsPreview, tvJunkPreview, tvKnownPreview, tvMyMessagesTitle, tvPromotionsPreview,
                    tvUnknownPreview, tvUnknownPreviewCount);
        }
        // Runs only after a break, and uses the id left by the failed step. getResourceName gives
        // the full resource name, such as the package, type and entry, so the message points to
        // the exact layout child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
