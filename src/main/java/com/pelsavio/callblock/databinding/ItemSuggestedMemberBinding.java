/*
 * Exposes the root and five child views of the item_suggested_member layout as typed fields.
 * Callers obtain an instance through either inflate overload, which ends in bind, or by calling
 * bind on a root they already have. bind looks up each child in a set order and throws a
 * NullPointerException naming the first ID it cannot find. Otherwise it constructs the binding,
 * whose fields all reference that single tree.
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

public final class ItemSuggestedMemberBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vAvatar;

  /**
   * Private, so every instance has passed all five lookups in bind.
   */
  private ItemSuggestedMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnInvite, @NonNull View divider, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvName, @NonNull ImageView vAvatar) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.divider = divider;
    this.rlContainer = rlContainer;
    this.tvName = tvName;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root carries no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for resolving layout params, and attaching happens separately. If
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_suggested_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestedMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // A missing child breaks out here before the constructor runs, and id still holds that child's
    // ID for the error message.
    missingId: {
      id = R.id.btnInvite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // Only reached when all five children were found.
      return new ItemSuggestedMemberBinding((RelativeLayout) rootView, btnInvite, divider,
          rlContainer, tvName, vAvatar);
    }
    // For example, a layout without rlContainer yields a message ending in id/rlContainer, and
    // tvName and vAvatar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
