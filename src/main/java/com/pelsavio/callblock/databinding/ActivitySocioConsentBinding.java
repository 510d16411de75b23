/*
 * Binds the activity_socio_consent layout to ten required views and its root LinearLayout. inflate
 * creates the tree and passes its root to bind. bind checks the ids one by one and reaches the
 * private constructor only when every view is found, so each field of a built binding is non-null.
 * On the first missing id it throws a NullPointerException naming that id. As in the bank info and
 * confirm bindings, both the socioCompact views and socioGradientHeader must exist in the layout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySocioConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSocioConsentAgree;

  @NonNull
  public final ImageButton btnSocioConsentBack;

  @NonNull
  public final Button btnSocioConsentLater;

  /**
   * bind only verifies that this CheckBox exists; no checked state or listener is set on it by the
   * binding.
   */
  @NonNull
  public final CheckBox cbSocioConsent;

  @NonNull
  public final ImageButton socioCompactBack;

  /**
   * Typed as a plain View, so the lookup succeeds for any view class under this id.
   */
  @NonNull
  public final View socioCompactDivider;

  @NonNull
  public final LinearLayout socioCompactHeader;

  @NonNull
  public final TextView socioCompactTitle;

  @NonNull
  public final LinearLayout socioGradientHeader;

  @NonNull
  public final TextView tvSocioConsentBody;

  private ActivitySocioConsentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSocioConsentAgree, @NonNull ImageButton btnSocioConsentBack,
      @NonNull Button btnSocioConsentLater, @NonNull CheckBox cbSocioConsent,
      @NonNull ImageButton socioCompactBack, @NonNull View socioCompactDivider,
      @NonNull LinearLayout socioCompactHeader, @NonNull TextView socioCompactTitle,
      @NonNull LinearLayout socioGradientHeader, @NonNull TextView tvSocioConsentBody) {
    this.rootView = rootView;
    this.btnSocioConsentAgree = btnSocioConsentAgree;
    this.btnSocioConsentBack = btnSocioConsentBack;
    this.btnSocioConsentLater = btnSocioConsentLater;
    this.cbSocioConsent = cbSocioConsent;
    this.socioCompactBack = socioCompactBack;
    this.socioCompactDivider = socioCompactDivider;
    this.socioCompactHeader = socioCompactHeader;
    this.socioCompactTitle = socioCompactTitle;
    this.socioGradientHeader = socioGradientHeader;
    this.tvSocioConsentBody = tvSocioConsentBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocioConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so the tree is inflated detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocioConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree, even with a parent. addView below does the attaching and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_socio_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocioConsentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run in field order. A layout missing several views therefore reports only the
    // earliest one, here starting with btnSocioConsentAgree.
    missingId: {
      id = R.id.btnSocioConsentAgree;
      Button btnSocioConsentAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioConsentAgree == null) {
        break missingId;
      }

      id = R.id.btnSocioConsentBack;
      ImageButton btnSocioConsentBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioConsentBack == null) {
        break missingId;
      }

      id = R.id.btnSocioConsentLater;
      Button btnSocioConsentLater = ViewBindings.findChildViewById(rootView, id);
      if (btnSocioConsentLater == null) {
        break missingId;
      }

      id = R.id.cbSocioConsent;
      // Assigning the generic lookup result to CheckBox casts it, so a view of another class under
      // this id raises ClassCastException, not the missing-view error.
      CheckBox cbSocioConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbSocioConsent == null) {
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

      id = R.id.tvSocioConsentBody;
      TextView tvSocioConsentBody = ViewBindings.findChildViewById(rootView, id);
      if (tvSocioConsentBody == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout's top
      // view to be a LinearLayout.
      return new ActivitySocioConsentBinding((LinearLayout) rootView, btnSocioConsentAgree,
          btnSocioConsentBack, btnSocioConsentLater, cbSocioConsent, socioCompactBack,
          socioCompactDivider, socioCompactHeader, socioCompactTitle, socioGradientHeader,
          tvSocioConsentBody);
    }
    // Converts the id of the failed lookup into its resource name, for example a name ending in
    // id/cbSocioConsent, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
