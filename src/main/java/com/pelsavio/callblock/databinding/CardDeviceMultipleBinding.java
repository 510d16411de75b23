/*
 * Wraps the card_device_multiple layout, whose root is a FrameLayout, together with its ViewPager2
 * child, so callers reach both through typed fields. Either inflate overload builds the view tree
 * and passes it to bind. bind finds the pager by id and constructs the object. It can also be
 * called directly on a tree inflated elsewhere.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelsavio.callblock.R;

public final class CardDeviceMultipleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null in a returned binding, because bind throws instead of passing a missing pager to
   * the constructor.
   */
  @NonNull
  public final ViewPager2 vpDevices;

  private CardDeviceMultipleBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vpDevices) {
    this.rootView = rootView;
    this.vpDevices = vpDevices;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. Inflating with true would return the
    // parent, not the card root. Attaching by hand below keeps the root as what bind receives.
    View root = inflater.inflate(R.layout.card_device_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceMultipleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vpDevices;
      ViewPager2 vpDevices = ViewBindings.findChildViewById(rootView, id);
      if (vpDevices == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new CardDeviceMultipleBinding((FrameLayout) rootView, vpDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
