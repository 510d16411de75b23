/*
 * Wraps the view tree of the fragment_improve_form layout and exposes seven of its descendant
 * views as typed, non-null fields. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or hand an existing root straight to bind. bind
 * resolves every child in a fixed order before it calls the private constructor, so no instance
 * exists with a field unset. When any child is absent, bind throws a NullPointerException naming
 * that child's id instead of returning.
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

public final class FragmentImproveFormBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the very view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etFormText;

    @NonNull
    public final RelativeLayout rlFormTextAreaWrapper;

    @NonNull
    public final TextView tvEmailError;

    @NonNull
    public final TextView tvFormDesc;

    @NonNull
    public final TextView tvFormTitle;

    /**
     * Private, so bind is the only path to an instance and every field is set from a successful
     * lookup.
     */
    private FragmentImproveFormBinding(@NonNull final RelativeLayout rootView,
            @NonNull final Button btnSubmit, @NonNull final EditText etEmail,
            @NonNull final EditText etFormText, @NonNull final RelativeLayout rlFormTextAreaWrapper,
            @NonNull final TextView tvEmailError, @NonNull final TextView tvFormDesc,
            @NonNull final TextView tvFormTitle) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.etFormText = etFormText;
        this.rlFormTextAreaWrapper = rlFormTextAreaWrapper;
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
    public static FragmentImproveFormBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImproveFormBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here: the parent only supplies layout parameters, and any
        // attaching is done separately below.
        final View root = inflater.inflate(R.layout.fragment_improve_form, parent, false);
        // A true attachToParent requires a non-null parent; through the single-argument inflate it
        // is never true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImproveFormBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the earliest one checked
            // is the one reported.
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

            id = R.id.etFormText;
            final EditText etFormText = ViewBindings.findChildViewById(rootView, id);
            if (etFormText == null) {
                break missingId;
            }

            id = R.id.rlFormTextAreaWrapper;
            final RelativeLayout rlFormTextAreaWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlFormTextAreaWrapper == null) {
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

            // Runs only after all seven lookups succeed; the cast then requires the root itself to
            // be a RelativeLayout, or a ClassCastException follows.
            return new FragmentImproveFormBinding((RelativeLayout) rootView, btnSubmit, etEmail,
                    etFormText, rlFormTextAreaWrapper, tvEmailError, tvFormDesc, tvFormTitle);
        }
        // Reached only through a break, with id still set to the failed lookup; for example,
        // btnSubmit found but etEmail absent leaves id as R.id.etEmail, and getResourceName turns
        // it into a name of the form package:id/etEmail.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
