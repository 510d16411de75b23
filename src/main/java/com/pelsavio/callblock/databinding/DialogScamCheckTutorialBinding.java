/*
 * Binds the scam-check tutorial dialog layout. It exposes check and upload buttons, a close image,
 * an action row, three numbered LinearLayouts, three numbered radio buttons, a tips container and
 * a title. inflate builds the root and hands it to bind, which can also wrap an existing root.
 * bind looks up all twelve children in a fixed order and throws naming the first one absent, so a
 * returned binding has every reference set.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogScamCheckTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAction;

  /**
   * The numbered layouts and radio buttons are separate fields with no link kept between them in
   * this class. Each is resolved from the root by its own id.
   */
  @NonNull
  public final LinearLayout llCheck1;

  @NonNull
  public final LinearLayout llCheck2;

  @NonNull
  public final LinearLayout llCheck3;

  /**
   * No RadioGroup is bound here, so the three radio buttons are independent references. This class
   * does nothing to make them exclusive.
   */
  @NonNull
  public final RadioButton rbCheck1;

  @NonNull
  public final RadioButton rbCheck2;

  @NonNull
  public final RadioButton rbCheck3;

  /**
   * Shares its id name with a field in the tips dialog binding, but it is resolved against this
   * layout's tree, so it refers to a different view.
   */
  @NonNull
  public final RelativeLayout rlScamCheckTipsContainer;

  @NonNull
  public final TextView tvTitle;

  private DialogScamCheckTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCheck, @NonNull Button btnUpload, @NonNull ImageView ivClose,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llCheck1,
      @NonNull LinearLayout llCheck2, @NonNull LinearLayout llCheck3,
      @NonNull RadioButton rbCheck1, @NonNull RadioButton rbCheck2, @NonNull RadioButton rbCheck3,
      @NonNull RelativeLayout rlScamCheckTipsContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnUpload = btnUpload;
    this.ivClose = ivClose;
    this.llAction = llAction;
    this.llCheck1 = llCheck1;
    this.llCheck2 = llCheck2;
    this.llCheck3 = llCheck3;
    this.rbCheck1 = rbCheck1;
    this.rbCheck2 = rbCheck2;
    this.rbCheck3 = rbCheck3;
    this.rlScamCheckTipsContainer = rlScamCheckTipsContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScamCheckTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScamCheckTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches manually, so bind gets the inflated layout and not
    // the parent. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_scam_check_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScamCheckTutorialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Twelve lookups run in order, each setting id first. A layout missing llCheck2 and rbCheck3
    // reports llCheck2, because the llCheck lookups come before the rbCheck ones.
    missingId: {
      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCheck1;
      LinearLayout llCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck1 == null) {
        break missingId;
      }

      id = R.id.llCheck2;
      LinearLayout llCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck2 == null) {
        break missingId;
      }

      id = R.id.llCheck3;
      LinearLayout llCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (llCheck3 == null) {
        break missingId;
      }

      id = R.id.rbCheck1;
      RadioButton rbCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheck1 == null) {
        break missingId;
      }

      id = R.id.rbCheck2;
      RadioButton rbCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheck2 == null) {
        break missingId;
      }

      id = R.id.rbCheck3;
      RadioButton rbCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (rbCheck3 == null) {
        break missingId;
      }

      id = R.id.rlScamCheckTipsContainer;
      RelativeLayout rlScamCheckTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlScamCheckTipsContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only at this point, after every lookup has succeeded. A wrong root type
      // therefore surfaces as ClassCastException only when no child is missing.
      return new DialogScamCheckTutorialBinding((RelativeLayout) rootView, btnCheck, btnUpload,
          ivClose, llAction, llCheck1, llCheck2, llCheck3, rbCheck1, rbCheck2, rbCheck3,
          rlScamCheckTipsContainer, tvTitle);
    }
    // Reached only by break. id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
