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

/**
 * Holds the permission bar that fragment_deepfake includes. The bar is the root itself, so
 * permAlertBar and getRoot() are the same view.
 */
public final class PermissionAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertMsg;

  @NonNull
  public final RelativeLayout permAlertBar;

  private PermissionAlertBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertMsg,
      @NonNull RelativeLayout permAlertBar) {
    this.rootView = rootView;
    this.alertMsg = alertMsg;
    this.permAlertBar = permAlertBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_msg;
      TextView alertMsg = ViewBindings.findChildViewById(rootView, id);
      if (alertMsg == null) {
        break missingId;
      }

      RelativeLayout permAlertBar = (RelativeLayout) rootView;

      return new PermissionAlertBinding((RelativeLayout) rootView, alertMsg, permAlertBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
