/*
 * Wraps R.layout.activity_active_call_screen, exposing only its root ConstraintLayout and checking
 * no child views.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelsavio.callblock.R;

public final class ActivityActiveCallScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActiveCallScreenBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveCallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated layout, not the parent, reaches bind; the parent is added
    // to afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_call_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveCallScreenBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure bind raises itself; a root that
    // is not a ConstraintLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityActiveCallScreenBinding((ConstraintLayout) rootView);
  }
}
