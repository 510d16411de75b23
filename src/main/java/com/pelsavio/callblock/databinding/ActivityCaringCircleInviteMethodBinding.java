/*
 * Ties the activity_caring_circle_invite_method layout to final fields for a top bar with a back
 * icon and title, plus two option cards, each with an icon, a title and a description. inflate
 * builds the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * the eleven views by id in a fixed order and throws on the first one missing. Only bind calls the
 * private constructor, so any instance holds all eleven views.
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

public final class ActivityCaringCircleInviteMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cardMessage and cardQRCode are plain RelativeLayouts, and this class registers no listeners on
   * them.
   */
  @NonNull
  public final RelativeLayout cardMessage;

  @NonNull
  public final RelativeLayout cardQRCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivQRCodeIcon;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvMessageDesc;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvQRCodeDesc;

  @NonNull
  public final TextView tvQRCodeTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityCaringCircleInviteMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardMessage, @NonNull RelativeLayout cardQRCode,
      @NonNull ImageView ivBack, @NonNull ImageView ivMessageIcon, @NonNull ImageView ivQRCodeIcon,
      @NonNull RelativeLayout rlTopBar, @NonNull TextView tvMessageDesc,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvQRCodeDesc,
      @NonNull TextView tvQRCodeTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardMessage = cardMessage;
    this.cardQRCode = cardQRCode;
    this.ivBack = ivBack;
    this.ivMessageIcon = ivMessageIcon;
    this.ivQRCodeIcon = ivQRCodeIcon;
    this.rlTopBar = rlTopBar;
    this.tvMessageDesc = tvMessageDesc;
    this.tvMessageTitle = tvMessageTitle;
    this.tvQRCodeDesc = tvQRCodeDesc;
    this.tvQRCodeTitle = tvQRCodeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaringCircleInviteMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaringCircleInviteMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root rather than parent, and that root
    // is what bind needs. A true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_caring_circle_invite_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaringCircleInviteMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Any failed lookup breaks out with id still set to that view's id, which skips the
    // constructor and reaches the error code below.
    missingId: {
      id = R.id.cardMessage;
      // The generic lookup means a view with this id but another class throws ClassCastException
      // on assignment instead of returning null.
      RelativeLayout cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.cardQRCode;
      RelativeLayout cardQRCode = ViewBindings.findChildViewById(rootView, id);
      if (cardQRCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMessageIcon;
      ImageView ivMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.ivQRCodeIcon;
      ImageView ivQRCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCodeIcon == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tvMessageDesc;
      TextView tvMessageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDesc == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvQRCodeDesc;
      TextView tvQRCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQRCodeDesc == null) {
        break missingId;
      }

      id = R.id.tvQRCodeTitle;
      TextView tvQRCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQRCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast. The arguments must keep the
      // constructor's order, because several share a type and a swap would still compile.
      return new ActivityCaringCircleInviteMethodBinding((RelativeLayout) rootView, cardMessage,
          cardQRCode, ivBack, ivMessageIcon, ivQRCodeIcon, rlTopBar, tvMessageDesc, tvMessageTitle,
          tvQRCodeDesc, tvQRCodeTitle, tvTitle);
    }
    // For example, if only tvQRCodeDesc is missing, the first eight lookups pass and the message
    // ends with the resource name of R.id.tvQRCodeDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
