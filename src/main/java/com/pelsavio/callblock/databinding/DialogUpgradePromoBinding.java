/*
 * Gives typed access to the views of the dialog_upgrade_promo layout, whose root is a
 * LinearLayout. inflate builds the tree and hands its root to bind. bind finds the button, the two
 * images, the placeholder RelativeLayout and both texts by id, and stops at the first one absent
 * with an exception that names its id. A successful bind yields a holder whose final fields all
 * point into that one tree.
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

public final class DialogUpgradePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgradePromoSetUp;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpgradePromoHeader;

  @NonNull
  public final LinearLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSwapImgPlaceholder;

  @NonNull
  public final TextView tvUpgradePromoDesc;

  @NonNull
  public final TextView tvUpgradePromoTitle;

  private DialogUpgradePromoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUpgradePromoSetUp, @NonNull ImageView ivClose,
      @NonNull ImageView ivUpgradePromoHeader, @NonNull LinearLayout rlRootView,
      @NonNull RelativeLayout rlSwapImgPlaceholder, @NonNull TextView tvUpgradePromoDesc,
      @NonNull TextView tvUpgradePromoTitle) {
    this.rootView = rootView;
    this.btnUpgradePromoSetUp = btnUpgradePromoSetUp;
    this.ivClose = ivClose;
    this.ivUpgradePromoHeader = ivUpgradePromoHeader;
    this.rlRootView = rlRootView;
    this.rlSwapImgPlaceholder = rlSwapImgPlaceholder;
    this.tvUpgradePromoDesc = tvUpgradePromoDesc;
    this.tvUpgradePromoTitle = tvUpgradePromoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the inflater returns the layout root; the parent
    // only supplies layout params, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.dialog_upgrade_promo, parent, false);
    if (attachToParent) {
      // Reached only when attaching was requested, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradePromoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Every failed lookup leaves id set to the view it sought, so the code after the block can
    // report it by name.
    missingId: {
      id = R.id.btnUpgradePromoSetUp;
      Button btnUpgradePromoSetUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradePromoSetUp == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUpgradePromoHeader;
      ImageView ivUpgradePromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradePromoHeader == null) {
        break missingId;
      }

      // Cast without a lookup; a root of any other type ends bind with a ClassCastException rather
      // than the missing-view error.
      LinearLayout rlRootView = (LinearLayout) rootView;

      id = R.id.rlSwapImgPlaceholder;
      RelativeLayout rlSwapImgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rlSwapImgPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvUpgradePromoDesc;
      TextView tvUpgradePromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePromoDesc == null) {
        break missingId;
      }

      id = R.id.tvUpgradePromoTitle;
      TextView tvUpgradePromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePromoTitle == null) {
        break missingId;
      }

      return new DialogUpgradePromoBinding((LinearLayout) rootView, btnUpgradePromoSetUp, ivClose,
          ivUpgradePromoHeader, rlRootView, rlSwapImgPlaceholder, tvUpgradePromoDesc,
          tvUpgradePromoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException carrying the full resource name, for
    // example one ending in id/ivClose if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
