/*
 * Binds the item_add_profile_card layout, a RelativeLayout root holding two ImageViews, a nested
 * RelativeLayout and a TextView, to typed fields. inflate builds the tree and calls bind. bind
 * checks the four views in field order and builds the binding only when all of them exist.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemAddProfileCardBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final ImageView ivProfileIcon;

  /**
   * A RelativeLayout inside the root, so the view with id rlAvatar must be of that class or the
   * assignment after the lookup throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextView tvAddProfile;

  private ItemAddProfileCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddIcon,
      @NonNull ImageView ivProfileIcon, @NonNull RelativeLayout rlAvatar,
      @NonNull TextView tvAddProfile) {
    this.rootView = rootView;
    this.ivAddIcon = ivAddIcon;
    this.ivProfileIcon = ivProfileIcon;
    this.rlAvatar = rlAvatar;
    this.tvAddProfile = tvAddProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params without the root being added. The root is
    // added below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddProfileCardBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // The first view not found ends the block with id holding its id. For example, with
    // ivProfileIcon and tvAddProfile both absent, the message names ivProfileIcon.
    missingId: {
      id = R.id.ivAddIcon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileIcon;
      ImageView ivProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileIcon == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.tvAddProfile;
      TextView tvAddProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvAddProfile == null) {
        break missingId;
      }

      return new ItemAddProfileCardBinding((RelativeLayout) rootView, ivAddIcon, ivProfileIcon,
          rlAvatar, tvAddProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
