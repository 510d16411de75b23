/*
 * Binds the organizer-detail layout: a RelativeLayout root with a top bar, back button, avatar,
 * name text and two card views, each with an icon. The inflate overloads produce the root and pass
 * it to bind. bind looks up the eight children in fixed order and returns a binding only when all
 * of them exist, otherwise it throws with the missing ID's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * 组织者详情页布局
 */
public final class ActivityCaringCircleOrganizerDetailBinding implements ViewBinding {
/**
 * Returned by getRoot; it is the view the binding was built from.
 */
@NonNull
private final RelativeLayout rootView;

/**
 * Both card fields are CardView from androidx, so the layout must use that class at these IDs for
 * the lookups to succeed.
 */
@NonNull
public final CardView cvKeepSafe;

@NonNull
public final CardView cvManageMembers;

@NonNull
public final ImageView ivBack;

@NonNull
public final ImageView ivKeepSafeIcon;

@NonNull
public final ImageView ivManageMembersIcon;

@NonNull
public final RelativeLayout rlTopBar;

@NonNull
public final TextView tvMemberName;

@NonNull
public final ImageView vAvatar;

private ActivityCaringCircleOrganizerDetailBinding(@NonNull RelativeLayout rootView,
    @NonNull CardView cvKeepSafe, @NonNull CardView cvManageMembers, @NonNull ImageView ivBack,
    @NonNull ImageView ivKeepSafeIcon, @NonNull ImageView ivManageMembersIcon,
    @NonNull RelativeLayout rlTopBar, @NonNull TextView tvMemberName,
    @NonNull ImageView vAvatar) {
  this.rootView = rootView;
  this.cvKeepSafe = cvKeepSafe;
  this.cvManageMembers = cvManageMembers;
  this.ivBack = ivBack;
  this.ivKeepSafeIcon = ivKeepSafeIcon;
  this.ivManageMembersIcon = ivManageMembersIcon;
  this.rlTopBar = rlTopBar;
  this.tvMemberName = tvMemberName;
  this.vAvatar = vAvatar;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityCaringCircleOrganizerDetailBinding inflate(
    @NonNull LayoutInflater inflater) {
  // Passes no parent and no attaching, so the caller must add the root itself.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCaringCircleOrganizerDetailBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attach false keeps the returned view the layout root, which bind needs, while a
  // non-null parent still supplies layout params.
  View root = inflater.inflate(R.layout.activity_caring_circle_organizer_detail, parent, false);
  if (attachToParent) {
    // Only when asked; a true flag with a null parent throws here before bind runs.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCaringCircleOrganizerDetailBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  // This is done to optimize the compiled bytecode for size and performance.
  int id;
  missingId: {
    // The id variable is updated before each lookup so the shared error path below knows which ID
    // failed.
    id = R.id.cvKeepSafe;
    CardView cvKeepSafe = ViewBindings.findChildViewById(rootView, id);
    if (cvKeepSafe == null) {
      break missingId;
    }

    id = R.id.cvManageMembers;
    CardView cvManageMembers = ViewBindings.findChildViewById(rootView, id);
    if (cvManageMembers == null) {
      break missingId;
    }

    id = R.id.ivBack;
    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.ivKeepSafeIcon;
    ImageView ivKeepSafeIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivKeepSafeIcon == null) {
      break missingId;
    }

    id = R.id.ivManageMembersIcon;
    ImageView ivManageMembersIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivManageMembersIcon == null) {
      break missingId;
    }

    id = R.id.rlTopBar;
    RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
    if (rlTopBar == null) {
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

    // Reached only when all eight children exist; the cast throws a ClassCastException if the
    // bound root is not a RelativeLayout.
    return new ActivityCaringCircleOrganizerDetailBinding((RelativeLayout) rootView, cvKeepSafe,
        cvManageMembers, ivBack, ivKeepSafeIcon, ivManageMembersIcon, rlTopBar, tvMemberName,
        vAvatar);
  }
  // The name comes from the last ID tried. For example, if ivKeepSafeIcon is missing, the lookups
  // stop there and later IDs are never checked.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
