/*
 * Binds the item_invite_member layout, a RelativeLayout root with two text views and a plain View,
 * to final fields. inflate creates the tree, attaches it on request, then calls bind. bind
 * resolves tvInviteMethod, tvName and vAvatar in that order and constructs the binding, throwing
 * with the first unresolved ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemInviteMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvInviteMethod;

  @NonNull
  public final TextView tvName;

  /**
   * Declared as plain View, so whatever view class carries this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vAvatar;

  private ItemInviteMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvInviteMethod, @NonNull TextView tvName, @NonNull View vAvatar) {
    this.rootView = rootView;
    this.tvInviteMethod = tvInviteMethod;
    this.tvName = tvName;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false; a true flag with a null parent makes
   * addView throw NullPointerException.
   */
  @NonNull
  public static ItemInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      // If tvInviteMethod is found but tvName is absent, the block is left at the second check
      // with id holding R.id.tvName, so the message names tvName.
      id = R.id.tvInviteMethod;
      TextView tvInviteMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMethod == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vAvatar;
      View vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must still be a RelativeLayout or
      // this cast throws ClassCastException.
      return new ItemInviteMemberBinding((RelativeLayout) rootView, tvInviteMethod, tvName, vAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
