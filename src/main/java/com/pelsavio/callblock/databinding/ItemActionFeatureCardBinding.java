/*
 * Binds the item_action_feature_card layout, whose root is a CardView, to a button, an icon and
 * two text views. inflate creates the tree and calls bind. bind checks the four views in field
 * order and builds the binding only if all are found; otherwise it throws, naming the first
 * missing id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemActionFeatureCardBinding implements ViewBinding {
  /**
   * Held as a CardView because bind casts the root to that type; getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSetupNow;

  @NonNull
  public final ImageView ivFeatureIcon;

  @NonNull
  public final TextView tvFeatureDesc;

  @NonNull
  public final TextView tvFeatureName;

  private ItemActionFeatureCardBinding(@NonNull CardView rootView, @NonNull Button btnSetupNow,
      @NonNull ImageView ivFeatureIcon, @NonNull TextView tvFeatureDesc,
      @NonNull TextView tvFeatureName) {
    this.rootView = rootView;
    this.btnSetupNow = btnSetupNow;
    this.ivFeatureIcon = ivFeatureIcon;
    this.tvFeatureDesc = tvFeatureDesc;
    this.tvFeatureName = tvFeatureName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionFeatureCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the card root is inflated with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionFeatureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params without the root being added. The root is
    // added by hand only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_action_feature_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionFeatureCardBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    missingId: {
      id = R.id.btnSetupNow;
      Button btnSetupNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupNow == null) {
        break missingId;
      }

      id = R.id.ivFeatureIcon;
      ImageView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = R.id.tvFeatureDesc;
      TextView tvFeatureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureDesc == null) {
        break missingId;
      }

      id = R.id.tvFeatureName;
      TextView tvFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureName == null) {
        break missingId;
      }

      // All four views were found; a root that is not a CardView fails the cast with
      // ClassCastException.
      return new ItemActionFeatureCardBinding((CardView) rootView, btnSetupNow, ivFeatureIcon,
          tvFeatureDesc, tvFeatureName);
    }
    // Converts the saved id to its resource name so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
