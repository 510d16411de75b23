/*
 * Binds the fragment_join_2nd_phone_waiting_form layout: one button, one text field and three text
 * views become non-null fields of a single immutable holder. Both inflate overloads inflate the
 * layout and pass its root to bind, which finds each child and builds the holder only when all
 * five are present. A missing child ends bind with a NullPointerException whose message carries
 * that child's resource name.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentJoin2ndPhoneWaitingFormBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final TextView tvEmailError;

    @NonNull
    public final TextView tvFormDesc;

    @NonNull
    public final TextView tvFormTitle;

    /**
     * Reachable only from bind, which calls it after every lookup has returned a view.
     */
    private FragmentJoin2ndPhoneWaitingFormBinding(@NonNull final RelativeLayout rootView,
            @NonNull final Button btnSubmit, @NonNull final EditText etEmail,
            @NonNull final TextView tvEmailError, @NonNull final TextView tvFormDesc,
            @NonNull final TextView tvFormTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.tvEmailError = tvEmailError;
        this.tvFormDesc = tvFormDesc;
        this.tvFormTitle = tvFormTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJoin2ndPhoneWaitingFormBinding inflate(
            @NonNull final LayoutInflater inflater) {
        // No parent: the root is inflated without a container's layout parameters and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJoin2ndPhoneWaitingFormBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater never attaches the view itself, so bind always receives the newly inflated
        // root rather than the parent.
        final View root = inflater.inflate(R.layout.fragment_join_2nd_phone_waiting_form, parent, false);
        // Only a call with a non-null parent may pass true here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJoin2ndPhoneWaitingFormBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        missingId: {
            // Children are checked btnSubmit first and tvFormTitle last; if both etEmail and
            // tvFormDesc were absent, only etEmail would be reported.
            id = R.id.btnSubmit;
            final Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.etEmail;
            final EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.tvEmailError;
            final TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailError == null) {
                break missingId;
            }

            id = R.id.tvFormDesc;
            final TextView tvFormDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFormDesc == null) {
                break missingId;
            }

            id = R.id.tvFormTitle;
            final TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFormTitle == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a RelativeLayout.
            return new FragmentJoin2ndPhoneWaitingFormBinding((RelativeLayout) rootView, btnSubmit,
                    etEmail, tvEmailError, tvFormDesc, tvFormTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, e.g.
        // package:id/tvEmailError when that view is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
