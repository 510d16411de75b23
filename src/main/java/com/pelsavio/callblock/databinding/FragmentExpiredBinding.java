/*
 * Gives typed access to the fragment_expired layout: its RelativeLayout root, one button and two
 * text views. inflate creates the tree and delegates to bind. bind resolves each child by ID and
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentExpiredBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnEnableNow;

    @NonNull
    public final TextView tvEnablePremiumDesc;

    @NonNull
    public final TextView tvEnablePremiumTitle;

    /**
     * Only bind calls this, after each view has been found, so the non-null fields hold from
     * construction on.
     */
    private FragmentExpiredBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEnableNow,
            @NonNull TextView tvEnablePremiumDesc, @NonNull TextView tvEnablePremiumTitle) {
        this.rootView = rootView;
        this.btnEnableNow = btnEnableNow;
        this.tvEnablePremiumDesc = tvEnablePremiumDesc;
        this.tvEnablePremiumTitle = tvEnablePremiumTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater only uses parent for layout params; the add is
        // done by hand below when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to RelativeLayout only in the return, after all three lookups, so a root of
     * another type that still has all three children fails there with ClassCastException.
     */
    @NonNull
    public static FragmentExpiredBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Checked in the order btnEnableNow, tvEnablePremiumDesc, tvEnablePremiumTitle; if the
            // button is absent, the message names btnEnableNow even when the text views are
            // missing too.
            id = R.id.btnEnableNow;
            Button btnEnableNow = ViewBindings.findChildViewById(rootView, id);
            if (btnEnableNow == null) {
                break missingId;
            }

            id = R.id.tvEnablePremiumDesc;
            TextView tvEnablePremiumDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEnablePremiumDesc == null) {
                break missingId;
            }

            id = R.id.tvEnablePremiumTitle;
            TextView tvEnablePremiumTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEnablePremiumTitle == null) {
                break missingId;
            }

            return new FragmentExpiredBinding((RelativeLayout) rootView, btnEnableNow,
                    tvEnablePremiumDesc, tvEnablePremiumTitle);
        }
        // id names the lookup that failed, for example
        // "com.pelsavio.callblock:id/tvEnablePremiumTitle" when only the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
