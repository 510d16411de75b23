/*
 * Binds the SMS check result popup layout to typed fields. inflate builds the tree from
 * R.layout.view_sms_check_result_popup, optionally adds it to a parent, and passes the root to
 * bind. bind resolves fourteen required descendants (buttons, image views, layouts and text views)
 * in a fixed order. Only when every one is found does it construct the immutable holder; the first
 * missing child aborts binding with a NullPointerException naming its resource id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewSmsCheckResultPopupBinding implements ViewBinding {
    /**
     * The root is returned by getRoot; unlike the child fields it is not looked up but cast from
     * the view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCheck;

    @NonNull
    public final Button btnCheckLink;

    @NonNull
    public final Button btnReport;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout llAction;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlDetailContainer;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvTag;

    /**
     * The constructor is private, so every instance comes from bind with all fourteen children
     * already found.
     */
    private ViewSmsCheckResultPopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCheck,
            @NonNull Button btnCheckLink, @NonNull Button btnReport, @NonNull ImageView ivClose,
            @NonNull ImageView ivHeader, @NonNull ImageView ivStatus, @NonNull LinearLayout llAction,
            @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlDetailContainer, @NonNull TextView tvDate,
            @NonNull TextView tvMessage, @NonNull TextView tvName, @NonNull TextView tvNumber,
            @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.btnCheckLink = btnCheckLink;
        this.btnReport = btnReport;
        this.ivClose = ivClose;
        this.ivHeader = ivHeader;
        this.ivStatus = ivStatus;
        this.llAction = llAction;
        this.rlContent = rlContent;
        this.rlDetailContainer = rlDetailContainer;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSmsCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so root layout params are not resolved against a container
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmsCheckResultPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater take the parent's layout params, while
        // attaching is left to the explicit addView below.
        @NonNull View root = inflater.inflate(R.layout.view_sms_check_result_popup, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSmsCheckResultPopupBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so the throw after the block reports the
        // view that broke out.
        int id;
        // Any null lookup breaks out of this block past the return, so a partial binding is never
        // built. For example, if tvName is absent, id equals R.id.tvName at the break, and
        // tvNumber and tvTag are never searched.
        missingId: {
            id = R.id.btnCheck;
            // findChildViewById searches only the root's descendants and returns null if the root
            // is not a ViewGroup, so such a root fails on this first lookup.
            Button btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.btnCheckLink;
            Button btnCheckLink = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckLink == null) {
                break missingId;
            }

            id = R.id.btnReport;
            Button btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivHeader == null) {
                break missingId;
            }

            id = R.id.ivStatus;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.llAction;
            LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.rlContent;
            // Both RelativeLayout fields are searched below the root, so neither can resolve to
            // the root view itself.
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rlDetailContainer;
            RelativeLayout rlDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlDetailContainer == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed. A ViewGroup root of the wrong class
            // therefore surfaces as ClassCastException rather than the missing-view message.
            return new ViewSmsCheckResultPopupBinding((RelativeLayout) rootView, btnCheck, btnCheckLink, btnReport,
                    ivClose, ivHeader, ivStatus, llAction, rlContent, rlDetailContainer, tvDate, tvMessage, tvName,
                    tvNumber, tvTag);
        }
        // Converts the failing numeric id into its resource name, so the exception identifies the
        // layout child rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
