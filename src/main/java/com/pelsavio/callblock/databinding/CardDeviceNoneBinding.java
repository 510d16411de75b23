/*
 * Binds the card_device_none layout, a CardView root with a resend button and a description text,
 * to typed fields. inflate creates the tree and hands it to bind. bind finds both children by id
 * before constructing. If either child is missing, binding stops with an exception naming that id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class CardDeviceNoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnResendInvitation;

  @NonNull
  public final TextView tvResendDesc;

  private CardDeviceNoneBinding(@NonNull CardView rootView, @NonNull Button btnResendInvitation,
      @NonNull TextView tvResendDesc) {
    this.rootView = rootView;
    this.btnResendInvitation = btnResendInvitation;
    this.tvResendDesc = tvResendDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_device_none, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it. The
    // one-argument overload always passes false and never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceNoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnResendInvitation;
      Button btnResendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnResendInvitation == null) {
        break missingId;
      }

      id = R.id.tvResendDesc;
      TextView tvResendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResendDesc == null) {
        break missingId;
      }

      // The cast assumes the root is a CardView. Another root type passes both lookups and then
      // fails here with a ClassCastException.
      return new CardDeviceNoneBinding((CardView) rootView, btnResendInvitation, tvResendDesc);
    }
    // Reached only by a break, so id holds the last id tried. If the button is found but
    // tvResendDesc is not, the message names tvResendDesc's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
