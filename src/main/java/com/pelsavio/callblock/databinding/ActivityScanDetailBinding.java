/*
 * Gives typed access to sixteen views of the activity_scan_detail layout under a LinearLayout
 * root, from btnTrust and btnUninstall through the llFooter, llPrivacyInfo and llThreatInfo
 * containers, rlAlertBar and the lvPrivacy list to the text fields. Callers get an instance from
 * either inflate overload, which both end in bind, or from bind on a root inflated elsewhere. bind
 * checks the ids one after another and builds the object only when all sixteen resolve, so each
 * public field is non-null. The first missing id aborts with a NullPointerException naming it, and
 * the root is returned by getRoot.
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
import com.pelsavio.scan.ui.NewListView;

public final class ActivityScanDetailBinding implements ViewBinding {
    /**
     * Typed as TextView, not Button, so only TextView methods are reachable on it without a cast.
     * bind expects the view under R.id.btnTrust to be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnTrust;
    @NonNull
    public final Button btnUninstall;
    @NonNull
    public final ImageView ivAlertIcon;
    @NonNull
    public final ImageView ivAppIcon;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llFooter;
    @NonNull
    public final LinearLayout llPrivacyInfo;
    @NonNull
    public final LinearLayout llThreatInfo;
    /**
     * Of the project's NewListView type. bind assigns whatever view carries R.id.lvPrivacy to this
     * type, so a view of another class under that id fails with ClassCastException.
     */
    @NonNull
    public final NewListView lvPrivacy;
    @NonNull
    public final RelativeLayout rlAlertBar;
    /**
     * Kept private and handed out by getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvAlertMsg;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvPrivacyDesc;
    @NonNull
    public final TextView tvRiskLabel;
    @NonNull
    public final TextView tvThreatDesc;

    /**
     * Private; only bind calls it, and only after every lookup has returned a view, so no argument
     * is null.
     */
    private ActivityScanDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTrust, @NonNull Button btnUninstall, @NonNull ImageView ivAlertIcon, @NonNull ImageView ivAppIcon, @NonNull ImageView ivBack, @NonNull LinearLayout llFooter, @NonNull LinearLayout llPrivacyInfo, @NonNull LinearLayout llThreatInfo, @NonNull NewListView lvPrivacy, @NonNull RelativeLayout rlAlertBar, @NonNull TextView tvAlertMsg, @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvPrivacyDesc, @NonNull TextView tvRiskLabel, @NonNull TextView tvThreatDesc) {
        this.rootView = rootView;
        this.btnTrust = btnTrust;
        this.btnUninstall = btnUninstall;
        this.ivAlertIcon = ivAlertIcon;
        this.ivAppIcon = ivAppIcon;
        this.ivBack = ivBack;
        this.llFooter = llFooter;
        this.llPrivacyInfo = llPrivacyInfo;
        this.llThreatInfo = llThreatInfo;
        this.lvPrivacy = lvPrivacy;
        this.rlAlertBar = rlAlertBar;
        this.tvAlertMsg = tvAlertMsg;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvPrivacyDesc = tvPrivacyDesc;
        this.tvRiskLabel = tvRiskLabel;
        this.tvThreatDesc = tvThreatDesc;
    }

    /**
     * Runs sixteen lookups, each nested inside the success of the previous one, in the order
     * btnTrust, btnUninstall, ivAlertIcon and on to tvThreatDesc. A missing view stops the chain,
     * and no later id is tried.
     */
    @NonNull
    public static ActivityScanDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and left unchanged on failure, so after the nest it
        // names the view that was not found. For example, if llFooter is missing, id equals
        // R.id.llFooter.
        int id = R.id.btnTrust;
        // The assignment casts the found view to the declared local type, so a view of the wrong
        // class under an id throws ClassCastException instead of yielding null.
        TextView btnTrust = ViewBindings.findChildViewById(rootView, id);
        if (btnTrust != null) {
            id = R.id.btnUninstall;
            Button btnUninstall = ViewBindings.findChildViewById(rootView, id);
            if (btnUninstall != null) {
                id = R.id.ivAlertIcon;
                ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
                if (ivAlertIcon != null) {
                    id = R.id.ivAppIcon;
                    ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
                    if (ivAppIcon != null) {
                        id = R.id.ivBack;
                        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                        if (ivBack != null) {
                            id = R.id.llFooter;
                            LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
                            if (llFooter != null) {
                                id = R.id.llPrivacyInfo;
                                LinearLayout llPrivacyInfo = ViewBindings.findChildViewById(rootView, id);
                                if (llPrivacyInfo != null) {
                                    id = R.id.llThreatInfo;
                                    LinearLayout llThreatInfo = ViewBindings.findChildViewById(rootView, id);
                                    if (llThreatInfo != null) {
                                        id = R.id.lvPrivacy;
                                        NewListView lvPrivacy = ViewBindings.findChildViewById(rootView, id);
                                        if (lvPrivacy != null) {
                                            id = R.id.rlAlertBar;
                                            RelativeLayout rlAlertBar = ViewBindings.findChildViewById(rootView, id);
                                            if (rlAlertBar != null) {
                                                id = R.id.tvAlertMsg;
                                                TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
                                                if (tvAlertMsg != null) {
                                                    id = R.id.tvAppName;
                                                    TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvAppName != null) {
                                                        id = R.id.tvAppVersion;
                                                        TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvAppVersion != null) {
                                                            id = R.id.tvPrivacyDesc;
                                                            TextView tvPrivacyDesc = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvPrivacyDesc != null) {
                                                                id = R.id.tvRiskLabel;
                                                                TextView tvRiskLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvRiskLabel != null) {
                                                                    id = R.id.tvThreatDesc;
                                                                    TextView tvThreatDesc = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvThreatDesc != null) {
                                                                        // Casting the root to LinearLayout fails with
                                                                        // ClassCastException if the layout's root is of
                                                                        // another type, even after all lookups succeeded.
                                                                        return new ActivityScanDetailBinding((LinearLayout) rootView, btnTrust, btnUninstall, ivAlertIcon, ivAppIcon, ivBack, llFooter, llPrivacyInfo, llThreatInfo, lvPrivacy, rlAlertBar, tvAlertMsg, tvAppName, tvAppVersion, tvPrivacyDesc, tvRiskLabel, tvThreatDesc);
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
        // Reached only through a null lookup; getResourceName converts the numeric id to its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent is given, so layout attributes on the root are not turned into layout parameters,
     * and the view is not attached.
     */
    @NonNull
    public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the inflated root rather than the parent;
        // the parent, when given, only provides layout parameters for it.
        View inflate = inflater.inflate(R.layout.activity_scan_detail, parent, false);
        // Attaching by hand keeps the return value the root. A true flag with a null parent throws
        // at addView.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns LinearLayout instead of the interface's View, sparing callers a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
