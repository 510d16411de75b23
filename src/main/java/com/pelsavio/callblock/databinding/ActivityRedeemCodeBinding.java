/*
 * Binds the redeem-code screen's inflated tree to typed fields, among them an EditText, a Button,
 * and several image, text and RelativeLayout children. inflate builds the redeem-code layout,
 * optionally adds it to a parent, and passes the root to bind. bind fetches each of the eleven
 * required children by id in a fixed order and throws with the name of the first one that is
 * absent. A successful bind yields an immutable holder whose getRoot returns the RelativeLayout
 * root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityRedeemCodeBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so the layout element behind it may be of any view class. Its name is
     * the camel-case form of the id bottom_border.
     */
    public final View bottomBorder;

    public final Button btnNext;

    public final EditText etRedeemCode;

    public final ImageView ivBack;

    public final ImageView ivIcon;

    public final RelativeLayout rlError;

    public final RelativeLayout rlRedeemCode;

    public final RelativeLayout rlTitleBar;

    public final TextView tvDesc;

    public final TextView tvErrorMessage;

    public final TextView tvTitle;

    private ActivityRedeemCodeBinding(RelativeLayout rootView, View bottomBorder, Button btnNext,
            EditText etRedeemCode, ImageView ivBack, ImageView ivIcon, RelativeLayout rlError,
            RelativeLayout rlRedeemCode, RelativeLayout rlTitleBar, TextView tvDesc,
            TextView tvErrorMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.btnNext = btnNext;
        this.etRedeemCode = etRedeemCode;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.rlError = rlError;
        this.rlRedeemCode = rlRedeemCode;
        this.rlTitleBar = rlTitleBar;
        this.tvDesc = tvDesc;
        this.tvErrorMessage = tvErrorMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false lets the root take parent-matched layout
        // params, while attachment waits for the explicit addView below.
        View root = inflater.inflate(R.layout.activity_redeem_code, parent, false);
        // With attachToParent true and a null parent, addView is called on null and throws
        // NullPointerException, so callers must supply a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRedeemCodeBinding bind(@NonNull View rootView) {
        // Each step assigns this before its lookup, so a break leaves it on the failing id for the
        // message after the block.
        int id;
        missingId: {
            id = R.id.bottom_border;
            View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            // A null here ends the block at once, so btnNext and every later id go unchecked and
            // only bottom_border is reported.
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.btnNext;
            // The generic lookup takes its type from the variable, so an element with this id that
            // is not a Button fails with ClassCastException rather than producing null.
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.etRedeemCode;
            EditText etRedeemCode = ViewBindings.findChildViewById(rootView, id);
            if (etRedeemCode == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.rlError;
            RelativeLayout rlError = ViewBindings.findChildViewById(rootView, id);
            if (rlError == null) {
                break missingId;
            }

            id = R.id.rlRedeemCode;
            RelativeLayout rlRedeemCode = ViewBindings.findChildViewById(rootView, id);
            if (rlRedeemCode == null) {
                break missingId;
            }

            id = R.id.rlTitleBar;
            RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All eleven children were found by this point. The cast still requires the root
            // itself to be a RelativeLayout.
            return new ActivityRedeemCodeBinding((RelativeLayout) rootView, bottomBorder, btnNext,
                    etRedeemCode, ivBack, ivIcon, rlError, rlRedeemCode, rlTitleBar, tvDesc,
                    tvErrorMessage, tvTitle);
        }
        // Reached only through a break. id names the first required view whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
