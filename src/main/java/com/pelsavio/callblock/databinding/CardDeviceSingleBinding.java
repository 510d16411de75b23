/*
 * Binds the card_device_single layout, a CardView root holding one LinearLayout, to typed fields.
 * inflate creates the view tree and calls bind. bind finds the child by id, casts the root and
 * constructs the object, throwing with the missing id's resource name when the child is absent.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class CardDeviceSingleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Non-null in every returned binding, since bind throws before construction when the lookup
   * returns null.
   */
  @NonNull
  public final LinearLayout llDeviceItem;

  private CardDeviceSingleBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llDeviceItem) {
    this.rootView = rootView;
    this.llDeviceItem = llDeviceItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, because inflating with attachToRoot true would return the parent instead
    // of the CardView that bind needs.
    View root = inflater.inflate(R.layout.card_device_single, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceSingleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llDeviceItem;
      LinearLayout llDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceItem == null) {
        break missingId;
      }

      return new CardDeviceSingleBinding((CardView) rootView, llDeviceItem);
    }
    // getResourceName yields the full package:type/entry form. The message therefore reads like
    // "Missing required view with ID: " followed by the package, ":id/llDeviceItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
