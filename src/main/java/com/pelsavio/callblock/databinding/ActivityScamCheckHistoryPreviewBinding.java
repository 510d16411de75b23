/*
 * Gives typed access to four views of the activity_scam_check_history_preview layout (ivBack,
 * ivImage, rlTitleBar and tvHeaderTitle) under a RelativeLayout root. The inflate overloads end in
 * bind, which resolves the four ids in that order and returns a binding only when all are present,
 * so no public field is ever null. The first missing id ends the search with a
 * NullPointerException that names it.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityScamCheckHistoryPreviewBinding implements ViewBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvHeaderTitle;

    /**
     * Private, so every instance comes from bind with all four views already found.
     */
    private ActivityScamCheckHistoryPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivImage, @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvHeaderTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivImage = ivImage;
        this.rlTitleBar = rlTitleBar;
        this.tvHeaderTitle = tvHeaderTitle;
    }

    @NonNull
    public static ActivityScamCheckHistoryPreviewBinding bind(@NonNull View rootView) {
        int id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage != null) {
                id = R.id.rlTitleBar;
                RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
                if (rlTitleBar != null) {
                    id = R.id.tvHeaderTitle;
                    TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvHeaderTitle != null) {
                        // Throws ClassCastException if the root passed in is not a RelativeLayout.
                        return new ActivityScamCheckHistoryPreviewBinding((RelativeLayout) rootView, ivBack, ivImage, rlTitleBar, tvHeaderTitle);
                    }
                }
            }
        }
        // id still holds the id of the lookup that failed, so the message names the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityScamCheckHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScamCheckHistoryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the call returns the layout root, not the parent; the parent
        // only lends layout parameters. A true attachToParent with a null parent fails at addView.
        View inflate = inflater.inflate(R.layout.activity_scam_check_history_preview, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
