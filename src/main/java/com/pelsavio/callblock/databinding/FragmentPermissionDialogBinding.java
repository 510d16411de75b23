/*
 * Binds the fragment_permission_dialog layout's four required TextViews, tvAllow, tvDeny, tvDesc
 * and tvTitle, to final fields. Inflate builds the tree and passes its root to bind. Bind checks
 * the ids in that order and throws on the first missing one. A complete set goes to the private
 * constructor, and getRoot returns the RelativeLayout root.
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

public final class FragmentPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvDeny;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private FragmentPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAllow, @NonNull TextView tvDeny, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvDeny = tvDeny;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only. Attaching happens below so that bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_permission_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, because addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id keeps the failing id on break. For example, if tvDeny is missing, tvDesc and tvTitle are
    // never looked up and the message names tvDeny.
    missingId: {
      id = R.id.tvAllow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvDeny;
      TextView tvDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvDeny == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentPermissionDialogBinding((RelativeLayout) rootView, tvAllow, tvDeny, tvDesc,
          tvTitle);
    }
    // getResourceName yields package:type/entry, so in that case the message ends in id/tvDeny.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
