/*
 * Binds the phone-number entry layout: a RelativeLayout root with an EditText, an alert icon, a
 * next button in its own container, and three text views. inflate inflates the layout detached and
 * then hands it to bind, attaching it first only when asked. bind resolves the nine children in
 * order and returns a binding with every field set, or throws naming the first missing ID.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * 输入手机号布局
 */
public final class ActivityCaringCirclePhoneBinding implements ViewBinding {
/**
 * Same object that getRoot returns; it never changes after construction.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView btnNext;

/**
 * The only EditText in this binding; bind requires it like every other field.
 */
@NonNull
public final EditText etPhoneNumber;

@NonNull
public final ImageView ivAlertIcon;

@NonNull
public final LinearLayout llPhoneInputContainer;

@NonNull
public final RelativeLayout rlNext;

@NonNull
public final RelativeLayout rlPhoneInput;

@NonNull
public final TextView tvDescription;

/**
 * Required by bind like the rest, so callers can use it without a null check whenever the binding
 * exists.
 */
@NonNull
public final TextView tvError;

@NonNull
public final TextView tvTitle;

private ActivityCaringCirclePhoneBinding(@NonNull RelativeLayout rootView,
    @NonNull TextView btnNext, @NonNull EditText etPhoneNumber, @NonNull ImageView ivAlertIcon,
    @NonNull LinearLayout llPhoneInputContainer, @NonNull RelativeLayout rlNext,
    @NonNull RelativeLayout rlPhoneInput, @NonNull TextView tvDescription,
    @NonNull TextView tvError, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.btnNext = btnNext;
  this.etPhoneNumber = etPhoneNumber;
  this.ivAlertIcon = ivAlertIcon;
  this.llPhoneInputContainer = llPhoneInputContainer;
  this.rlNext = rlNext;
  this.rlPhoneInput = rlPhoneInput;
  this.tvDescription = tvDescription;
  this.tvError = tvError;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityCaringCirclePhoneBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent and no attaching, so the root has no parent layout params and is not placed
  // anywhere.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCaringCirclePhoneBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is always false so the returned view is the layout root that bind expects; a given
  // parent only supplies layout params.
  View root = inflater.inflate(R.layout.activity_caring_circle_phone, parent, false);
  if (attachToParent) {
    // Needs a non-null parent whenever attachToParent is true, otherwise this throws.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCaringCirclePhoneBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  // This is done to optimize the compiled bytecode for size and performance.
  int id;
  missingId: {
    // The order of these lookups decides which ID is reported when more than one view is missing.
    id = R.id.btnNext;
    TextView btnNext = ViewBindings.findChildViewById(rootView, id);
    if (btnNext == null) {
      break missingId;
    }

    id = R.id.etPhoneNumber;
    EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
    if (etPhoneNumber == null) {
      break missingId;
    }

    id = R.id.ivAlertIcon;
    ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivAlertIcon == null) {
      break missingId;
    }

    id = R.id.llPhoneInputContainer;
    LinearLayout llPhoneInputContainer = ViewBindings.findChildViewById(rootView, id);
    if (llPhoneInputContainer == null) {
      break missingId;
    }

    id = R.id.rlNext;
    RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
    if (rlNext == null) {
      break missingId;
    }

    id = R.id.rlPhoneInput;
    RelativeLayout rlPhoneInput = ViewBindings.findChildViewById(rootView, id);
    if (rlPhoneInput == null) {
      break missingId;
    }

    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      break missingId;
    }

    id = R.id.tvError;
    TextView tvError = ViewBindings.findChildViewById(rootView, id);
    if (tvError == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // Built only after all nine lookups return views; the cast requires the bound root to be a
    // RelativeLayout, otherwise a ClassCastException is thrown.
    return new ActivityCaringCirclePhoneBinding((RelativeLayout) rootView, btnNext, etPhoneNumber,
        ivAlertIcon, llPhoneInputContainer, rlNext, rlPhoneInput, tvDescription, tvError, tvTitle);
  }
  // Uses the ID of the failed lookup. For example, a layout without tvError but with every earlier
  // view reports tvError's resource name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
