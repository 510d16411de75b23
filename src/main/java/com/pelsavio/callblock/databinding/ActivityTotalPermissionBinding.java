/*
 * Wraps the permission setup screen: a title bar with a back image, a ViewPager with a
 * SelectorView for promo pages, and setup and skip controls. inflate creates the tree and bind
 * finds the six children in order, building the binding only when all are present. The first
 * missing id is named in a NullPointerException, and getRoot hands back the RelativeLayout root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.SelectorView;

public final class ActivityTotalPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSetup;

  /**
   * Typed as TextView, not Button, so only TextView members are available; a Button with this id
   * would also pass the lookup, since Button extends TextView.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * SelectorView is this app's own class; the view with id svPromo must be one, or a subclass, for
   * the cast in bind to succeed.
   */
  @NonNull
  public final SelectorView svPromo;

  /**
   * This is the androidx ViewPager; a pager of another class under vpPromo would fail the cast in
   * bind.
   */
  @NonNull
  public final ViewPager vpPromo;

  private ActivityTotalPermissionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSetup,
      @NonNull TextView btnSkip, @NonNull ImageView ivBack, @NonNull RelativeLayout rlTitleBar,
      @NonNull SelectorView svPromo, @NonNull ViewPager vpPromo) {
    this.rootView = rootView;
    this.btnSetup = btnSetup;
    this.btnSkip = btnSkip;
    this.ivBack = ivBack;
    this.rlTitleBar = rlTitleBar;
    this.svPromo = svPromo;
    this.vpPromo = vpPromo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotalPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotalPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind is given the layout root; attaching to the parent, if
    // requested, follows by hand.
    View root = inflater.inflate(R.layout.activity_total_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotalPermissionBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnSetup;
      Button btnSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnSetup == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.svPromo;
      SelectorView svPromo = ViewBindings.findChildViewById(rootView, id);
      if (svPromo == null) {
        break missingId;
      }

      id = R.id.vpPromo;
      ViewPager vpPromo = ViewBindings.findChildViewById(rootView, id);
      if (vpPromo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTotalPermissionBinding((RelativeLayout) rootView, btnSetup, btnSkip, ivBack,
          rlTitleBar, svPromo, vpPromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
