/*
 * Binds the item_survey_selection layout to typed fields for its root and five descendants. The
 * inflate overloads inflate the layout and pass the root to bind. bind resolves each descendant by
 * ID and throws a NullPointerException with the first missing view's resource name. One field,
 * rlRootView, is not looked up at all: bind sets it to the root view itself. As a result, the
 * fields rootView and rlRootView always refer to the same object.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemSurveySelectionBinding implements ViewBinding {
  /**
   * Same object as rlRootView. Both are set from the one root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etOption;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Not searched for by ID. bind assigns it the cast root directly, so it can never be reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRanking;

  /**
   * Private, so instances come only from bind after every ID lookup has succeeded.
   */
  private ItemSurveySelectionBinding(@NonNull RelativeLayout rootView, @NonNull EditText etOption,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlRootView, @NonNull TextView tvDesc, @NonNull TextView tvRanking) {
    this.rootView = rootView;
    this.etOption = etOption;
    this.ivIcon = ivIcon;
    this.rlContainer = rlContainer;
    this.rlRootView = rlRootView;
    this.tvDesc = tvDesc;
    this.tvRanking = tvRanking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout params. When attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_survey_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveySelectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that was just searched.
    missingId: {
      id = R.id.etOption;
      EditText etOption = ViewBindings.findChildViewById(rootView, id);
      if (etOption == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so no null check is needed and id stays
      // at R.id.rlContainer. A root that is not a RelativeLayout fails on this cast with
      // ClassCastException.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      return new ItemSurveySelectionBinding((RelativeLayout) rootView, etOption, ivIcon,
          rlContainer, rlRootView, tvDesc, tvRanking);
    }
    // For example, if tvDesc is missing, the message names id/tvDesc, and tvRanking is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
