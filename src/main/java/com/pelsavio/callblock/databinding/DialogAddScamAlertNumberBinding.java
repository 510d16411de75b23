/*
 * Gives typed access to the views of the dialog_add_scam_alert_number layout. Both inflate
 * overloads and callers that already hold an inflated view end up in bind. bind looks up each of
 * the fifteen child views by id and passes them, with the root, to the private constructor. The
 * result holds only final references, so it never changes after construction. A layout lacking any
 * listed id throws rather than producing a partly filled binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogAddScamAlertNumberBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. It is typed as RelativeLayout
   * because bind casts the supplied root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView icoError;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RelativeLayout rlErrorContainer;

  @NonNull
  public final RelativeLayout rlFirstNameContainer;

  @NonNull
  public final RelativeLayout rlLastNameContainer;

  @NonNull
  public final RelativeLayout rlPhoneContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneErrorMsg;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. It stores the references without checking them,
   * relying on bind having already rejected every null lookup.
   */
  private DialogAddScamAlertNumberBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull EditText etFirstName, @NonNull EditText etLastName, @NonNull EditText etPhoneNumber,
      @NonNull ImageView icoError, @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlErrorContainer, @NonNull RelativeLayout rlFirstNameContainer,
      @NonNull RelativeLayout rlLastNameContainer, @NonNull RelativeLayout rlPhoneContainer,
      @NonNull TextView tvName, @NonNull TextView tvPhoneErrorMsg, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.icoError = icoError;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rlErrorContainer = rlErrorContainer;
    this.rlFirstNameContainer = rlFirstNameContainer;
    this.rlLastNameContainer = rlLastNameContainer;
    this.rlPhoneContainer = rlPhoneContainer;
    this.tvName = tvName;
    this.tvPhoneErrorMsg = tvPhoneErrorMsg;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view that was passed to bind, which is what a dialog or container should
    // host.
    return rootView;
  }

  @NonNull
  public static DialogAddScamAlertNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container,
    // so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddScamAlertNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root, and bind needs the root. Passing parent still lets the inflater
    // build the root's layout parameters from it.
    View root = inflater.inflate(R.layout.dialog_add_scam_alert_number, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddScamAlertNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which goes into the error below.
    int id;
    // The label and the String declared after the block share a name. This compiles because Java
    // keeps labels and local variables in separate namespaces.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ico_error;
      ImageView icoError = ViewBindings.findChildViewById(rootView, id);
      if (icoError == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rl_error_container;
      RelativeLayout rlErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlErrorContainer == null) {
        break missingId;
      }

      id = R.id.rlFirstNameContainer;
      RelativeLayout rlFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.rlLastNameContainer;
      RelativeLayout rlLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLastNameContainer == null) {
        break missingId;
      }

      id = R.id.rlPhoneContainer;
      RelativeLayout rlPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneContainer == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone_error_msg;
      TextView tvPhoneErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout. It runs only
      // after all fifteen lookups have succeeded.
      return new DialogAddScamAlertNumberBinding((RelativeLayout) rootView, btnAdd, etFirstName,
          etLastName, etPhoneNumber, icoError, ivClose, ivHeader, rlErrorContainer,
          rlFirstNameContainer, rlLastNameContainer, rlPhoneContainer, tvName, tvPhoneErrorMsg,
          tvPhoneNumber, tvTitle);
    }
    // Reached only through a break, so id still holds the resource id that failed. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
