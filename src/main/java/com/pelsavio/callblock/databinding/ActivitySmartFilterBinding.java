/*
 * Binds the activity_smart_filter layout: inflate builds the tree and passes its root to bind,
 * which finds the bottom border, container, back icon, title bar and title by ID and builds the
 * object only when all of them exist. A missing view ends in a NullPointerException naming the
 * first absent ID, and the root must be a RelativeLayout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySmartFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivitySmartFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull FrameLayout flContainer, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.rlTitleBar = rlTitleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind can cast it; parent, when given, only
    // supplies layout params until the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // The resource ID uses an underscore (bottom_border) while the field is bottomBorder, so
      // searching the layout files for the field name will not find it.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast can still throw
      // ClassCastException if the caller bound a root of another type.
      return new ActivitySmartFilterBinding((RelativeLayout) rootView, bottomBorder, flContainer,
          ivBack, rlTitleBar, tvTitle);
    }
    // id still holds the constant of the lookup that failed, so this yields a name such as
    // com.pelsavio.callblock:id/flContainer for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
