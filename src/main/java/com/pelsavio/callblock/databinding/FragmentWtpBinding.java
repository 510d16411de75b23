/*
 * Binds the fragment_wtp layout, a screen of twenty views under a RelativeLayout root, to typed
 * fields. inflate creates the tree from the layout and calls bind. bind finds each view by id,
 * checking them in field order, and builds the binding through the private constructor only when
 * all twenty exist. Code that already holds an inflated tree can call bind on it directly. The
 * fields are final, so a binding keeps the views found at bind time and never looks them up again.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class FragmentWtpBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPermissionBarIcon;

  @NonNull
  public final ImageView ivPermissionBarNav;

  /**
   * Named like an ImageView but typed as a LottieAnimationView, so the view with id ivStatus in
   * the layout must be of that class.
   */
  @NonNull
  public final LottieAnimationView ivStatus;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final RelativeLayout rlApprovedWebsites;

  @NonNull
  public final RelativeLayout rlBlockedWebsites;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlHistory;

  @NonNull
  public final RelativeLayout rlPermissionBar;

  @NonNull
  public final RelativeLayout rlPermissionBarWrapper;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvApprovedDesc;

  @NonNull
  public final TextView tvBlocked;

  @NonNull
  public final TextView tvBlockedDesc;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOn;

  @NonNull
  public final TextView tvPermissionBarDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Private, so instances come only from bind, which passes the root and the twenty views in the
   * same order as the fields are declared.
   */
  private FragmentWtpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPermissionBarIcon, @NonNull ImageView ivPermissionBarNav,
      @NonNull LottieAnimationView ivStatus, @NonNull LinearLayout llSettings,
      @NonNull RelativeLayout rlApprovedWebsites, @NonNull RelativeLayout rlBlockedWebsites,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlHistory,
      @NonNull RelativeLayout rlPermissionBar, @NonNull RelativeLayout rlPermissionBarWrapper,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvApproved,
      @NonNull TextView tvApprovedDesc, @NonNull TextView tvBlocked,
      @NonNull TextView tvBlockedDesc, @NonNull TextView tvOff, @NonNull TextView tvOn,
      @NonNull TextView tvPermissionBarDesc, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.ivPermissionBarIcon = ivPermissionBarIcon;
    this.ivPermissionBarNav = ivPermissionBarNav;
    this.ivStatus = ivStatus;
    this.llSettings = llSettings;
    this.rlApprovedWebsites = rlApprovedWebsites;
    this.rlBlockedWebsites = rlBlockedWebsites;
    this.rlContainer = rlContainer;
    this.rlHistory = rlHistory;
    this.rlPermissionBar = rlPermissionBar;
    this.rlPermissionBarWrapper = rlPermissionBarWrapper;
    this.rlTopContainer = rlTopContainer;
    this.tvApproved = tvApproved;
    this.tvApprovedDesc = tvApprovedDesc;
    this.tvBlocked = tvBlocked;
    this.tvBlockedDesc = tvBlockedDesc;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
    this.tvPermissionBarDesc = tvPermissionBarDesc;
    this.tvStatus = tvStatus;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the root takes its layout params from parent but is not
    // added. The addView below adds it only on request, and a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.fragment_wtp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWtpBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // Runs twenty lookups in field order; the first null breaks out of the block with id still
    // holding that view's id. For example, if both tvOn and tvStatus are absent, the checks stop
    // at tvOn, so the message names tvOn only.
    missingId: {
      id = R.id.ivPermissionBarIcon;
      ImageView ivPermissionBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionBarIcon == null) {
        break missingId;
      }

      id = R.id.ivPermissionBarNav;
      ImageView ivPermissionBarNav = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionBarNav == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      // The generic lookup casts to the variable's type, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException here instead of reaching the null check.
      LottieAnimationView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llSettings;
      // llSettings is the only LinearLayout among the fields; the layout's view with this id has
      // to be a LinearLayout or the assignment fails with ClassCastException.
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.rlApprovedWebsites;
      RelativeLayout rlApprovedWebsites = ViewBindings.findChildViewById(rootView, id);
      if (rlApprovedWebsites == null) {
        break missingId;
      }

      id = R.id.rlBlockedWebsites;
      RelativeLayout rlBlockedWebsites = ViewBindings.findChildViewById(rootView, id);
      if (rlBlockedWebsites == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlHistory;
      RelativeLayout rlHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlHistory == null) {
        break missingId;
      }

      id = R.id.rlPermissionBar;
      RelativeLayout rlPermissionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionBar == null) {
        break missingId;
      }

      id = R.id.rlPermissionBarWrapper;
      RelativeLayout rlPermissionBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionBarWrapper == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tvApproved;
      TextView tvApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvApproved == null) {
        break missingId;
      }

      id = R.id.tvApprovedDesc;
      TextView tvApprovedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedDesc == null) {
        break missingId;
      }

      id = R.id.tvBlocked;
      TextView tvBlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvBlocked == null) {
        break missingId;
      }

      id = R.id.tvBlockedDesc;
      TextView tvBlockedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedDesc == null) {
        break missingId;
      }

      id = R.id.tvOff;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = R.id.tvOn;
      TextView tvOn = ViewBindings.findChildViewById(rootView, id);
      if (tvOn == null) {
        break missingId;
      }

      id = R.id.tvPermissionBarDesc;
      TextView tvPermissionBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBarDesc == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass; the cast fails with ClassCastException if the
      // root view given to bind is not a RelativeLayout.
      return new FragmentWtpBinding((RelativeLayout) rootView, ivPermissionBarIcon,
          ivPermissionBarNav, ivStatus, llSettings, rlApprovedWebsites, rlBlockedWebsites,
          rlContainer, rlHistory, rlPermissionBar, rlPermissionBarWrapper, rlTopContainer,
          tvApproved, tvApprovedDesc, tvBlocked, tvBlockedDesc, tvOff, tvOn, tvPermissionBarDesc,
          tvStatus, tvStatusTitle);
    }
    // Converts the int in id to its resource name, of the form package:id/name, so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers of bind never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
