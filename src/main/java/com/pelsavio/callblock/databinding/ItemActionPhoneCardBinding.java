/*
 * Binds the item_action_phone_card layout, a CardView root with one button, btnDial, to typed
 * fields. inflate creates the tree, and bind looks up the button before building the binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemActionPhoneCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDial;

  private ItemActionPhoneCardBinding(@NonNull CardView rootView, @NonNull Button btnDial) {
    this.rootView = rootView;
    this.btnDial = btnDial;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionPhoneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionPhoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false, so parent only supplies layout params. The root is added below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_action_phone_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionPhoneCardBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the exception below.
    int id;
    // With a single view the block has one exit: if btnDial is absent, id still holds its id and
    // the exception names it.
    missingId: {
      id = R.id.btnDial;
      Button btnDial = ViewBindings.findChildViewById(rootView, id);
      if (btnDial == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ItemActionPhoneCardBinding((CardView) rootView, btnDial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
