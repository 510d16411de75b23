/*
 * Wraps the notification promo section layout, which exposes no child views, only its LinearLayout
 * root. inflate builds it from R.layout.view_notif_promo_section and optionally attaches it, then
 * bind checks and casts the root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelsavio.callblock.R;

public final class ViewNotifPromoSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewNotifPromoSectionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNotifPromoSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNotifPromoSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout params only; attachToParent true with a null parent throws at
        // addView.
        @NonNull View root = inflater.inflate(R.layout.view_notif_promo_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNotifPromoSectionBinding bind(@NonNull View rootView) {
        // With no child lookups that could fail first, this explicit check is the only guard
        // against a null root. A root that is not a LinearLayout fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewNotifPromoSectionBinding((LinearLayout) rootView);
    }
}
