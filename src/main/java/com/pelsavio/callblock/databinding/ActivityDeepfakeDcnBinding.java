/*
 * Gives typed access to the views of the activity_deepfake_dcn layout, whose root is a
 * FrameLayout. The inflate methods inflate that layout and pass its root to bind; bind can also be
 * called directly on a tree inflated from it. All five children are resolved before the instance
 * is built, so a missing view raises an exception instead of producing a binding with null fields.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityDeepfakeDcnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnTake;

  @NonNull
  public final ImageView imgFraudBusterIntro;

  @NonNull
  public final LinearLayout lyBody;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and only after all five lookups have
   * returned non-null views.
   */
  private ActivityDeepfakeDcnBinding(@NonNull FrameLayout rootView, @NonNull TextView btnTake,
      @NonNull ImageView imgFraudBusterIntro, @NonNull LinearLayout lyBody,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTake = btnTake;
    this.imgFraudBusterIntro = imgFraudBusterIntro;
    this.lyBody = lyBody;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepfakeDcnBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters, so the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepfakeDcnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root that bind
    // expects. Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_deepfake_dcn, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepfakeDcnBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // id tracks the ID currently being looked up, so the error path after the block can name
    // whichever view was missing.
    missingId: {
      id = R.id.btn_take;
      TextView btnTake = ViewBindings.findChildViewById(rootView, id);
      if (btnTake == null) {
        break missingId;
      }

      id = R.id.img_fraud_buster_intro;
      ImageView imgFraudBusterIntro = ViewBindings.findChildViewById(rootView, id);
      if (imgFraudBusterIntro == null) {
        break missingId;
      }

      id = R.id.ly_body;
      LinearLayout lyBody = ViewBindings.findChildViewById(rootView, id);
      if (lyBody == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's FrameLayout root; a different root type
      // throws ClassCastException.
      return new ActivityDeepfakeDcnBinding((FrameLayout) rootView, btnTake, imgFraudBusterIntro,
          lyBody, tvDesc, tvTitle);
    }
    // With btn_take present but img_fraud_buster_intro missing, the second lookup breaks out, id
    // holds R.id.img_fraud_buster_intro, and the message ends with id/img_fraud_buster_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
