/*
 * Binds the views of the activity_permission_entry_sms layout to typed, non-null fields, so
 * callers reach them without their own id lookups. Callers either use an inflate overload, which
 * inflates the layout and hands its root to bind, or call bind on a root they already hold. bind
 * looks up each required child by id and then builds the instance through the private constructor,
 * or throws if any child is missing. Every field is final and set once, and getRoot returns the
 * layout root as a RelativeLayout.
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

import com.pelsavio.callblock.R;

/**
 * The constructor is private, so instances come only from bind, and each one has passed every
 * lookup there.
 */
public final class ActivityPermissionEntrySmsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which fixes its type to RelativeLayout for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnAllowAll;

  /**
   * Declared as TextView rather than Button, so only TextView members are reachable through this
   * field despite its name.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final RelativeLayout rlItem1;

  @NonNull
  public final RelativeLayout rlItem2;

  @NonNull
  public final RelativeLayout rlItem3;

  @NonNull
  public final RelativeLayout rlItem4;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvItem1Desc;

  @NonNull
  public final TextView tvItem1Title;

  @NonNull
  public final TextView tvItem2Desc;

  @NonNull
  public final TextView tvItem2Title;

  @NonNull
  public final TextView tvItem3Desc;

  @NonNull
  public final TextView tvItem3Title;

  @NonNull
  public final TextView tvItem4Desc;

  @NonNull
  public final TextView tvItem4Title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checks, because bind, its only caller, passes only references it has
   * already tested for null.
   */
  private ActivityPermissionEntrySmsBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull Button btnAllowAll, @NonNull TextView btnSkip,
      @NonNull ImageView ivBack, @NonNull ImageView ivItem1, @NonNull ImageView ivItem2,
      @NonNull ImageView ivItem3, @NonNull ImageView ivItem4, @NonNull RelativeLayout rlItem1,
      @NonNull RelativeLayout rlItem2, @NonNull RelativeLayout rlItem3,
      @NonNull RelativeLayout rlItem4, @NonNull RelativeLayout rlTitleBar,
      @NonNull RelativeLayout rlTopContainer, @NonNull TextView tvDesc, @NonNull TextView tvDesc2,
      @NonNull TextView tvItem1Desc, @NonNull TextView tvItem1Title, @NonNull TextView tvItem2Desc,
      @NonNull TextView tvItem2Title, @NonNull TextView tvItem3Desc, @NonNull TextView tvItem3Title,
      @NonNull TextView tvItem4Desc, @NonNull TextView tvItem4Title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAllowAll = btnAllowAll;
    this.btnSkip = btnSkip;
    this.ivBack = ivBack;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlItem4 = rlItem4;
    this.rlTitleBar = rlTitleBar;
    this.rlTopContainer = rlTopContainer;
    this.tvDesc = tvDesc;
    this.tvDesc2 = tvDesc2;
    this.tvItem1Desc = tvItem1Desc;
    this.tvItem1Title = tvItem1Title;
    this.tvItem2Desc = tvItem2Desc;
    this.tvItem2Title = tvItem2Title;
    this.tvItem3Desc = tvItem3Desc;
    this.tvItem3Title = tvItem3Title;
    this.tvItem4Desc = tvItem4Desc;
    this.tvItem4Title = tvItem4Title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater does not turn the root's layout attributes into LayoutParams,
   * so the caller must supply them when adding the root somewhere.
   */
  @NonNull
  public static ActivityPermissionEntrySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionEntrySmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type from the root's XML without attaching it. Attaching is left to the flag below.
    View root = inflater.inflate(R.layout.activity_permission_entry_sms, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the constructor call casts it, and it must contain
   * every id below. ViewBindings.findChildViewById returns null for an absent id, and that null
   * sends control out of the labeled block.
   */
  @NonNull
  public static ActivityPermissionEntrySmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and falls through to the throw while id still holds the id that
    // failed. For example, if tvDesc2 is absent, lookups stop there, tvItem1Desc and the ids after
    // it are never tried, and the message names tvDesc2.
    missingId: {
      // Lookups run in a fixed order, so when several views are missing, only the first one in
      // this order is reported.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnAllowAll;
      Button btnAllowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAll == null) {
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

      id = R.id.ivItem1;
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.rlItem1;
      RelativeLayout rlItem1 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem1 == null) {
        break missingId;
      }

      id = R.id.rlItem2;
      RelativeLayout rlItem2 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem2 == null) {
        break missingId;
      }

      id = R.id.rlItem3;
      RelativeLayout rlItem3 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem3 == null) {
        break missingId;
      }

      id = R.id.rlItem4;
      RelativeLayout rlItem4 = ViewBindings.findChildViewById(rootView, id);
      if (rlItem4 == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvItem1Desc;
      TextView tvItem1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Desc == null) {
        break missingId;
      }

      id = R.id.tvItem1Title;
      TextView tvItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1Title == null) {
        break missingId;
      }

      id = R.id.tvItem2Desc;
      TextView tvItem2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Desc == null) {
        break missingId;
      }

      id = R.id.tvItem2Title;
      TextView tvItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2Title == null) {
        break missingId;
      }

      id = R.id.tvItem3Desc;
      TextView tvItem3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3Desc == null) {
        break missingId;
      }

      id = R.id.tvItem3Title;
      TextView tvItem3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3Title == null) {
        break missingId;
      }

      id = R.id.tvItem4Desc;
      TextView tvItem4Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4Desc == null) {
        break missingId;
      }

      id = R.id.tvItem4Title;
      TextView tvItem4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4Title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityPermissionEntrySmsBinding((RelativeLayout) rootView, bottomBorder,
          btnAllowAll, btnSkip, ivBack, ivItem1, ivItem2, ivItem3, ivItem4, rlItem1, rlItem2,
          rlItem3, rlItem4, rlTitleBar, rlTopContainer, tvDesc, tvDesc2, tvItem1Desc, tvItem1Title,
          tvItem2Desc, tvItem2Title, tvItem3Desc, tvItem3Title, tvItem4Desc, tvItem4Title, tvTitle);
    }
    // getResourceName gives the id's full "package:type/entry" name, and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
