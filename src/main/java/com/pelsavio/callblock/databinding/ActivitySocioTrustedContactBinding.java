/*
 * Wraps the trusted-contact form layout in an object with typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and passes them all to
 * the private constructor. The binding exposes three text inputs, the back, later and next
 * buttons, two header layouts and two error labels as final fields, so callers read them directly
 * instead of searching the tree. If any required child is absent, bind throws instead of
 * returning, so every binding it returns has all of its views.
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

public final class ActivitySocioTrustedContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSocioTrustedBack;

  @NonNull
  public final Button btnSocioTrustedLater;

  @NonNull
  public final Button btnSocioTrustedNext;

  @NonNull
  public final EditText etSocioTrustedFirst;

  @NonNull
  public final EditText etSocioTrustedLast;

  @NonNull
  public final EditText etSocioTrustedPhone;

  @NonNull
  public final ImageButton socioCompactBack;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View socioCompactDivider;

  @NonNull
  public final LinearLayout socioCompactHeader;

  @NonNull
  public final TextView socioCompactTitle;

  @NonNull
  public final LinearLayout socioGradientHeader;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout socioTrustedContactRoot;

  @NonNull
  public final TextView tvSocioTrustedContentTitle;

  @NonNull
  public final TextView tvSocioTrustedDescription;

  @NonNull
  public final TextView tvSocioTrustedHeaderOptional;

  @NonNull
  public final TextView tvSocioTrustedHeaderTitle;

  @NonNull
  public final TextView tvSocioTrustedNameError;

  @NonNull
  public final TextView tvSocioTrustedPhoneError;

  /**
   * Called only from bind after every lookup has succeeded; it only stores references, so the
   * fields point at the live views in the tree.
   */
  private ActivitySocioTrustedContactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSocioTrustedBack, @NonNull Button btnSocioTrustedLater,
      @NonNull Button btnSocioTrustedNext, @NonNull EditText etSocioTrustedFirst,
      @NonNull EditText etSocioTrustedLast, @NonNull EditText etSocioTrustedPhone,
      @NonNull ImageButton socioCompactBack, @NonNull View socioCompactDivider,
      @NonNull LinearLayout socioCompactHeader, @NonNull TextView socioCompactTitle,
      @NonNull LinearLayout socioGradientHeader, @NonNull LinearLayout socioTrustedContactRoot,
      @NonNull TextView tvSocioTrustedContentTitle, @NonNull TextView tvSocioTrustedDescription,
      @NonNull TextView tvSocioTrustedHeaderOptional, @NonNull TextView tvSocioTrustedHeaderTitle,
      @NonNull TextView tvSocioTrustedNameError, @NonNull TextView tvSocioTrustedPhoneError) {
    this.rootView = rootView;
    this.btnSocioTrustedBack = btnSocioTrustedBack;
    this.btnSocioTrustedLater = btnSocioTrustedLater;
    this.btnSocioTrustedNext = btnSocioTrustedNext;
    this.etSocioTrustedFirst = etSocioTrustedFirst;
    this.etSocioTrustedLast = etSocioTrustedLast;
    this.etSocioTrustedPhone = etSocioTrustedPhone;
    this.socioCompactBack = socioCompactBack;
    this.socioCompactDivider = socioCompactDivider;
    this.socioCompactHeader = socioCompactHeader;
    this.socioCompactTitle = socioCompactTitle;
    this.socioGradientHeader = socioGradientHeader;
    this.socioTrustedContactRoot = socioTrustedContactRoot;
    this.tvSocioTrustedContentTitle = tvSocioTrustedContentTitle;
    this.tvSocioTrustedDescription = tvSocioTrustedDescription;
    this.tvSocioTrustedHeaderOptional = tvSocioTrustedHeaderOptional;
    this.tvSocioTrustedHeaderTitle = tvSocioTrustedHeaderTitle;
    this.tvSocioTrustedNameError = tvSocioTrustedNameError;
    this.tvSocioTrustedPhoneError = tvSocioTrustedPhoneError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioTrustedContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioTrustedContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent, and bind is given the right view; the parent, if any, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_socio_trusted_contact, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflation; parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioTrustedContactBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnSocioTrustedBack;
      // findChildViewById returns the view typed as the variable it is assigned to, so a view with
      // this id but of another class fails here with ClassCastException, not with the missing-view
      // error.
      ImageButton btnSocioTrustedBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioTrustedBack == null) {
        break missingId;
      }

      id = R.id.btnSocioTrustedLater;
      Button btnSocioTrustedLater = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioTrustedLater == null) {
        break missingId;
      }

      id = R.id.btnSocioTrustedNext;
      Button btnSocioTrustedNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioTrustedNext == null) {
        break missingId;
      }

      id = R.id.etSocioTrustedFirst;
      EditText etSocioTrustedFirst = ViewBindings.findChildViewById(rootView, id);
      if (etSocioTrustedFirst == null) {
        break missingId;
      }

      id = R.id.etSocioTrustedLast;
      EditText etSocioTrustedLast = ViewBindings.findChildViewById(rootView, id);
      if (etSocioTrustedLast == null) {
        break missingId;
      }

      id = R.id.etSocioTrustedPhone;
      EditText etSocioTrustedPhone = ViewBindings.findChildViewById(rootView, id);
      if (etSocioTrustedPhone == null) {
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

      // The cast needs no lookup and cannot be null, but it throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout socioTrustedContactRoot = (LinearLayout) rootView;

      id = R.id.tvSocioTrustedContentTitle;
      TextView tvSocioTrustedContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedContentTitle == null) {
        break missingId;
      }

      id = R.id.tvSocioTrustedDescription;
      TextView tvSocioTrustedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedDescription == null) {
        break missingId;
      }

      id = R.id.tvSocioTrustedHeaderOptional;
      TextView tvSocioTrustedHeaderOptional = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedHeaderOptional == null) {
        break missingId;
      }

      id = R.id.tvSocioTrustedHeaderTitle;
      TextView tvSocioTrustedHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSocioTrustedNameError;
      TextView tvSocioTrustedNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedNameError == null) {
        break missingId;
      }

      id = R.id.tvSocioTrustedPhoneError;
      TextView tvSocioTrustedPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioTrustedPhoneError == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the root is passed twice, as
      // rootView and as socioTrustedContactRoot.
      return new ActivitySocioTrustedContactBinding((LinearLayout) rootView, btnSocioTrustedBack,
          btnSocioTrustedLater, btnSocioTrustedNext, etSocioTrustedFirst, etSocioTrustedLast,
          etSocioTrustedPhone, socioCompactBack, socioCompactDivider, socioCompactHeader,
          socioCompactTitle, socioGradientHeader, socioTrustedContactRoot,
          tvSocioTrustedContentTitle, tvSocioTrustedDescription, tvSocioTrustedHeaderOptional,
          tvSocioTrustedHeaderTitle, tvSocioTrustedNameError, tvSocioTrustedPhoneError);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into the package:type/entry form, such as a name ending in
    // id/etSocioTrustedPhone.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException that carries that name, so no partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
