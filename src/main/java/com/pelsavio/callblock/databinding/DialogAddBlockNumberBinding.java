/*
 * Binds the dialog_add_block_number layout, a RelativeLayout root with thirteen named children, to
 * public final fields. The children are a button, a checkbox, two text inputs, four images, three
 * containers and two texts. inflate creates the tree unattached, adds it to the parent if asked,
 * and passes it to bind. bind looks up the children one by one and builds the object only after
 * all succeed. The first missing one ends binding with a NullPointerException naming its id.
 * Callers read and write the dialog's inputs through these fields instead of calling findViewById.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogAddBlockNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every child field is set once by the private constructor, which only bind calls after all
   * thirteen lookups return non-null views.
   */
  @NonNull
  public final Button btnBlock;

  @NonNull
  public final CheckBox cbOptionBlockSMSSelector;

  /**
   * etName and etPhoneNumber are both EditText, as are several other same-typed pairs. Constructor
   * argument order is what keeps each field tied to its own id.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final RelativeLayout rlNameContainer;

  @NonNull
  public final RelativeLayout rlOptionBlockSMS;

  @NonNull
  public final RelativeLayout rlPhoneContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Adding a view to this binding needs a field, a constructor parameter, an assignment and a
   * lookup block in bind. The parameter position must match the argument position at the return in
   * bind.
   */
  private DialogAddBlockNumberBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBlock,
      @NonNull CheckBox cbOptionBlockSMSSelector, @NonNull EditText etName,
      @NonNull EditText etPhoneNumber, @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull ImageView ivName, @NonNull ImageView ivPhone,
      @NonNull RelativeLayout rlNameContainer, @NonNull RelativeLayout rlOptionBlockSMS,
      @NonNull RelativeLayout rlPhoneContainer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.cbOptionBlockSMSSelector = cbOptionBlockSMSSelector;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivName = ivName;
    this.ivPhone = ivPhone;
    this.rlNameContainer = rlNameContainer;
    this.rlOptionBlockSMS = rlOptionBlockSMS;
    this.rlPhoneContainer = rlPhoneContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBlockNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent-generated layout params, so
    // the caller must provide them when showing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBlockNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the RelativeLayout root. With true the
    // inflater would return the parent, and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.dialog_add_block_number, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBlockNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the constructor parameters. Only the first absent id is
    // reported, however many are missing.
    missingId: {
      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.cbOptionBlockSMSSelector;
      CheckBox cbOptionBlockSMSSelector = ViewBindings.findChildViewById(rootView, id);
      if (cbOptionBlockSMSSelector == null) {
        break missingId;
      }

      // Example: if btnBlock and cbOptionBlockSMSSelector are found but etName is not, id stays
      // R.id.etName. The break then skips the remaining ten lookups.
      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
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

      id = R.id.ivName;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.rlNameContainer;
      RelativeLayout rlNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlNameContainer == null) {
        break missingId;
      }

      id = R.id.rlOptionBlockSMS;
      RelativeLayout rlOptionBlockSMS = ViewBindings.findChildViewById(rootView, id);
      if (rlOptionBlockSMS == null) {
        break missingId;
      }

      id = R.id.rlPhoneContainer;
      RelativeLayout rlPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. A different root type throws ClassCastException
      // even after every child was found.
      return new DialogAddBlockNumberBinding((RelativeLayout) rootView, btnBlock,
          cbOptionBlockSMSSelector, etName, etPhoneNumber, ivClose, ivHeader, ivName, ivPhone,
          rlNameContainer, rlOptionBlockSMS, rlPhoneContainer, tvDesc, tvTitle);
    }
    // Reached only through a break, so id is the one whose lookup just returned null.
    // getResourceName turns it into the package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
