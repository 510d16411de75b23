/*
 * Binds the dialog_add_device_qr layout, a RelativeLayout root with two LinearLayout actions, a
 * close image, a QR image and a description text, into typed fields. inflate builds the tree
 * unattached, optionally adds it to the parent, and passes it to bind. bind resolves all five
 * children in order and constructs the binding only when none is missing. Otherwise it throws with
 * the first missing id's name.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogAddDeviceQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite the btn prefix, btnCopyLink and btnShare are held as LinearLayout, so only View and
   * ViewGroup methods are available on them.
   */
  @NonNull
  public final LinearLayout btnCopyLink;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView tvDescription;

  /**
   * Both LinearLayout parameters and both ImageView parameters share types. Their positions,
   * matched at the call in bind, are what keep each field tied to the right view.
   */
  private DialogAddDeviceQrBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCopyLink, @NonNull LinearLayout btnShare,
      @NonNull ImageView ivClose, @NonNull ImageView ivQRCode, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnShare = btnShare;
    this.ivClose = ivClose;
    this.ivQRCode = ivQRCode;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RelativeLayout root itself comes back for bind, rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_add_device_qr, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDeviceQrBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if btnCopyLink and btnShare exist but ivClose does not, the break leaves id at
    // R.id.ivClose, and ivQRCode and tvDescription are never looked up.
    missingId: {
      id = R.id.btnCopyLink;
      LinearLayout btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new DialogAddDeviceQrBinding((RelativeLayout) rootView, btnCopyLink, btnShare, ivClose,
          ivQRCode, tvDescription);
    }
    // The message carries the full resource name of the single id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
