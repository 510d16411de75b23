/*
 * Binds the activity_socio_edit layout to its root LinearLayout and two required views,
 * btnSocioEditBack and llSocioEditContainer. inflate builds the tree and passes the root to bind.
 * bind looks both views up in that order and throws a NullPointerException naming the first one
 * missing; otherwise it builds the binding through the private constructor.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSocioEditBack;

  /**
   * Only the container itself is bound; none of its children are looked up here.
   */
  @NonNull
  public final LinearLayout llSocioEditContainer;

  private ActivitySocioEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSocioEditBack, @NonNull LinearLayout llSocioEditContainer) {
    this.rootView = rootView;
    this.btnSocioEditBack = btnSocioEditBack;
    this.llSocioEditContainer = llSocioEditContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioEditBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is the only place the root gets attached, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_socio_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSocioEditBack;
      ImageButton btnSocioEditBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioEditBack == null) {
        break missingId;
      }

      id = R.id.llSocioEditContainer;
      LinearLayout llSocioEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSocioEditContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivitySocioEditBinding((LinearLayout) rootView, btnSocioEditBack,
          llSocioEditContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
