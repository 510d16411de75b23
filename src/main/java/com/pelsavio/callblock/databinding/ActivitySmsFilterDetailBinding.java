/*
 * Gives typed, final references to the views of the activity_sms_filter_detail layout, so callers
 * reach them without their own findViewById calls. Either inflate overload builds the view tree
 * from that layout and passes its root to bind, which can also be called directly on a tree
 * inflated elsewhere. bind looks up each required id under the root one after another and builds
 * the binding only when every one is found. The first absent id stops the lookups and raises an
 * exception naming it. The RelativeLayout root is exposed through getRoot.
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

public final class ActivitySmsFilterDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so the layout's top element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying the id bottom_border satisfies bind; the
   * field name is that id with the underscore removed and camel-cased.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQACardArrow;

  @NonNull
  public final LinearLayout llQACardCompose;

  @NonNull
  public final LinearLayout llQACardExpand;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlQACardHeader;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvHelpDesc;

  @NonNull
  public final TextView tvHelpTitle;

  @NonNull
  public final TextView tvQACardComposeQ1Desc;

  @NonNull
  public final TextView tvQACardComposeQ1Title;

  @NonNull
  public final TextView tvQACardExpandQ1Desc;

  @NonNull
  public final TextView tvQACardExpandQ1Title;

  /**
   * Bound from the id tvQACardExpandQ2_1. In the same way, tvQACardExpandQ23 and tvQACardExpandQ32
   * come from tvQACardExpandQ2_3 and tvQACardExpandQ3_2, with the underscore dropped.
   */
  @NonNull
  public final TextView tvQACardExpandQ21;

  @NonNull
  public final TextView tvQACardExpandQ23;

  @NonNull
  public final TextView tvQACardExpandQ2Desc;

  @NonNull
  public final TextView tvQACardExpandQ2Title;

  @NonNull
  public final TextView tvQACardExpandQ32;

  @NonNull
  public final TextView tvQACardExpandQ3Desc;

  @NonNull
  public final TextView tvQACardExpandQ3Title;

  @NonNull
  public final TextView tvQACardTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances. bind calls it only after every lookup returned a
   * view, which is why each field can be marked non-null for the binding's whole life.
   */
  private ActivitySmsFilterDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView ivBack, @NonNull ImageView ivQACardArrow,
      @NonNull LinearLayout llQACardCompose, @NonNull LinearLayout llQACardExpand,
      @NonNull RelativeLayout rlHelp, @NonNull RelativeLayout rlQACardHeader,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvHelpDesc, @NonNull TextView tvHelpTitle,
      @NonNull TextView tvQACardComposeQ1Desc, @NonNull TextView tvQACardComposeQ1Title,
      @NonNull TextView tvQACardExpandQ1Desc, @NonNull TextView tvQACardExpandQ1Title,
      @NonNull TextView tvQACardExpandQ21, @NonNull TextView tvQACardExpandQ23,
      @NonNull TextView tvQACardExpandQ2Desc, @NonNull TextView tvQACardExpandQ2Title,
      @NonNull TextView tvQACardExpandQ32, @NonNull TextView tvQACardExpandQ3Desc,
      @NonNull TextView tvQACardExpandQ3Title, @NonNull TextView tvQACardTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivBack = ivBack;
    this.ivQACardArrow = ivQACardArrow;
    this.llQACardCompose = llQACardCompose;
    this.llQACardExpand = llQACardExpand;
    this.rlHelp = rlHelp;
    this.rlQACardHeader = rlQACardHeader;
    this.rlTitleBar = rlTitleBar;
    this.rlTopContainer = rlTopContainer;
    this.tvHelpDesc = tvHelpDesc;
    this.tvHelpTitle = tvHelpTitle;
    this.tvQACardComposeQ1Desc = tvQACardComposeQ1Desc;
    this.tvQACardComposeQ1Title = tvQACardComposeQ1Title;
    this.tvQACardExpandQ1Desc = tvQACardExpandQ1Desc;
    this.tvQACardExpandQ1Title = tvQACardExpandQ1Title;
    this.tvQACardExpandQ21 = tvQACardExpandQ21;
    this.tvQACardExpandQ23 = tvQACardExpandQ23;
    this.tvQACardExpandQ2Desc = tvQACardExpandQ2Desc;
    this.tvQACardExpandQ2Title = tvQACardExpandQ2Title;
    this.tvQACardExpandQ32 = tvQACardExpandQ32;
    this.tvQACardExpandQ3Desc = tvQACardExpandQ3Desc;
    this.tvQACardExpandQ3Title = tvQACardExpandQ3Title;
    this.tvQACardTitle = tvQACardTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching. The returned root is
   * detached, and the inflater has no parent to turn the root element's layout_ attributes into
   * layout params.
   */
  @NonNull
  public static ActivitySmsFilterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivitySmsFilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent says, so the call returns the layout's own root rather
    // than the parent. Giving it parent still lets the inflater build layout params that match the
    // parent's type.
    View root = inflater.inflate(R.layout.activity_sms_filter_detail, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the view handed to bind, so the lookups run
      // under the layout's root and not under the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an inflated activity_sms_filter_detail tree. A missing child id ends in
   * NullPointerException rather than in a null field.
   */
  @NonNull
  public static ActivitySmsFilterDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it sought,
    // which skips the constructor. Success returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      id = R.id.bottom_border;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // that null is the only thing that breaks out of the block.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQACardArrow;
      ImageView ivQACardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQACardArrow == null) {
        break missingId;
      }

      id = R.id.llQACardCompose;
      LinearLayout llQACardCompose = ViewBindings.findChildViewById(rootView, id);
      if (llQACardCompose == null) {
        break missingId;
      }

      id = R.id.llQACardExpand;
      LinearLayout llQACardExpand = ViewBindings.findChildViewById(rootView, id);
      if (llQACardExpand == null) {
        break missingId;
      }

      id = R.id.rlHelp;
      RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.rlQACardHeader;
      RelativeLayout rlQACardHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlQACardHeader == null) {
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

      id = R.id.tvHelpDesc;
      TextView tvHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDesc == null) {
        break missingId;
      }

      id = R.id.tvHelpTitle;
      TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      id = R.id.tvQACardComposeQ1Desc;
      TextView tvQACardComposeQ1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardComposeQ1Desc == null) {
        break missingId;
      }

      id = R.id.tvQACardComposeQ1Title;
      TextView tvQACardComposeQ1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardComposeQ1Title == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ1Desc;
      TextView tvQACardExpandQ1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ1Desc == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ1Title;
      TextView tvQACardExpandQ1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ1Title == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ2_1;
      TextView tvQACardExpandQ21 = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ21 == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ2_3;
      TextView tvQACardExpandQ23 = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ23 == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ2Desc;
      TextView tvQACardExpandQ2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ2Desc == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ2Title;
      TextView tvQACardExpandQ2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ2Title == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ3_2;
      TextView tvQACardExpandQ32 = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ32 == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ3Desc;
      TextView tvQACardExpandQ3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ3Desc == null) {
        break missingId;
      }

      id = R.id.tvQACardExpandQ3Title;
      TextView tvQACardExpandQ3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardExpandQ3Title == null) {
        break missingId;
      }

      id = R.id.tvQACardTitle;
      TextView tvQACardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQACardTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The argument order must match the
      // constructor's parameters: many share a type, so a swap would still compile but bind the
      // wrong view.
      return new ActivitySmsFilterDetailBinding((RelativeLayout) rootView, bottomBorder, ivBack,
          ivQACardArrow, llQACardCompose, llQACardExpand, rlHelp, rlQACardHeader, rlTitleBar,
          rlTopContainer, tvHelpDesc, tvHelpTitle, tvQACardComposeQ1Desc, tvQACardComposeQ1Title,
          tvQACardExpandQ1Desc, tvQACardExpandQ1Title, tvQACardExpandQ21, tvQACardExpandQ23,
          tvQACardExpandQ2Desc, tvQACardExpandQ2Title, tvQACardExpandQ32, tvQACardExpandQ3Desc,
          tvQACardExpandQ3Title, tvQACardTitle, tvTitle);
    }
    // Turns the numeric id into its full resource name. For example, if bottom_border is found but
    // ivBack is not, id still equals R.id.ivBack here and the name ends in :id/ivBack; ids later
    // in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind or inflate, so a layout lacking any required view fails at
    // binding time instead of later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
