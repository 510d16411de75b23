/*
 * Binds the view_deepfake_floating_button layout's views to typed fields, including a Lottie
 * animation view and a set of RelativeLayout containers. The two inflate methods inflate the
 * layout and hand the root to bind, and callers that already hold the inflated tree can call bind
 * directly. bind resolves nineteen descendants of the root by id, one after another in a fixed
 * order. It constructs the binding only when all of them are found. Otherwise it stops at the
 * first missing one and throws a NullPointerException that carries that id's resource name. After
 * construction the object exposes the found views through final fields and keeps no other state.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

/**
 * Only bind creates instances, so every field of an instance refers to a view that was found in
 * the same tree.
 */
public final class ViewDeepfakeFloatingButtonBinding implements ViewBinding {
  /**
   * bind casts the incoming root to RelativeLayout, so this layout's top element must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBtn;

  /**
   * Typed as Lottie's LottieAnimationView. The layout must declare that class or a subclass under
   * lav_scanning for the cast in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lavScanning;

  @NonNull
  public final LinearLayout llActionPanel;

  @NonNull
  public final RelativeLayout rlActionPanel;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlAppDesc;

  @NonNull
  public final RelativeLayout rlAppIcon;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlDetect;

  @NonNull
  public final RelativeLayout rlDetectDesc;

  @NonNull
  public final RelativeLayout rlDetectIcon;

  @NonNull
  public final RelativeLayout rlHide;

  @NonNull
  public final RelativeLayout rlHideDesc;

  @NonNull
  public final RelativeLayout rlHideIcon;

  @NonNull
  public final RelativeLayout rlStop;

  @NonNull
  public final RelativeLayout rlStopDesc;

  @NonNull
  public final RelativeLayout rlStopIcon;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvTime;

  private ViewDeepfakeFloatingButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBtn, @NonNull LottieAnimationView lavScanning,
      @NonNull LinearLayout llActionPanel, @NonNull RelativeLayout rlActionPanel,
      @NonNull RelativeLayout rlApp, @NonNull RelativeLayout rlAppDesc,
      @NonNull RelativeLayout rlAppIcon, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlDetect, @NonNull RelativeLayout rlDetectDesc,
      @NonNull RelativeLayout rlDetectIcon, @NonNull RelativeLayout rlHide,
      @NonNull RelativeLayout rlHideDesc, @NonNull RelativeLayout rlHideIcon,
      @NonNull RelativeLayout rlStop, @NonNull RelativeLayout rlStopDesc,
      @NonNull RelativeLayout rlStopIcon, @NonNull RelativeLayout rlTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBtn = ivBtn;
    this.lavScanning = lavScanning;
    this.llActionPanel = llActionPanel;
    this.rlActionPanel = rlActionPanel;
    this.rlApp = rlApp;
    this.rlAppDesc = rlAppDesc;
    this.rlAppIcon = rlAppIcon;
    this.rlContent = rlContent;
    this.rlDetect = rlDetect;
    this.rlDetectDesc = rlDetectDesc;
    this.rlDetectIcon = rlDetectIcon;
    this.rlHide = rlHide;
    this.rlHideDesc = rlHideDesc;
    this.rlHideIcon = rlHideIcon;
    this.rlStop = rlStop;
    this.rlStopDesc = rlStopDesc;
    this.rlStopIcon = rlStopIcon;
    this.rlTime = rlTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A shorthand that inflates with no parent, so the root gets no parent-derived layout params and
   * is not attached anywhere.
   */
  @NonNull
  public static ViewDeepfakeFloatingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeepfakeFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root itself. When attachToParent is true, the
    // branch below adds it, so parent must not be null in that case. A non-null parent with false
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_deepfake_floating_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Lookups search its descendants by id, and each
   * result is cast to the declared field type at its assignment, so a type mismatch fails there
   * with a ClassCastException.
   */
  @NonNull
  public static ViewDeepfakeFloatingButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Every lookup first stores its id, so whichever check breaks leaves id set to the view it
      // could not find. With nineteen checks in sequence, only the earliest missing view is
      // reported. For example, if rl_hide and tv_time are both absent, the message names rl_hide.
      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.lav_scanning;
      LottieAnimationView lavScanning = ViewBindings.findChildViewById(rootView, id);
      if (lavScanning == null) {
        break missingId;
      }

      id = R.id.ll_action_panel;
      LinearLayout llActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (llActionPanel == null) {
        break missingId;
      }

      id = R.id.rl_action_panel;
      RelativeLayout rlActionPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlActionPanel == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.rl_app_desc;
      RelativeLayout rlAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlAppDesc == null) {
        break missingId;
      }

      id = R.id.rl_app_icon;
      RelativeLayout rlAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlAppIcon == null) {
        break missingId;
      }

      // This id is also bound by the call-check result popup binding. R.id values are shared
      // app-wide, so each binding finds the view inside its own tree only.
      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_detect;
      RelativeLayout rlDetect = ViewBindings.findChildViewById(rootView, id);
      if (rlDetect == null) {
        break missingId;
      }

      id = R.id.rl_detect_desc;
      RelativeLayout rlDetectDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlDetectDesc == null) {
        break missingId;
      }

      id = R.id.rl_detect_icon;
      RelativeLayout rlDetectIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlDetectIcon == null) {
        break missingId;
      }

      id = R.id.rl_hide;
      RelativeLayout rlHide = ViewBindings.findChildViewById(rootView, id);
      if (rlHide == null) {
        break missingId;
      }

      id = R.id.rl_hide_desc;
      RelativeLayout rlHideDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlHideDesc == null) {
        break missingId;
      }

      id = R.id.rl_hide_icon;
      RelativeLayout rlHideIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlHideIcon == null) {
        break missingId;
      }

      id = R.id.rl_stop;
      RelativeLayout rlStop = ViewBindings.findChildViewById(rootView, id);
      if (rlStop == null) {
        break missingId;
      }

      id = R.id.rl_stop_desc;
      RelativeLayout rlStopDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlStopDesc == null) {
        break missingId;
      }

      id = R.id.rl_stop_icon;
      RelativeLayout rlStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlStopIcon == null) {
        break missingId;
      }

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. The cast of rootView can still fail
      // if the top element is not a RelativeLayout.
      return new ViewDeepfakeFloatingButtonBinding((RelativeLayout) rootView, ivBtn, lavScanning,
          llActionPanel, rlActionPanel, rlApp, rlAppDesc, rlAppIcon, rlContent, rlDetect,
          rlDetectDesc, rlDetectIcon, rlHide, rlHideDesc, rlHideIcon, rlStop, rlStopDesc, rlStopIcon,
          rlTime, tvTime);
    }
    // Converts the numeric id left by the break into its package:type/entry name, so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
