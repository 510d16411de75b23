/*
 * Ties the activity_socio_bank_info layout to typed fields. inflate builds the tree, bind finds
 * ten required views by id in a fixed order, and the private constructor keeps them with the root
 * in final public fields. bind either returns a binding whose views are all non-null or throws a
 * NullPointerException naming the first id it could not find. The layout must hold both the
 * socioCompact views and socioGradientHeader, because bind requires every one of them to be
 * present.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioBankInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSocioBankBack;

  @NonNull
  public final Button btnSocioBankNext;

  @NonNull
  public final EditText etSocioBankName;

  @NonNull
  public final EditText etSocioBranch;

  @NonNull
  public final ImageButton socioCompactBack;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View socioCompactDivider;

  @NonNull
  public final LinearLayout socioCompactHeader;

  /**
   * The assignment from the generic lookup casts to TextView, so a view of another class under
   * this id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView socioCompactTitle;

  @NonNull
  public final LinearLayout socioGradientHeader;

  @NonNull
  public final TextView tvSocioBankHeaderTitle;

  private ActivitySocioBankInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSocioBankBack, @NonNull Button btnSocioBankNext,
      @NonNull EditText etSocioBankName, @NonNull EditText etSocioBranch,
      @NonNull ImageButton socioCompactBack, @NonNull View socioCompactDivider,
      @NonNull LinearLayout socioCompactHeader, @NonNull TextView socioCompactTitle,
      @NonNull LinearLayout socioGradientHeader, @NonNull TextView tvSocioBankHeaderTitle) {
    this.rootView = rootView;
    this.btnSocioBankBack = btnSocioBankBack;
    this.btnSocioBankNext = btnSocioBankNext;
    this.etSocioBankName = etSocioBankName;
    this.etSocioBranch = etSocioBranch;
    this.socioCompactBack = socioCompactBack;
    this.socioCompactDivider = socioCompactDivider;
    this.socioCompactHeader = socioCompactHeader;
    this.socioCompactTitle = socioCompactTitle;
    this.socioGradientHeader = socioGradientHeader;
    this.tvSocioBankHeaderTitle = tvSocioBankHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload takes no parent, so the result is detached and has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params at this step. The root is attached
    // solely by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_socio_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioBankInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.btnSocioBankBack;
      ImageButton btnSocioBankBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioBankBack == null) {
        break missingId;
      }

      id = R.id.btnSocioBankNext;
      Button btnSocioBankNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioBankNext == null) {
        break missingId;
      }

      id = R.id.etSocioBankName;
      EditText etSocioBankName = ViewBindings.findChildViewById(rootView, id);
      if (etSocioBankName == null) {
        break missingId;
      }

      id = R.id.etSocioBranch;
      EditText etSocioBranch = ViewBindings.findChildViewById(rootView, id);
      if (etSocioBranch == null) {
        break missingId;
      }

      id = R.id.socioCompactBack;
      ImageButton socioCompactBack = ViewBindings.findChildViewById(rootView, id);
      if (socioCompactBack == null) {
        break missingId;
      }

      id = R.id.socioCompactDivider;
      View socioCompactDivider = ViewBindings.findChildViewById(rootView, id);
      if (socioCompactDivider == null) {
        break missingId;
      }

      id = R.id.socioCompactHeader;
      LinearLayout socioCompactHeader = ViewBindings.findChildViewById(rootView, id);
      if (socioCompactHeader == null) {
        break missingId;
      }

      id = R.id.socioCompactTitle;
      TextView socioCompactTitle = ViewBindings.findChildViewById(rootView, id);
      if (socioCompactTitle == null) {
        break missingId;
      }

      id = R.id.socioGradientHeader;
      LinearLayout socioGradientHeader = ViewBindings.findChildViewById(rootView, id);
      if (socioGradientHeader == null) {
        break missingId;
      }

      id = R.id.tvSocioBankHeaderTitle;
      TextView tvSocioBankHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioBankHeaderTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; otherwise ClassCastException is
      // thrown even though every lookup succeeded.
      return new ActivitySocioBankInfoBinding((LinearLayout) rootView, btnSocioBankBack,
          btnSocioBankNext, etSocioBankName, etSocioBranch, socioCompactBack, socioCompactDivider,
          socioCompactHeader, socioCompactTitle, socioGradientHeader, tvSocioBankHeaderTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/entry, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
