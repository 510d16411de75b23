/*
 * Ties the activity_caring_circle_intro layout to typed final fields. inflate builds the layout,
 * optionally adds it to a parent, and passes the layout root to bind. bind looks up six views by
 * id and stops at the first one it cannot find, so the private constructor only runs when all six
 * exist. As a result, every instance holds non-null views.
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class ActivityCaringCircleIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCreateCircle;

  @NonNull
  public final LottieAnimationView ivCircle;

  @NonNull
  public final RelativeLayout rlCircleImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvTitle;

  private ActivityCaringCircleIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCreateCircle, @NonNull LottieAnimationView ivCircle,
      @NonNull RelativeLayout rlCircleImage, @NonNull TextView tvDescription,
      @NonNull TextView tvLater, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateCircle = btnCreateCircle;
    this.ivCircle = ivCircle;
    this.rlCircleImage = rlCircleImage;
    this.tvDescription = tvDescription;
    this.tvLater = tvLater;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaringCircleIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaringCircleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached, with parent only supplying layout params, so bind receives
    // the layout root and not the parent. A true attachToParent needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_caring_circle_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaringCircleIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnCreateCircle;
      // The lookup is generic over its target type, so a view with this id but a different class
      // fails with ClassCastException on this assignment instead of yielding null.
      TextView btnCreateCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCircle == null) {
        break missingId;
      }

      id = R.id.ivCircle;
      LottieAnimationView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.rlCircleImage;
      RelativeLayout rlCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (rlCircleImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a RelativeLayout.
      return new ActivityCaringCircleIntroBinding((RelativeLayout) rootView, btnCreateCircle,
          ivCircle, rlCircleImage, tvDescription, tvLater, tvTitle);
    }
    // For example, if only tvLater is absent, the first four lookups pass and id still holds
    // R.id.tvLater at the break, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
