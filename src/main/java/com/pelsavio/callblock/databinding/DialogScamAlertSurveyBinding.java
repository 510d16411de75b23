/*
 * Binds the scam-alert survey dialog layout. It exposes a close image, a RelativeLayout used as
 * the submit control, a feedback text field, a radio group, four radio buttons, the survey and
 * feedback containers and a title. Instances come from inflate, which inflates the layout and then
 * calls bind, or from bind on an existing root. bind resolves all children in a fixed order and
 * throws for the first id it cannot find, so callers get either a fully populated binding or an
 * exception.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogScamAlertSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as RelativeLayout, not Button. Click handling on the submit control is therefore set on
   * a layout container.
   */
  @NonNull
  public final RelativeLayout btnSubmit;

  @NonNull
  public final EditText etFeedback;

  /**
   * Each radio button is found from the root on its own, not through rgOptions. The reference
   * stays valid wherever the button sits in the tree, as long as its id can still be found under
   * the root.
   */
  @NonNull
  public final RadioButton rbHelpful;

  @NonNull
  public final RadioButton rbNotHelpful;

  @NonNull
  public final RadioButton rbNotSure;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final RelativeLayout rlFeedbackView;

  /**
   * Alias of the root, set in bind by casting rootView rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlSurveyView;

  @NonNull
  public final TextView tvTitle;

  private DialogScamAlertSurveyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RelativeLayout btnSubmit, @NonNull EditText etFeedback,
      @NonNull RadioButton rbHelpful, @NonNull RadioButton rbNotHelpful,
      @NonNull RadioButton rbNotSure, @NonNull RadioButton rbOther, @NonNull RadioGroup rgOptions,
      @NonNull RelativeLayout rlFeedbackView, @NonNull RelativeLayout rlRootView,
      @NonNull RelativeLayout rlSurveyView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.rbHelpful = rbHelpful;
    this.rbNotHelpful = rbNotHelpful;
    this.rbNotSure = rbNotSure;
    this.rbOther = rbOther;
    this.rgOptions = rgOptions;
    this.rlFeedbackView = rlFeedbackView;
    this.rlRootView = rlRootView;
    this.rlSurveyView = rlSurveyView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScamAlertSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScamAlertSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches by hand afterwards, so the returned binding wraps
    // the inflated layout and never the parent. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_scam_alert_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScamAlertSurveyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The order matters for diagnosis: id is overwritten before each lookup. If, say, rbOther and
    // tvTitle are both absent, the break at rbOther fires first and only rbOther's name reaches
    // the exception.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      RelativeLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.rbHelpful;
      RadioButton rbHelpful = ViewBindings.findChildViewById(rootView, id);
      if (rbHelpful == null) {
        break missingId;
      }

      id = R.id.rbNotHelpful;
      RadioButton rbNotHelpful = ViewBindings.findChildViewById(rootView, id);
      if (rbNotHelpful == null) {
        break missingId;
      }

      id = R.id.rbNotSure;
      RadioButton rbNotSure = ViewBindings.findChildViewById(rootView, id);
      if (rbNotSure == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rgOptions;
      RadioGroup rgOptions = ViewBindings.findChildViewById(rootView, id);
      if (rgOptions == null) {
        break missingId;
      }

      id = R.id.rlFeedbackView;
      RelativeLayout rlFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookup helper searches only its
      // descendants. A non-RelativeLayout root throws ClassCastException here, after the nine
      // lookups above have succeeded.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.rlSurveyView;
      RelativeLayout rlSurveyView = ViewBindings.findChildViewById(rootView, id);
      if (rlSurveyView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogScamAlertSurveyBinding((RelativeLayout) rootView, btnClose, btnSubmit,
          etFeedback, rbHelpful, rbNotHelpful, rbNotSure, rbOther, rgOptions, rlFeedbackView,
          rlRootView, rlSurveyView, tvTitle);
    }
    // Reached only by break. id then names the first missing view, shown in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
