/*
 * Binds the root and three children of the fragment_deepfake_intro layout to typed final fields.
 * An inflate overload builds the view tree and delegates to bind. bind checks each child by ID in
 * turn and throws a NullPointerException naming the first one that is absent, so only a fully
 * resolved tree yields an instance.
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

public final class FragmentDeepfakeIntroBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set from the root itself in bind, so it is the same view that getRoot() returns.
     */
    @NonNull
    public final RelativeLayout deepfakeRoot;

    @NonNull
    public final ImageView ivKeyImage;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvSubtitle;

    private FragmentDeepfakeIntroBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout deepfakeRoot, @NonNull ImageView ivKeyImage,
            @NonNull TextView tvDesc, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.deepfakeRoot = deepfakeRoot;
        this.ivKeyImage = ivKeyImage;
        this.tvDesc = tvDesc;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeepfakeIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeepfakeIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; when attachToParent is true it is added below, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_deepfake_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout; if it is not, the cast at the top of the block throws
     * ClassCastException before any ID is checked.
     */
    @NonNull
    public static FragmentDeepfakeIntroBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This step can come before the first assignment to id because no break can happen
            // until id is set.
            RelativeLayout deepfakeRoot = (RelativeLayout) rootView;

            // Children are checked in the order iv_key_image, tv_desc, tv_subtitle, so with
            // tv_desc and tv_subtitle both absent only tv_desc is reported.
            id = R.id.iv_key_image;
            ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyImage == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            return new FragmentDeepfakeIntroBinding((RelativeLayout) rootView, deepfakeRoot,
                    ivKeyImage, tvDesc, tvSubtitle);
        }
        // id holds the last ID looked up, which is the one not found, e.g.
        // "com.pelsavio.callblock:id/tv_desc" when tv_desc is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
