/*
 * Wraps the activity_force_upgrade layout in a binding that exposes its RelativeLayout root and
 * four required child views. inflate creates the hierarchy and hands it to bind, which looks up
 * each child by id. bind fails with a NullPointerException naming the first id it cannot find, so
 * a returned binding always has every field set.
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

public final class ActivityForceUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final TextView tvPromoDesc;

  @NonNull
  public final TextView tvPromoTitle;

  /**
   * Private; only bind calls it, after confirming that all four child views exist.
   */
  private ActivityForceUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpgrade,
      @NonNull ImageView ivKeyImage, @NonNull TextView tvPromoDesc, @NonNull TextView tvPromoTitle) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivKeyImage = ivKeyImage;
    this.tvPromoDesc = tvPromoDesc;
    this.tvPromoTitle = tvPromoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds root to parent only when attachToParent is true, so parent
   * must be non-null in that case. Parent is still passed to inflate so the root's layout
   * attributes are resolved against it.
   */
  @NonNull
  public static ActivityForceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_force_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceUpgradeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in the order btnUpgrade, ivKeyImage, tvPromoDesc, tvPromoTitle. id keeps the one
    // that failed, and none after it are checked.
    missingId: {
      id = R.id.btnUpgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.tvPromoDesc;
      TextView tvPromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoDesc == null) {
        break missingId;
      }

      id = R.id.tvPromoTitle;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ActivityForceUpgradeBinding((RelativeLayout) rootView, btnUpgrade, ivKeyImage,
          tvPromoDesc, tvPromoTitle);
    }
    // Converts the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
