/*
 * Binds the activity_socio_confirm layout to eight required views plus its root LinearLayout. The
 * call order is inflate, then bind, then the private constructor. bind checks each id in turn and
 * builds the binding only when all eight are found; otherwise it throws a NullPointerException
 * naming the first missing one. Like the bank info and consent bindings in this package, it
 * requires both the socioCompact views and socioGradientHeader, looked up under the same id
 * constants.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSocioConfirm;

  @NonNull
  public final ImageButton btnSocioConfirmBack;

  /**
   * bind only checks that this view exists and is a LinearLayout; none of its children are looked
   * up or bound here.
   */
  @NonNull
  public final LinearLayout llSocioConfirmContainer;

  @NonNull
  public final ImageButton socioCompactBack;

  /**
   * Typed as a plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View socioCompactDivider;

  @NonNull
  public final LinearLayout socioCompactHeader;

  @NonNull
  public final TextView socioCompactTitle;

  @NonNull
  public final LinearLayout socioGradientHeader;

  private ActivitySocioConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSocioConfirm, @NonNull ImageButton btnSocioConfirmBack,
      @NonNull LinearLayout llSocioConfirmContainer, @NonNull ImageButton socioCompactBack,
      @NonNull View socioCompactDivider, @NonNull LinearLayout socioCompactHeader,
      @NonNull TextView socioCompactTitle, @NonNull LinearLayout socioGradientHeader) {
    this.rootView = rootView;
    this.btnSocioConfirm = btnSocioConfirm;
    this.btnSocioConfirmBack = btnSocioConfirmBack;
    this.llSocioConfirmContainer = llSocioConfirmContainer;
    this.socioCompactBack = socioCompactBack;
    this.socioCompactDivider = socioCompactDivider;
    this.socioCompactHeader = socioCompactHeader;
    this.socioCompactTitle = socioCompactTitle;
    this.socioGradientHeader = socioGradientHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attaching happens in addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_socio_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null result from any lookup leaves this block early, and the code after the block then
    // reports that id.
    missingId: {
      id = R.id.btnSocioConfirm;
      Button btnSocioConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioConfirm == null) {
        break missingId;
      }

      id = R.id.btnSocioConfirmBack;
      ImageButton btnSocioConfirmBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioConfirmBack == null) {
        break missingId;
      }

      id = R.id.llSocioConfirmContainer;
      LinearLayout llSocioConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSocioConfirmContainer == null) {
        break missingId;
      }

      // R.id constants are one per name across the app's layouts, so this same constant matches
      // the socioCompactBack declared in each layout that has it.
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

      // The root cast throws ClassCastException if the top view of activity_socio_confirm is not a
      // LinearLayout, even after all lookups pass.
      return new ActivitySocioConfirmBinding((LinearLayout) rootView, btnSocioConfirm,
          btnSocioConfirmBack, llSocioConfirmContainer, socioCompactBack, socioCompactDivider,
          socioCompactHeader, socioCompactTitle, socioGradientHeader);
    }
    // id still holds the constant of the lookup that broke out. getResourceName turns it into a
    // readable name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
