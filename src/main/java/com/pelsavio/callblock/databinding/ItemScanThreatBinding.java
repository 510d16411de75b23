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

/**
 * Holds the views of one threat row of the scan result. The same layout is also inflated and
 * searched by id directly, so ids and widget types must stay as they are here.
 */
public final class ItemScanThreatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnUninstall;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvThreatType;

  private ItemScanThreatBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnUninstall,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAppName, @NonNull TextView tvDetails,
      @NonNull TextView tvThreatType) {
    this.rootView = rootView;
    this.btnUninstall = btnUninstall;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
    this.tvDetails = tvDetails;
    this.tvThreatType = tvThreatType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanThreatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanThreatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan_threat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanThreatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUninstall;
      TextView btnUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnUninstall == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvThreatType;
      TextView tvThreatType = ViewBindings.findChildViewById(rootView, id);
      if (tvThreatType == null) {
        break missingId;
      }

      return new ItemScanThreatBinding((RelativeLayout) rootView, btnUninstall, ivAppIcon,
          tvAppName, tvDetails, tvThreatType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
