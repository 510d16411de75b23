/*
 * Wraps the purchase screen's inflated view tree in a holder with one typed field per required
 * child, so callers reach those views without repeated id lookups. Both inflate overloads inflate
 * the purchase layout and then call bind. bind can also be called on a tree inflated elsewhere. It
 * resolves the children one id at a time in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name. Only when every child is found does it build the
 * holder, whose getRoot returns the FrameLayout root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelsavio.callblock.R;

/**
 * Every field is final and set only in the private constructor, so a binding never points at other
 * views after bind returns. A freshly inflated tree needs a new binding.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which narrows the interface's View return type
     * to FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextView btnAnnual;

    public final TextView btnMonthly;

    public final TextView btnRestorePurchase;

    public final ImageView ivBack;

    public final LinearLayout llContainer;

    public final TextView tvDescription;

    public final TextView tvTitle;

    public final ViewPager2 vpPlans;

    private ActivityPurchaseBinding(FrameLayout rootView, TextView btnAnnual, TextView btnMonthly,
            TextView btnRestorePurchase, ImageView ivBack, LinearLayout llContainer,
            TextView tvDescription, TextView tvTitle, ViewPager2 vpPlans) {
        this.rootView = rootView;
        this.btnAnnual = btnAnnual;
        this.btnMonthly = btnMonthly;
        this.btnRestorePurchase = btnRestorePurchase;
        this.ivBack = ivBack;
        this.llContainer = llContainer;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vpPlans = vpPlans;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached shorthand with no parent and no attach, which leaves the caller to place the
        // root, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can give the root matching layout params.
        // Attaching is done separately through addView, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurchaseBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup returned null and the message below can name it.
        int id;
        missingId: {
            // Example: a layout with btnAnnual but no btnMonthly leaves id set to R.id.btnMonthly
            // at the break, so the message names btnMonthly and the later ids are never looked up.
            id = R.id.btnAnnual;
            TextView btnAnnual = ViewBindings.findChildViewById(rootView, id);
            if (btnAnnual == null) {
                break missingId;
            }

            id = R.id.btnMonthly;
            TextView btnMonthly = ViewBindings.findChildViewById(rootView, id);
            if (btnMonthly == null) {
                break missingId;
            }

            id = R.id.btnRestorePurchase;
            TextView btnRestorePurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnRestorePurchase == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vpPlans;
            ViewPager2 vpPlans = ViewBindings.findChildViewById(rootView, id);
            if (vpPlans == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast expects the layout's root to be a
            // FrameLayout; any other root fails here with ClassCastException instead of the
            // missing-view error.
            return new ActivityPurchaseBinding((FrameLayout) rootView, btnAnnual, btnMonthly,
                    btnRestorePurchase, ivBack, llContainer, tvDescription, tvTitle, vpPlans);
        }
        // getResourceName turns the numeric id into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
