/*
 * Holds typed references to the children of the activity_caring_circle_select_profile layout, so
 * callers can reach them without repeated ID lookups. An instance comes from one of the inflate
 * methods, which inflate the layout and pass its root to bind, or from calling bind on a view tree
 * already inflated from that layout. bind resolves all six children before building the object, so
 * a returned binding never holds a null field. getRoot returns the top-level RelativeLayout that
 * the caller works with as the layout's root.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityCaringCircleSelectProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridLayout glProfiles;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final ScrollView svProfiles;

  @NonNull
  public final TextView tvBottomDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance. Each field is set once here and stays
   * fixed for the binding's lifetime.
   */
  private ActivityCaringCircleSelectProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull GridLayout glProfiles, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlToolbar, @NonNull ScrollView svProfiles,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.glProfiles = glProfiles;
    this.ivBack = ivBack;
    this.rlToolbar = rlToolbar;
    this.svProfiles = svProfiles;
    this.tvBottomDescription = tvBottomDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaringCircleSelectProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent, and
    // the caller must add getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaringCircleSelectProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent, which is the view bind needs. Passing parent still lets the inflater build
    // layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_caring_circle_select_profile, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaringCircleSelectProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below. id is
    // assigned before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.glProfiles;
      GridLayout glProfiles = ViewBindings.findChildViewById(rootView, id);
      if (glProfiles == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.svProfiles;
      ScrollView svProfiles = ViewBindings.findChildViewById(rootView, id);
      if (svProfiles == null) {
        break missingId;
      }

      id = R.id.tvBottomDescription;
      TextView tvBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the view passed to bind to
      // be the layout's top-level RelativeLayout; any other root type throws ClassCastException.
      return new ActivityCaringCircleSelectProfileBinding((RelativeLayout) rootView, glProfiles,
          ivBack, rlToolbar, svProfiles, tvBottomDescription, tvTitle);
    }
    // Lookups run in a fixed order, so when several views are absent the earliest one is reported.
    // If ivBack and tvTitle are both missing, id stays at R.id.ivBack and the message names that
    // resource, ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
