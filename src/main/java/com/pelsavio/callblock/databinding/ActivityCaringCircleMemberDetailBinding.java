/*
 * Binds the member-detail layout: a RelativeLayout root with fourteen child views, among them a
 * header, a device card, an alerts card with two alert lists and an empty-state text. Callers
 * either inflate, which inflates and then calls bind, or call bind directly on an existing root.
 * bind checks the children one at a time in declaration order and stops at the first one it cannot
 * find, throwing with that ID's name. It never returns a binding with a null field.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * 成员详情页布局
 */
public final class ActivityCaringCircleMemberDetailBinding implements ViewBinding {
/**
 * Returned unchanged by getRoot; it is the same view passed to bind.
 */
@NonNull
private final RelativeLayout rootView;

public final TextView btnViewHistory;

@NonNull
public final CardView cvAlerts;

@NonNull
public final FrameLayout flDeviceCard;

@NonNull
public final ImageView ivBack;

@NonNull
public final ImageView ivDeviceExpand;

@NonNull
public final ImageView ivSettings;

/**
 * This list and the next are separate LinearLayout containers, each required by bind.
 */
@NonNull
public final LinearLayout llReadAlertList;

@NonNull
public final LinearLayout llRecentAlertList;

@NonNull
public final RelativeLayout rlDeviceHeader;

@NonNull
public final RelativeLayout rlHeader;

@NonNull
public final TextView tvDeviceTitle;

@NonNull
public final TextView tvEmptyAlerts;

@NonNull
public final TextView tvMemberName;

@NonNull
public final ImageView vAvatar;

private ActivityCaringCircleMemberDetailBinding(@NonNull RelativeLayout rootView,
    TextView btnViewHistory, @NonNull CardView cvAlerts, @NonNull FrameLayout flDeviceCard,
    @NonNull ImageView ivBack, @NonNull ImageView ivDeviceExpand, @NonNull ImageView ivSettings,
    @NonNull LinearLayout llReadAlertList, @NonNull LinearLayout llRecentAlertList,
    @NonNull RelativeLayout rlDeviceHeader, @NonNull RelativeLayout rlHeader,
    @NonNull TextView tvDeviceTitle, @NonNull TextView tvEmptyAlerts,
    @NonNull TextView tvMemberName, @NonNull ImageView vAvatar) {
  this.rootView = rootView;
  this.btnViewHistory = btnViewHistory;
  this.cvAlerts = cvAlerts;
  this.flDeviceCard = flDeviceCard;
  this.ivBack = ivBack;
  this.ivDeviceExpand = ivDeviceExpand;
  this.ivSettings = ivSettings;
  this.llReadAlertList = llReadAlertList;
  this.llRecentAlertList = llRecentAlertList;
  this.rlDeviceHeader = rlDeviceHeader;
  this.rlHeader = rlHeader;
  this.tvDeviceTitle = tvDeviceTitle;
  this.tvEmptyAlerts = tvEmptyAlerts;
  this.tvMemberName = tvMemberName;
  this.vAvatar = vAvatar;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityCaringCircleMemberDetailBinding inflate(
    @NonNull LayoutInflater inflater) {
  // Shortcut for inflating with no parent and no attaching, so the root has no parent layout
  // params.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCaringCircleMemberDetailBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is always false here, so the parent only shapes layout params and the root given to
  // bind is always the layout's own root.
  View root = inflater.inflate(R.layout.activity_caring_circle_member_detail, parent, false);
  if (attachToParent) {
    // Attaching happens only on request and needs a non-null parent; with a null parent this call
    // throws.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCaringCircleMemberDetailBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  // This is done to optimize the compiled bytecode for size and performance.
  int id;
  missingId: {
    // Checked first, so if several views are missing the error always names btnViewHistory when it
    // is among them.
    id = R.id.btnViewHistory;
    TextView btnViewHistory = ViewBindings.findChildViewById(rootView, id);
    if (btnViewHistory == null) {
      break missingId;
    }

    id = R.id.cvAlerts;
    CardView cvAlerts = ViewBindings.findChildViewById(rootView, id);
    if (cvAlerts == null) {
      break missingId;
    }

    id = R.id.flDeviceCard;
    FrameLayout flDeviceCard = ViewBindings.findChildViewById(rootView, id);
    if (flDeviceCard == null) {
      break missingId;
    }

    id = R.id.ivBack;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.ivDeviceExpand;
    ImageView ivDeviceExpand = ViewBindings.findChildViewById(rootView, id);
    if (ivDeviceExpand == null) {
      break missingId;
    }

    id = R.id.ivSettings;
    ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
    if (ivSettings == null) {
      break missingId;
    }

    id = R.id.llReadAlertList;
    LinearLayout llReadAlertList = ViewBindings.findChildViewById(rootView, id);
    if (llReadAlertList == null) {
      break missingId;
    }

    id = R.id.llRecentAlertList;
    LinearLayout llRecentAlertList = ViewBindings.findChildViewById(rootView, id);
    if (llRecentAlertList == null) {
      break missingId;
    }

    id = R.id.rlDeviceHeader;
    RelativeLayout rlDeviceHeader = ViewBindings.findChildViewById(rootView, id);
    if (rlDeviceHeader == null) {
      break missingId;
    }

    id = R.id.rlHeader;
    RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
    if (rlHeader == null) {
      break missingId;
    }

    id = R.id.tvDeviceTitle;
    TextView tvDeviceTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvDeviceTitle == null) {
      break missingId;
    }

    id = R.id.tvEmptyAlerts;
    TextView tvEmptyAlerts = ViewBindings.findChildViewById(rootView, id);
    if (tvEmptyAlerts == null) {
      break missingId;
    }

    id = R.id.tvMemberName;
    TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
    if (tvMemberName == null) {
      break missingId;
    }

    id = R.id.vAvatar;
    ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
    if (vAvatar == null) {
      break missingId;
    }

    // All fourteen lookups passed; casting rootView assumes the layout's root is a RelativeLayout,
    // otherwise a ClassCastException is thrown.
    return new ActivityCaringCircleMemberDetailBinding((RelativeLayout) rootView, btnViewHistory,
        cvAlerts, flDeviceCard, ivBack, ivDeviceExpand, ivSettings, llReadAlertList,
        llRecentAlertList, rlDeviceHeader, rlHeader, tvDeviceTitle, tvEmptyAlerts, tvMemberName,
        vAvatar);
  }
  // id holds the ID of the failed lookup, so if, say, llRecentAlertList alone is missing, its
  // resource name goes into the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
