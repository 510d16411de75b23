/*
 * Ties the activity_caring_circle_invite_qr_code layout to final fields: a top bar with a back
 * icon and title, a QR image card, an invitation-code text, two numbered steps with descriptions,
 * a help text and a finish button. inflate builds the layout, optionally adds it to a parent, and
 * calls bind. bind looks up all twelve views in a fixed order and throws on the first missing one,
 * so the private constructor only ever receives non-null views. Ids such as cardQRCode, ivBack,
 * rlTopBar and tvTitle are single R.id constants that another layout's binding also looks up, but
 * each binding searches only its own root.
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

public final class ActivityCaringCircleInviteQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the only field typed as Button. If the layout used a different view class for this id,
   * bind would fail with ClassCastException.
   */
  @NonNull
  public final Button btnFinished;

  @NonNull
  public final RelativeLayout cardQRCode;

  @NonNull
  public final ImageView ivBack;

  /**
   * This is bound as a plain ImageView; this class puts no image on it and no text on
   * tvInvitationCode.
   */
  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvInvitationCode;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Desc;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep2Desc;

  @NonNull
  public final TextView tvTitle;

  private ActivityCaringCircleInviteQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFinished, @NonNull RelativeLayout cardQRCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivQRCode, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvInvitationCode, @NonNull TextView tvNeedHelp, @NonNull TextView tvStep1,
      @NonNull TextView tvStep1Desc, @NonNull TextView tvStep2, @NonNull TextView tvStep2Desc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFinished = btnFinished;
    this.cardQRCode = cardQRCode;
    this.ivBack = ivBack;
    this.ivQRCode = ivQRCode;
    this.rlTopBar = rlTopBar;
    this.tvInvitationCode = tvInvitationCode;
    this.tvNeedHelp = tvNeedHelp;
    this.tvStep1 = tvStep1;
    this.tvStep1Desc = tvStep1Desc;
    this.tvStep2 = tvStep2;
    this.tvStep2Desc = tvStep2Desc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaringCircleInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaringCircleInviteQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root rather than parent, so bind gets
    // the view it expects.
    View root = inflater.inflate(R.layout.activity_caring_circle_invite_qr_code, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaringCircleInviteQrCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each failed lookup breaks out with id still naming that view, which skips the constructor
    // and reaches the error code below.
    missingId: {
      id = R.id.btnFinished;
      // The generic lookup means a view with this id but another class throws ClassCastException
      // here instead of returning null.
      Button btnFinished = ViewBindings.findChildViewById(rootView, id);
      if (btnFinished == null) {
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

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tvInvitationCode;
      TextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep1Desc;
      TextView tvStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Desc == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep2Desc;
      TextView tvStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Desc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast. The arguments follow the
      // constructor's order, and swapping same-typed neighbours such as tvStep1 and tvStep1Desc
      // would still compile.
      return new ActivityCaringCircleInviteQrCodeBinding((RelativeLayout) rootView, btnFinished,
          cardQRCode, ivBack, ivQRCode, rlTopBar, tvInvitationCode, tvNeedHelp, tvStep1, tvStep1Desc,
          tvStep2, tvStep2Desc, tvTitle);
    }
    // For example, if only btnFinished is missing, the very first lookup fails and the message
    // ends with the resource name of R.id.btnFinished, whatever else is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
