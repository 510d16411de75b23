/*
 * Binds the dialog_appscan_upgrade_promo layout, whose root is a LinearLayout, to typed fields.
 * Both inflate overloads end in bind, which resolves a button, two images, a RelativeLayout and
 * two text views by id and hands them to the private constructor. The root is stored twice:
 * privately for getRoot and publicly as rlRootView, so the two always refer to the same object.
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

public final class DialogAppscanUpgradePromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAppScanPromoSetUp;

  @NonNull
  public final ImageView ivAppScanPromoClose;

  @NonNull
  public final ImageView ivAppScanPromoHeader;

  /**
   * Not looked up by id. bind fills it with the root itself, so it can never be reported missing
   * and is identical to getRoot().
   */
  @NonNull
  public final LinearLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSwapImgPlaceholder;

  @NonNull
  public final TextView tvAppScanPromoDesc;

  @NonNull
  public final TextView tvAppScanPromoTitle;

  private DialogAppscanUpgradePromoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAppScanPromoSetUp, @NonNull ImageView ivAppScanPromoClose,
      @NonNull ImageView ivAppScanPromoHeader, @NonNull LinearLayout rlRootView,
      @NonNull RelativeLayout rlSwapImgPlaceholder, @NonNull TextView tvAppScanPromoDesc,
      @NonNull TextView tvAppScanPromoTitle) {
    this.rootView = rootView;
    this.btnAppScanPromoSetUp = btnAppScanPromoSetUp;
    this.ivAppScanPromoClose = ivAppScanPromoClose;
    this.ivAppScanPromoHeader = ivAppScanPromoHeader;
    this.rlRootView = rlRootView;
    this.rlSwapImgPlaceholder = rlSwapImgPlaceholder;
    this.tvAppScanPromoDesc = tvAppScanPromoDesc;
    this.tvAppScanPromoTitle = tvAppScanPromoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppscanUpgradePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppscanUpgradePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so that bind receives the layout root rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_appscan_upgrade_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppscanUpgradePromoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which goes into the error below.
    int id;
    missingId: {
      id = R.id.btnAppScanPromoSetUp;
      Button btnAppScanPromoSetUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAppScanPromoSetUp == null) {
        break missingId;
      }

      id = R.id.ivAppScanPromoClose;
      ImageView ivAppScanPromoClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAppScanPromoClose == null) {
        break missingId;
      }

      id = R.id.ivAppScanPromoHeader;
      ImageView ivAppScanPromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivAppScanPromoHeader == null) {
        break missingId;
      }

      // Because the root is cast here rather than first, a non-LinearLayout root throws
      // ClassCastException only after the three earlier lookups pass. A missing
      // btnAppScanPromoSetUp, for instance, would still surface first as the NullPointerException
      // below.
      LinearLayout rlRootView = (LinearLayout) rootView;

      id = R.id.rlSwapImgPlaceholder;
      RelativeLayout rlSwapImgPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rlSwapImgPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvAppScanPromoDesc;
      TextView tvAppScanPromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppScanPromoDesc == null) {
        break missingId;
      }

      id = R.id.tvAppScanPromoTitle;
      TextView tvAppScanPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppScanPromoTitle == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so it cannot fail once execution
      // gets here.
      return new DialogAppscanUpgradePromoBinding((LinearLayout) rootView, btnAppScanPromoSetUp,
          ivAppScanPromoClose, ivAppScanPromoHeader, rlRootView, rlSwapImgPlaceholder,
          tvAppScanPromoDesc, tvAppScanPromoTitle);
    }
    // id keeps the value assigned just before the failing break, so the message names the first
    // absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
