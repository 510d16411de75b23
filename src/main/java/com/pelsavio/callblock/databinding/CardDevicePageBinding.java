/*
 * Binds the card_device_page layout, a FrameLayout root with a LinearLayout container, into a
 * typed object. inflate creates the tree and passes it to bind. bind looks up the container by id
 * and throws, naming the id, if it is absent.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class CardDevicePageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only through the private constructor, which bind calls after the lookup succeeds, so it is
   * never null.
   */
  @NonNull
  public final LinearLayout llDeviceContainer;

  private CardDevicePageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDeviceContainer) {
    this.rootView = rootView;
    this.llDeviceContainer = llDeviceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card root itself. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.card_device_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDevicePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llDeviceContainer;
      LinearLayout llDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceContainer == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a FrameLayout, even though the
      // container was found.
      return new CardDevicePageBinding((FrameLayout) rootView, llDeviceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
