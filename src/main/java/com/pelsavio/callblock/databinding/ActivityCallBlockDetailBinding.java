/*
 * Gives typed access to the twenty-two views of the activity_call_block_detail layout through
 * final fields under a RelativeLayout root: one plain View, two ImageViews, two LinearLayouts,
 * four RelativeLayouts and thirteen TextViews. inflate builds the layout and passes its root to
 * bind, and bind may also be called on a root obtained elsewhere. bind searches for each view by
 * id in a fixed order. It either passes all of them to the private constructor or throws for the
 * first id it cannot find. The binding holds only references and does no work on the views itself.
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

public final class ActivityCallBlockDetailBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it receives to RelativeLayout, so
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final TextView tvQACardExpandQ2Desc;

  @NonNull
  public final TextView tvQACardExpandQ2Title;

  /**
   * Filled from R.id.tvQACardExpandQ3_2. The field name drops the underscore, so look for the id
   * with the underscore when editing the layout.
   */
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
   * Only bind calls this, after every lookup has succeeded, and the arguments follow the same
   * order as the lookups. A new view therefore needs a parameter, a field, an assignment and a
   * lookup that all agree.
   */
  private ActivityCallBlockDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView ivBack, @NonNull ImageView ivQACardArrow,
      @NonNull LinearLayout llQACardCompose, @NonNull LinearLayout llQACardExpand,
      @NonNull RelativeLayout rlHelp, @NonNull RelativeLayout rlQACardHeader,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvHelpDesc, @NonNull TextView tvHelpTitle,
      @NonNull TextView tvQACardComposeQ1Desc, @NonNull TextView tvQACardComposeQ1Title,
      @NonNull TextView tvQACardExpandQ1Desc, @NonNull TextView tvQACardExpandQ1Title,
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
    this.tvQACardExpandQ2Desc = tvQACardExpandQ2Desc;
    this.tvQACardExpandQ2Title = tvQACardExpandQ2Title;
    this.tvQACardExpandQ32 = tvQACardExpandQ32;
    this.tvQACardExpandQ3Desc = tvQACardExpandQ3Desc;
    this.tvQACardExpandQ3Title = tvQACardExpandQ3Title;
    this.tvQACardTitle = tvQACardTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view that was passed to bind, the top of the tree that every field was found
   * beneath.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBlockDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBlockDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here so that the call returns the layout root, which bind needs. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_call_block_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBlockDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets one break statement exit from any of the twenty-two checks to the
    // code after it. Each step stores its id first. For example, if llQACardCompose is missing,
    // bottom_border, ivBack and ivQACardArrow are found, id becomes R.id.llQACardCompose, and that
    // name is reported.
    missingId: {
      id = R.id.bottom_border;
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

      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id that is not a LinearLayout throws ClassCastException rather than
      // reaching the null check.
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

      // tvTitle is checked last, so its id is reported only when all twenty-one earlier views were
      // found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the checks broke out, so every argument is non-null. The cast of
      // rootView is the one place the root's type is checked.
      return new ActivityCallBlockDetailBinding((RelativeLayout) rootView, bottomBorder, ivBack,
          ivQACardArrow, llQACardCompose, llQACardExpand, rlHelp, rlQACardHeader, rlTitleBar,
          rlTopContainer, tvHelpDesc, tvHelpTitle, tvQACardComposeQ1Desc, tvQACardComposeQ1Title,
          tvQACardExpandQ1Desc, tvQACardExpandQ1Title, tvQACardExpandQ2Desc, tvQACardExpandQ2Title,
          tvQACardExpandQ32, tvQACardExpandQ3Desc, tvQACardExpandQ3Title, tvQACardTitle, tvTitle);
    }
    // getResourceName gives package:id/entry, so in the llQACardCompose example the message ends
    // in id/llQACardCompose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
