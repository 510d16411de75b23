/*
 * Holds typed references to the views of the fragment_smart_filter layout, so callers reach them
 * as fields instead of repeating id lookups. Both inflate overloads inflate that layout and pass
 * the result to bind. bind can also be called directly on a view already inflated from this
 * layout. It looks up each of the eighteen child views by id and hands them, with the root, to the
 * private constructor. The instance holds only those final references and no other state.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so none of
 * them is null once bind has returned.
 */
public final class FragmentSmartFilterBinding implements ViewBinding
{
    /**
     * Kept private and exposed through getRoot; it is the view bind was given, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final LinearLayout llSmartFilterPanel;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final RelativeLayout rlContainer;
    /**
     * The four filter toggles must be ToggleButton or a subclass in the layout, because bind
     * assigns each lookup result to a ToggleButton local. A view of another class under one of
     * these ids throws ClassCastException there rather than the missing-view error.
     */
    @NonNull
    public final ToggleButton sEmailFilter;
    @NonNull
    public final ToggleButton sLinkFilter;
    @NonNull
    public final ToggleButton sShortCodeFilter;
    @NonNull
    public final ToggleButton sUnknownFilter;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvEmailTitle;
    @NonNull
    public final TextView tvLinkTitle;
    @NonNull
    public final TextView tvShortCodeTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUnknownTitle;
    /**
     * The four touchable fields are typed as plain View, so the layout may use any view class for
     * these ids without breaking bind.
     */
    @NonNull
    public final View vEmailFilterTouchable;
    @NonNull
    public final View vLinkFilterTouchable;
    @NonNull
    public final View vShortCodeFilterTouchable;
    @NonNull
    public final View vUnknownFilterTouchable;
    
    /**
     * Takes the root first and then the children in the same order as the field declarations,
     * which is also the order bind looks them up and passes them.
     */
    private FragmentSmartFilterBinding(@NonNull final RelativeLayout rootView, @NonNull final ImageView ivHelp, @NonNull final LinearLayout llSmartFilterPanel, @NonNull final LinearLayout llTitle, @NonNull final RelativeLayout rlContainer, @NonNull final ToggleButton sEmailFilter, @NonNull final ToggleButton sLinkFilter, @NonNull final ToggleButton sShortCodeFilter, @NonNull final ToggleButton sUnknownFilter, @NonNull final TextView tvDesc, @NonNull final TextView tvEmailTitle, @NonNull final TextView tvLinkTitle, @NonNull final TextView tvShortCodeTitle, @NonNull final TextView tvTitle, @NonNull final TextView tvUnknownTitle, @NonNull final View vEmailFilterTouchable, @NonNull final View vLinkFilterTouchable, @NonNull final View vShortCodeFilterTouchable, @NonNull final View vUnknownFilterTouchable) {
        this.rootView = rootView;
        this.ivHelp = ivHelp;
        this.llSmartFilterPanel = llSmartFilterPanel;
        this.llTitle = llTitle;
        this.rlContainer = rlContainer;
        this.sEmailFilter = sEmailFilter;
        this.sLinkFilter = sLinkFilter;
        this.sShortCodeFilter = sShortCodeFilter;
        this.sUnknownFilter = sUnknownFilter;
        this.tvDesc = tvDesc;
        this.tvEmailTitle = tvEmailTitle;
        this.tvLinkTitle = tvLinkTitle;
        this.tvShortCodeTitle = tvShortCodeTitle;
        this.tvTitle = tvTitle;
        this.tvUnknownTitle = tvUnknownTitle;
        this.vEmailFilterTouchable = vEmailFilterTouchable;
        this.vLinkFilterTouchable = vLinkFilterTouchable;
        this.vShortCodeFilterTouchable = vShortCodeFilterTouchable;
        this.vUnknownFilterTouchable = vUnknownFilterTouchable;
    }
    
    @NonNull
    public static FragmentSmartFilterBinding bind(@NonNull final View view) {
        // id tracks the view being looked up so the error names the missing one
        int id = R.id.ivHelp;
        // Each lookup runs only if every earlier one found its view, so only the first missing id
        // in this order is reported. For example, if both tvDesc and tvTitle are absent, the error
        // names tvDesc, and tvTitle is never searched for.
        final ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.llSmartFilterPanel;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.llTitle;
                final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.rlContainer;
                    final RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
                    if (relativeLayout != null) {
                        id = R.id.sEmailFilter;
                        final ToggleButton toggleButton = ViewBindings.findChildViewById(view, id);
                        if (toggleButton != null) {
                            id = R.id.sLinkFilter;
                            final ToggleButton toggleButton2 = ViewBindings.findChildViewById(view, id);
                            if (toggleButton2 != null) {
                                id = R.id.sShortCodeFilter;
                                final ToggleButton toggleButton3 = ViewBindings.findChildViewById(view, id);
                                if (toggleButton3 != null) {
                                    id = R.id.sUnknownFilter;
                                    final ToggleButton toggleButton4 = ViewBindings.findChildViewById(view, id);
                                    if (toggleButton4 != null) {
                                        id = R.id.tvDesc;
                                        final TextView textView = ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.tvEmailTitle;
                                            final TextView textView2 = ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.tvLinkTitle;
                                                final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                if (textView3 != null) {
                                                    id = R.id.tvShortCodeTitle;
                                                    final TextView textView4 = ViewBindings.findChildViewById(view, id);
                                                    if (textView4 != null) {
                                                        id = R.id.tvTitle;
                                                        final TextView textView5 = ViewBindings.findChildViewById(view, id);
                                                        if (textView5 != null) {
                                                            id = R.id.tvUnknownTitle;
                                                            final TextView textView6 = ViewBindings.findChildViewById(view, id);
                                                            if (textView6 != null) {
                                                                id = R.id.vEmailFilterTouchable;
                                                                final View viewById = ViewBindings.findChildViewById(view, id);
                                                                if (viewById != null) {
                                                                    id = R.id.vLinkFilterTouchable;
                                                                    final View viewById2 = ViewBindings.findChildViewById(view, id);
                                                                    if (viewById2 != null) {
                                                                        id = R.id.vShortCodeFilterTouchable;
                                                                        final View viewById3 = ViewBindings.findChildViewById(view, id);
                                                                        if (viewById3 != null) {
                                                                            id = R.id.vUnknownFilterTouchable;
                                                                            final View viewById4 = ViewBindings.findChildViewById(view, id);
                                                                            if (viewById4 != null) {
                                                                                // The cast of the root itself runs only after all
                                                                                // eighteen child lookups succeed. So a root that is
                                                                                // not a RelativeLayout shows up as a
                                                                                // ClassCastException here, and only when every child
                                                                                // is present.
                                                                                return new FragmentSmartFilterBinding((RelativeLayout)view, imageView, linearLayout, linearLayout2, relativeLayout, toggleButton, toggleButton2, toggleButton3, toggleButton4, textView, textView2, textView3, textView4, textView5, textView6, viewById, viewById2, viewById3, viewById4);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null, while id still holds the id of that lookup.
        // getResourceName gives the package:type/entry form, so a missing tvDesc yields a message
        // ending in com.pelsavio.callblock:id/tvDesc.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static FragmentSmartFilterBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent to build layout params for the root from,
        // so the root's layout_ attributes are not applied until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static FragmentSmartFilterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build the root's layout
        // params from the parent while still returning the layout's own root. With attachToRoot
        // true it would return viewGroup instead, and bind would search and cast the wrong view.
        final View inflate = layoutInflater.inflate(R.layout.fragment_smart_filter, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup whenever attachToParent is true; with null this call
            // throws NullPointerException before bind runs.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // For the inflate overloads this is the freshly inflated layout root, never the viewGroup
        // it may have been added to.
        return this.rootView;
    }
}
