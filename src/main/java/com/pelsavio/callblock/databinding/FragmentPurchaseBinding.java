/*
 * Wraps the inflated fragment_purchase layout and gives typed access to its twenty-five required
 * descendants plus the root itself. inflate hands the new root to bind, which resolves each view
 * by its snake_case layout ID in a fixed order and stores it under a camelCase field. Only after
 * every lookup has succeeded does bind call the private constructor. The root appears twice, as
 * the private rootView behind getRoot and as the public purchaseRoot, and both are the same
 * object. When any view is missing, bind throws with that view's resource name and no binding is
 * created.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentPurchaseBinding implements ViewBinding {
    /**
     * Backs getRoot. It holds the same reference as purchaseRoot, because bind passes the cast
     * root for both constructor arguments.
     */
    private final RelativeLayout rootView;

    /**
     * Every public field is final and non-null in a constructed binding, because the constructor
     * runs only after bind has checked each lookup.
     */
    public final Button btnSubscribe;

    public final ImageView ivFeatureIcon1;

    public final ImageView ivFeatureIcon2;

    public final ImageView ivFeatureIcon3;

    public final ImageView ivFeatureIcon4;

    public final ImageView ivFeatureIcon5;

    public final ImageView ivFeatureIcon6;

    public final ImageView ivMonthly;

    public final ImageView ivYearly;

    public final LinearLayout llBottom;

    public final LinearLayout llFeatures;

    public final LinearLayout llFeaturesTitle;

    /**
     * Not looked up by ID: bind takes it from the root view itself, so it equals getRoot() and
     * needs no matching ID in the layout.
     */
    public final RelativeLayout purchaseRoot;

    public final RelativeLayout rlFeatureCallBlock;

    public final RelativeLayout rlMonthly;

    public final RelativeLayout rlYearly;

    public final RelativeLayout rlYearlyBg;

    public final RelativeLayout rlYearlyTag;

    public final TextView tvFeaturesTitle;

    public final TextView tvIapDesc;

    public final TextView tvMonthly;

    public final TextView tvRestore;

    public final TextView tvTitle;

    public final TextView tvTrialEndsDesc;

    public final TextView tvYearly;

    public final TextView tvYearlyMonthly;

    /**
     * Private, so only bind can construct. Argument order must match the field assignments.
     * Because many arguments share a type, a swapped pair would still compile and bind the wrong
     * views.
     */
    private FragmentPurchaseBinding(RelativeLayout rootView, Button btnSubscribe,
            ImageView ivFeatureIcon1, ImageView ivFeatureIcon2, ImageView ivFeatureIcon3,
            ImageView ivFeatureIcon4, ImageView ivFeatureIcon5, ImageView ivFeatureIcon6,
            ImageView ivMonthly, ImageView ivYearly, LinearLayout llBottom, LinearLayout llFeatures,
            LinearLayout llFeaturesTitle, RelativeLayout purchaseRoot,
            RelativeLayout rlFeatureCallBlock, RelativeLayout rlMonthly, RelativeLayout rlYearly,
            RelativeLayout rlYearlyBg, RelativeLayout rlYearlyTag, TextView tvFeaturesTitle,
            TextView tvIapDesc, TextView tvMonthly, TextView tvRestore, TextView tvTitle,
            TextView tvTrialEndsDesc, TextView tvYearly, TextView tvYearlyMonthly) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.ivFeatureIcon1 = ivFeatureIcon1;
        this.ivFeatureIcon2 = ivFeatureIcon2;
        this.ivFeatureIcon3 = ivFeatureIcon3;
        this.ivFeatureIcon4 = ivFeatureIcon4;
        this.ivFeatureIcon5 = ivFeatureIcon5;
        this.ivFeatureIcon6 = ivFeatureIcon6;
        this.ivMonthly = ivMonthly;
        this.ivYearly = ivYearly;
        this.llBottom = llBottom;
        this.llFeatures = llFeatures;
        this.llFeaturesTitle = llFeaturesTitle;
        this.purchaseRoot = purchaseRoot;
        this.rlFeatureCallBlock = rlFeatureCallBlock;
        this.rlMonthly = rlMonthly;
        this.rlYearly = rlYearly;
        this.rlYearlyBg = rlYearlyBg;
        this.rlYearlyTag = rlYearlyTag;
        this.tvFeaturesTitle = tvFeaturesTitle;
        this.tvIapDesc = tvIapDesc;
        this.tvMonthly = tvMonthly;
        this.tvRestore = tvRestore;
        this.tvTitle = tvTitle;
        this.tvTrialEndsDesc = tvTrialEndsDesc;
        this.tvYearly = tvYearly;
        this.tvYearlyMonthly = tvYearlyMonthly;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout. The result is the same object as
     * purchaseRoot.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, as it is dereferenced for addView
     * without a check.
     */
    public static FragmentPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets layout params come from parent, while
        // the returned view stays the layout's root, which bind then casts.
        View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPurchaseBinding bind(View rootView) {
        // Holds the ID being searched. After a break it still names the first missing view, which
        // is the one reported.
        int id;
        missingId: {
            // IDs are checked in this order, and the search stops at the first absent one.
            // Example: with rl_yearly_tag missing, sixteen lookups succeed and the seventeenth
            // breaks. tv_features_title through tv_yearly_monthly are then never searched.
            id = R.id.btn_subscribe;
            Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon1;
            ImageView ivFeatureIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon2;
            ImageView ivFeatureIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon3;
            ImageView ivFeatureIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon3 == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon4;
            ImageView ivFeatureIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon4 == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon5;
            ImageView ivFeatureIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon5 == null) {
                break missingId;
            }

            id = R.id.iv_feature_icon6;
            ImageView ivFeatureIcon6 = ViewBindings.findChildViewById(rootView, id);
            if (ivFeatureIcon6 == null) {
                break missingId;
            }

            id = R.id.iv_monthly;
            ImageView ivMonthly = ViewBindings.findChildViewById(rootView, id);
            if (ivMonthly == null) {
                break missingId;
            }

            id = R.id.iv_yearly;
            ImageView ivYearly = ViewBindings.findChildViewById(rootView, id);
            if (ivYearly == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_features;
            LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
            if (llFeatures == null) {
                break missingId;
            }

            id = R.id.ll_features_title;
            LinearLayout llFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
            if (llFeaturesTitle == null) {
                break missingId;
            }

            // The root is cast here, partway through the lookups. A missing view among the first
            // twelve is reported as a NullPointerException before a wrong root type can raise
            // ClassCastException. A wrong root type, however, stops bind before the later thirteen
            // are checked.
            RelativeLayout purchaseRoot = (RelativeLayout) rootView;

            id = R.id.rl_feature_call_block;
            RelativeLayout rlFeatureCallBlock = ViewBindings.findChildViewById(rootView, id);
            if (rlFeatureCallBlock == null) {
                break missingId;
            }

            id = R.id.rl_monthly;
            RelativeLayout rlMonthly = ViewBindings.findChildViewById(rootView, id);
            if (rlMonthly == null) {
                break missingId;
            }

            id = R.id.rl_yearly;
            RelativeLayout rlYearly = ViewBindings.findChildViewById(rootView, id);
            if (rlYearly == null) {
                break missingId;
            }

            id = R.id.rl_yearly_bg;
            RelativeLayout rlYearlyBg = ViewBindings.findChildViewById(rootView, id);
            if (rlYearlyBg == null) {
                break missingId;
            }

            id = R.id.rl_yearly_tag;
            RelativeLayout rlYearlyTag = ViewBindings.findChildViewById(rootView, id);
            if (rlYearlyTag == null) {
                break missingId;
            }

            id = R.id.tv_features_title;
            TextView tvFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFeaturesTitle == null) {
                break missingId;
            }

            id = R.id.tv_iap_desc;
            TextView tvIapDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvIapDesc == null) {
                break missingId;
            }

            id = R.id.tv_monthly;
            TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthly == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_trial_ends_desc;
            TextView tvTrialEndsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTrialEndsDesc == null) {
                break missingId;
            }

            id = R.id.tv_yearly;
            TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
            if (tvYearly == null) {
                break missingId;
            }

            id = R.id.tv_yearly_monthly;
            TextView tvYearlyMonthly = ViewBindings.findChildViewById(rootView, id);
            if (tvYearlyMonthly == null) {
                break missingId;
            }

            // Reached only when all twenty-five lookups succeeded. rootView is cast again for the
            // rootView argument, giving the same object as purchaseRoot.
            return new FragmentPurchaseBinding((RelativeLayout) rootView, btnSubscribe, ivFeatureIcon1,
                    ivFeatureIcon2, ivFeatureIcon3, ivFeatureIcon4, ivFeatureIcon5, ivFeatureIcon6,
                    ivMonthly, ivYearly, llBottom, llFeatures, llFeaturesTitle, purchaseRoot,
                    rlFeatureCallBlock, rlMonthly, rlYearly, rlYearlyBg, rlYearlyTag, tvFeaturesTitle,
                    tvIapDesc, tvMonthly, tvRestore, tvTitle, tvTrialEndsDesc, tvYearly,
                    tvYearlyMonthly);
        }
        // getResourceName converts the int ID into a name, such as one ending in id/tv_restore, so
        // the message shows the layout's ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers get either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
