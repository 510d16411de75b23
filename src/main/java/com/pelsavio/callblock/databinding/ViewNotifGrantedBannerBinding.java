/*
 * Binds the notification-granted banner layout to typed fields. inflate builds the tree from
 * R.layout.view_notif_granted_banner, optionally adds it to a parent, and hands the root to bind,
 * which finds the one required text child and wraps it with the root. The root is exposed twice,
 * through getRoot and the tvNotifGrantedBanner field, and both refer to the same LinearLayout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewNotifGrantedBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout tvNotifGrantedBanner;

    @NonNull
    public final TextView tvNotifGrantedBannerText;

    private ViewNotifGrantedBannerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout tvNotifGrantedBanner,
            @NonNull TextView tvNotifGrantedBannerText) {
        this.rootView = rootView;
        this.tvNotifGrantedBanner = tvNotifGrantedBanner;
        this.tvNotifGrantedBannerText = tvNotifGrantedBannerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNotifGrantedBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout params are not resolved against any container, and
        // the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNotifGrantedBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params and the attach is done by hand below, so
        // attachToParent true with a null parent throws at addView.
        @NonNull View root = inflater.inflate(R.layout.view_notif_granted_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNotifGrantedBannerBinding bind(@NonNull View rootView) {
        // The banner field is the root itself, cast rather than looked up, so a root that is not a
        // LinearLayout fails here with ClassCastException.
        LinearLayout tvNotifGrantedBanner = (LinearLayout) rootView;

        int id = R.id.tvNotifGrantedBannerText;
        // findChildViewById searches only the root's descendants, never the root itself, and
        // returns null if the root is not a ViewGroup.
        TextView tvNotifGrantedBannerText = ViewBindings.findChildViewById(rootView, id);
        if (tvNotifGrantedBannerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ViewNotifGrantedBannerBinding((LinearLayout) rootView, tvNotifGrantedBanner,
                tvNotifGrantedBannerText);
    }
}
