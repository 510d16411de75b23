/*
 * Binds the fragment_keyword_filter layout, turning fourteen of its descendant views into typed,
 * non-null fields of one immutable object. inflate builds the view tree and hands its root to
 * bind; bind can also be called directly on a root that was inflated elsewhere. bind resolves the
 * children one after another in a fixed order and constructs the object only once all fourteen are
 * found. If any child is absent it reports the first missing one as a NullPointerException with
 * that child's resource name, and the caller receives no binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;

public final class FragmentKeywordFilterBinding implements ViewBinding {
    /**
     * The layout's root, returned from getRoot; the fourteen public fields all lie beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final ImageView ivTabApprovedList;

    @NonNull
    public final ImageView ivTabBlockedList;

    @NonNull
    public final LinearLayout llTabs;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final RelativeLayout rlTabApprovedList;

    @NonNull
    public final RelativeLayout rlTabBlockedList;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTabApprovedList;

    @NonNull
    public final TextView tvTabBlockedList;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as the project's ContentPagerView type, so the view found under R.id.vpMain must be
     * of that class or a subclass.
     */
    @NonNull
    public final ContentPagerView vpMain;

    /**
     * Private: instances come only from bind, so every field holds a view that bind actually
     * found.
     */
    private FragmentKeywordFilterBinding(@NonNull final RelativeLayout rootView,
            @NonNull final ImageView ivAdd, @NonNull final ImageView ivHelp,
            @NonNull final ImageView ivTabApprovedList,
            @NonNull final ImageView ivTabBlockedList, @NonNull final LinearLayout llTabs,
            @NonNull final LinearLayout llTitle, @NonNull final RelativeLayout rlContainer,
            @NonNull final RelativeLayout rlTabApprovedList,
            @NonNull final RelativeLayout rlTabBlockedList, @NonNull final TextView tvDesc,
            @NonNull final TextView tvTabApprovedList,
            @NonNull final TextView tvTabBlockedList, @NonNull final TextView tvTitle,
            @NonNull final ContentPagerView vpMain) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivHelp = ivHelp;
        this.ivTabApprovedList = ivTabApprovedList;
        this.ivTabBlockedList = ivTabBlockedList;
        this.llTabs = llTabs;
        this.llTitle = llTitle;
        this.rlContainer = rlContainer;
        this.rlTabApprovedList = rlTabApprovedList;
        this.rlTabBlockedList = rlTabBlockedList;
        this.tvDesc = tvDesc;
        this.tvTabApprovedList = tvTabApprovedList;
        this.tvTabBlockedList = tvTabBlockedList;
        this.tvTitle = tvTitle;
        this.vpMain = vpMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKeywordFilterBinding inflate(@NonNull final LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment; the root then carries no layout
        // parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentKeywordFilterBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root itself, which
        // is what bind needs; with true it would return the parent.
        final View root = inflater.inflate(R.layout.fragment_keyword_filter, parent, false);
        // Attaching is a separate step so it happens only when asked, and then requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKeywordFilterBinding bind(@NonNull final View rootView) {
        // A missing view breaks out of the block, leaving its id for the error message.
        int id;
        missingId: {
            // The first of fourteen lookups; each searches the views below rootView, and its
            // result type is taken from the variable it is assigned to.
            id = R.id.ivAdd;
            final ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivHelp;
            final ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.ivTabApprovedList;
            final ImageView ivTabApprovedList = ViewBindings.findChildViewById(rootView, id);
            if (ivTabApprovedList == null) {
                break missingId;
            }

            id = R.id.ivTabBlockedList;
            final ImageView ivTabBlockedList = ViewBindings.findChildViewById(rootView, id);
            if (ivTabBlockedList == null) {
                break missingId;
            }

            id = R.id.llTabs;
            final LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
            if (llTabs == null) {
                break missingId;
            }

            id = R.id.llTitle;
            final LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rlContainer;
            final RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rlTabApprovedList;
            final RelativeLayout rlTabApprovedList = ViewBindings.findChildViewById(rootView, id);
            if (rlTabApprovedList == null) {
                break missingId;
            }

            id = R.id.rlTabBlockedList;
            final RelativeLayout rlTabBlockedList = ViewBindings.findChildViewById(rootView, id);
            if (rlTabBlockedList == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            final TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTabApprovedList;
            final TextView tvTabApprovedList = ViewBindings.findChildViewById(rootView, id);
            if (tvTabApprovedList == null) {
                break missingId;
            }

            id = R.id.tvTabBlockedList;
            final TextView tvTabBlockedList = ViewBindings.findChildViewById(rootView, id);
            if (tvTabBlockedList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vpMain;
            // Because findChildViewById is generic, the assignment casts its result; a view with
            // this id that is not a ContentPagerView raises ClassCastException here rather than a
            // missing-view error.
            final ContentPagerView vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            // Only reached after all fourteen lookups returned views; the root cast requires the
            // view given to bind to be a RelativeLayout.
            return new FragmentKeywordFilterBinding((RelativeLayout) rootView, ivAdd, ivHelp,
                    ivTabApprovedList, ivTabBlockedList, llTabs, llTitle, rlContainer,
                    rlTabApprovedList, rlTabBlockedList, tvDesc, tvTabApprovedList,
                    tvTabBlockedList, tvTitle, vpMain);
        }
        // Worked case: if every view but vpMain is found, all thirteen earlier lookups pass, the
        // last one breaks, id is R.id.vpMain, and the message ends with a name of the form
        // package:id/vpMain.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
