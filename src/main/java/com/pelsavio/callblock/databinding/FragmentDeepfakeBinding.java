/*
 * Wraps the views of the fragment_deepfake layout in one object, so callers reach each child
 * through a typed final field instead of repeated lookups. Either inflate overload creates the
 * view tree and passes its root to bind. bind resolves each child by ID in a fixed order and
 * throws a NullPointerException naming the first one that is absent. Otherwise it hands every view
 * to the private constructor, so a returned binding never holds a null field. The permission_alert
 * child is kept as its own PermissionAlertBinding rather than as a plain view, and the object only
 * holds references into the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.tmmssuite.consumer.uicomponent.Switcher;

public final class FragmentDeepfakeBinding implements ViewBinding {
    /**
     * The same object as deepfakeRoot; it is kept private and exposed through getRoot to meet the
     * ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnDetection;

    /**
     * Not looked up by ID: bind casts the root itself to RelativeLayout, so this field and
     * getRoot() return the same view.
     */
    @NonNull
    public final RelativeLayout deepfakeRoot;

    @NonNull
    public final Switcher deepfakeSwitcher;

    @NonNull
    public final ImageView ivBtnMask;

    @NonNull
    public final ImageView ivDeepfakeStatusIcon;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final LinearLayout llDeepfakeOptions;

    /**
     * A nested binding over the included permission_alert view rather than the raw view, so its
     * children are reached through this object's own fields.
     */
    @NonNull
    public final PermissionAlertBinding permissionAlert;

    @NonNull
    public final RelativeLayout rlDeepfakeStatus;

    @NonNull
    public final RecyclerView rvDeepfakeHistory;

    @NonNull
    public final TextView tvDeepfakeDescLink;

    @NonNull
    public final TextView tvDeepfakeFloatingButtonDesc;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private FragmentDeepfakeBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnDetection, @NonNull RelativeLayout deepfakeRoot,
            @NonNull Switcher deepfakeSwitcher, @NonNull ImageView ivBtnMask,
            @NonNull ImageView ivDeepfakeStatusIcon, @NonNull ImageView ivInfo,
            @NonNull LinearLayout llDeepfakeOptions, @NonNull PermissionAlertBinding permissionAlert,
            @NonNull RelativeLayout rlDeepfakeStatus, @NonNull RecyclerView rvDeepfakeHistory,
            @NonNull TextView tvDeepfakeDescLink, @NonNull TextView tvDeepfakeFloatingButtonDesc) {
        this.rootView = rootView;
        this.btnDetection = btnDetection;
        this.deepfakeRoot = deepfakeRoot;
        this.deepfakeSwitcher = deepfakeSwitcher;
        this.ivBtnMask = ivBtnMask;
        this.ivDeepfakeStatusIcon = ivDeepfakeStatusIcon;
        this.ivInfo = ivInfo;
        this.llDeepfakeOptions = llDeepfakeOptions;
        this.permissionAlert = permissionAlert;
        this.rlDeepfakeStatus = rlDeepfakeStatus;
        this.rvDeepfakeHistory = rvDeepfakeHistory;
        this.tvDeepfakeDescLink = tvDeepfakeDescLink;
        this.tvDeepfakeFloatingButtonDesc = tvDeepfakeFloatingButtonDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until the
     * caller adds it somewhere.
     */
    @NonNull
    public static FragmentDeepfakeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeepfakeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only to build the root's layout
        // params, and attaching is left to the explicit step below.
        View root = inflater.inflate(R.layout.fragment_deepfake, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, since it is cast without a check; any other root fails
     * with ClassCastException rather than the missing-ID exception. Each lookup searches below
     * rootView and returns null when no view carries that ID.
     */
    @NonNull
    public static FragmentDeepfakeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block gives every missing child a single exit: a break jumps straight to the
        // throw, with id still holding the ID that failed.
        missingId: {
            // id is assigned before each lookup, not after, so that on a break it names the view
            // just searched for; swapping the order would report the wrong ID.
            id = R.id.btn_detection;
            // The lookup result is cast to the declared type on assignment, so a view of another
            // class under this ID throws ClassCastException instead of breaking out.
            RelativeLayout btnDetection = ViewBindings.findChildViewById(rootView, id);
            if (btnDetection == null) {
                break missingId;
            }

            // The root doubles as deepfakeRoot, so this step needs no lookup, leaves id untouched
            // and cannot break.
            RelativeLayout deepfakeRoot = (RelativeLayout) rootView;

            id = R.id.deepfake_switcher;
            Switcher deepfakeSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (deepfakeSwitcher == null) {
                break missingId;
            }

            id = R.id.iv_btn_mask;
            ImageView ivBtnMask = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnMask == null) {
                break missingId;
            }

            id = R.id.iv_deepfake_status_icon;
            ImageView ivDeepfakeStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeepfakeStatusIcon == null) {
                break missingId;
            }

            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.ll_deepfake_options;
            LinearLayout llDeepfakeOptions = ViewBindings.findChildViewById(rootView, id);
            if (llDeepfakeOptions == null) {
                break missingId;
            }

            id = R.id.permission_alert;
            // Fetched as a plain View because only its presence is checked here; typed access
            // comes from the nested binding built next.
            View permissionAlert = ViewBindings.findChildViewById(rootView, id);
            if (permissionAlert == null) {
                break missingId;
            }
            // This runs before rl_deepfake_status and the later IDs are checked, so any exception
            // thrown while binding the included layout surfaces first.
            PermissionAlertBinding binding_permissionAlert = PermissionAlertBinding.bind(permissionAlert);

            id = R.id.rl_deepfake_status;
            RelativeLayout rlDeepfakeStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlDeepfakeStatus == null) {
                break missingId;
            }

            id = R.id.rv_deepfake_history;
            RecyclerView rvDeepfakeHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvDeepfakeHistory == null) {
                break missingId;
            }

            id = R.id.tv_deepfake_desc_link;
            TextView tvDeepfakeDescLink = ViewBindings.findChildViewById(rootView, id);
            if (tvDeepfakeDescLink == null) {
                break missingId;
            }

            id = R.id.tv_deepfake_floating_button_desc;
            TextView tvDeepfakeFloatingButtonDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDeepfakeFloatingButtonDesc == null) {
                break missingId;
            }

            // Reached only when no lookup broke out; rootView is passed both as the private root
            // and, through deepfakeRoot, as a public field.
            return new FragmentDeepfakeBinding((RelativeLayout) rootView, btnDetection, deepfakeRoot,
                    deepfakeSwitcher, ivBtnMask, ivDeepfakeStatusIcon, ivInfo, llDeepfakeOptions,
                    binding_permissionAlert, rlDeepfakeStatus, rvDeepfakeHistory, tvDeepfakeDescLink,
                    tvDeepfakeFloatingButtonDesc);
        }
        // getResourceName gives the full "package:type/entry" form, e.g.
        // "com.pelsavio.callblock:id/btn_detection" when btn_detection is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID is named: with btn_detection and iv_info both absent, the
        // message reports btn_detection alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
