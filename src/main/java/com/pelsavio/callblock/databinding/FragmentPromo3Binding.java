/*
 * Wraps the inflated fragment_promo3 layout so callers reach its views through typed fields
 * instead of repeated ID lookups. Either inflate method builds the view tree from that layout and
 * hands the root to bind. bind finds sixteen required descendants by ID in a fixed order, and only
 * then calls the private constructor. A binding therefore exists only when every view was found,
 * so its fields can be read without null checks. If any view is absent, bind throws instead of
 * returning a partial object.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot.
 */
public final class FragmentPromo3Binding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the given view to RelativeLayout, so the layout's
     * top element must be one, or the cast fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * Each public view field is assigned once, by the constructor, from a lookup that bind has
     * already checked for null, so none is null in a constructed binding.
     */
    public final ImageView ivKeyImage;

    public final ImageView ivListItemKeyImage1;

    public final ImageView ivListItemKeyImage2;

    public final ImageView ivListItemKeyImage3;

    public final ImageView ivListItemKeyImage4;

    public final ImageView ivListItemKeyImage5;

    public final RelativeLayout rlPromoBottomPanel;

    public final RelativeLayout rlPromoTopPanel;

    public final TextView tvDesc;

    public final TextView tvListItemDesc1;

    public final TextView tvListItemDesc2;

    public final TextView tvListItemDesc3;

    public final TextView tvListItemDesc4;

    public final TextView tvListItemDesc5;

    public final TextView tvTitle;

    public final TextView tvTitle2;

    /**
     * Private, so bind is the only way to create a binding. It stores references only and does no
     * lookup or validation of its own.
     */
    private FragmentPromo3Binding(RelativeLayout rootView, ImageView ivKeyImage,
            ImageView ivListItemKeyImage1, ImageView ivListItemKeyImage2,
            ImageView ivListItemKeyImage3, ImageView ivListItemKeyImage4,
            ImageView ivListItemKeyImage5, RelativeLayout rlPromoBottomPanel,
            RelativeLayout rlPromoTopPanel, TextView tvDesc, TextView tvListItemDesc1,
            TextView tvListItemDesc2, TextView tvListItemDesc3, TextView tvListItemDesc4,
            TextView tvListItemDesc5, TextView tvTitle, TextView tvTitle2) {
        this.rootView = rootView;
        this.ivKeyImage = ivKeyImage;
        this.ivListItemKeyImage1 = ivListItemKeyImage1;
        this.ivListItemKeyImage2 = ivListItemKeyImage2;
        this.ivListItemKeyImage3 = ivListItemKeyImage3;
        this.ivListItemKeyImage4 = ivListItemKeyImage4;
        this.ivListItemKeyImage5 = ivListItemKeyImage5;
        this.rlPromoBottomPanel = rlPromoBottomPanel;
        this.rlPromoTopPanel = rlPromoTopPanel;
        this.tvDesc = tvDesc;
        this.tvListItemDesc1 = tvListItemDesc1;
        this.tvListItemDesc2 = tvListItemDesc2;
        this.tvListItemDesc3 = tvListItemDesc3;
        this.tvListItemDesc4 = tvListItemDesc4;
        this.tvListItemDesc5 = tvListItemDesc5;
        this.tvTitle = tvTitle;
        this.tvTitle2 = tvTitle2;
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so there is no container to resolve the root's layout_ attributes
     * against, and nothing is attached. The caller must add getRoot() to a view tree itself.
     */
    public static FragmentPromo3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since it is used directly
     * for addView.
     */
    public static FragmentPromo3Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent. It also keeps the returned view as the layout's root rather than
        // parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.fragment_promo3, parent, false);
        // Attaching here, after inflation, appends the root as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPromo3Binding bind(View rootView) {
        // Holds the ID of the lookup in progress. After a break it is still set to the first ID
        // that was not found, which the error path reports.
        int id;
        // Labeled block: any failed lookup breaks out past the return, so the code after the block
        // runs only on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. Example: if
            // tvListItemDesc3 is absent, the first eleven searches succeed and id becomes
            // R.id.tvListItemDesc3. The break then skips tvListItemDesc4 through tvTitle2, so only
            // tvListItemDesc3 is named even if others are missing too.
            id = R.id.ivKeyImage;
            ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyImage == null) {
                break missingId;
            }

            id = R.id.ivListItemKeyImage1;
            ImageView ivListItemKeyImage1 = ViewBindings.findChildViewById(rootView, id);
            if (ivListItemKeyImage1 == null) {
                break missingId;
            }

            id = R.id.ivListItemKeyImage2;
            ImageView ivListItemKeyImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivListItemKeyImage2 == null) {
                break missingId;
            }

            id = R.id.ivListItemKeyImage3;
            ImageView ivListItemKeyImage3 = ViewBindings.findChildViewById(rootView, id);
            if (ivListItemKeyImage3 == null) {
                break missingId;
            }

            id = R.id.ivListItemKeyImage4;
            ImageView ivListItemKeyImage4 = ViewBindings.findChildViewById(rootView, id);
            if (ivListItemKeyImage4 == null) {
                break missingId;
            }

            id = R.id.ivListItemKeyImage5;
            ImageView ivListItemKeyImage5 = ViewBindings.findChildViewById(rootView, id);
            if (ivListItemKeyImage5 == null) {
                break missingId;
            }

            id = R.id.rlPromoBottomPanel;
            RelativeLayout rlPromoBottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlPromoBottomPanel == null) {
                break missingId;
            }

            id = R.id.rlPromoTopPanel;
            RelativeLayout rlPromoTopPanel = ViewBindings.findChildViewById(rootView, id);
            if (rlPromoTopPanel == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvListItemDesc1;
            TextView tvListItemDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvListItemDesc1 == null) {
                break missingId;
            }

            id = R.id.tvListItemDesc2;
            TextView tvListItemDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvListItemDesc2 == null) {
                break missingId;
            }

            id = R.id.tvListItemDesc3;
            TextView tvListItemDesc3 = ViewBindings.findChildViewById(rootView, id);
            if (tvListItemDesc3 == null) {
                break missingId;
            }

            id = R.id.tvListItemDesc4;
            TextView tvListItemDesc4 = ViewBindings.findChildViewById(rootView, id);
            if (tvListItemDesc4 == null) {
                break missingId;
            }

            id = R.id.tvListItemDesc5;
            TextView tvListItemDesc5 = ViewBindings.findChildViewById(rootView, id);
            if (tvListItemDesc5 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The root cast happens here, after
            // the searches, so a missing child is reported before a wrong root type would be.
            return new FragmentPromo3Binding((RelativeLayout) rootView, ivKeyImage,
                    ivListItemKeyImage1, ivListItemKeyImage2, ivListItemKeyImage3,
                    ivListItemKeyImage4, ivListItemKeyImage5, rlPromoBottomPanel, rlPromoTopPanel,
                    tvDesc, tvListItemDesc1, tvListItemDesc2, tvListItemDesc3, tvListItemDesc4,
                    tvListItemDesc5, tvTitle, tvTitle2);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/entry,
        // for example ending in id/tvTitle2 when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals the missing view. bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
