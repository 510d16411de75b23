/*
 * Binds the survey thank-you dialog layout. Its only looked-up child is the thanks message text,
 * and the root RelativeLayout is exposed both through getRoot and as rlRootView. Instances come
 * from inflate, which inflates the layout and calls bind, or from bind on an existing root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogScamAlertSurveyThanksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, assigned in bind by a cast, not found by id.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvThanksMessage;

  private DialogScamAlertSurveyThanksBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRootView, @NonNull TextView tvThanksMessage) {
    this.rootView = rootView;
    this.rlRootView = rlRootView;
    this.tvThanksMessage = tvThanksMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScamAlertSurveyThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScamAlertSurveyThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind always sees the inflated layout.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scam_alert_survey_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScamAlertSurveyThanksBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Here the cast runs before any lookup. A root of the wrong type therefore fails with
      // ClassCastException before the missing-id check is ever reached.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvThanksMessage;
      TextView tvThanksMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksMessage == null) {
        break missingId;
      }

      return new DialogScamAlertSurveyThanksBinding((RelativeLayout) rootView, rlRootView,
          tvThanksMessage);
    }
    // Only tvThanksMessage can arrive here, since it is the sole id assigned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
