/*
 * Binds the views of the lookup bot message layout to typed fields, covering text, avatar images,
 * feedback icons, a Lottie animation and a ContentPagerView. The inflate overloads create the
 * layout and pass its root to bind, and bind can also be called directly on a tree that is already
 * inflated. bind looks up sixteen child views in a fixed order and throws at the first missing
 * one, so the private constructor only ever receives non-null views. All fields are final, so a
 * given instance keeps pointing at the same views.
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
import com.pelsavio.callblock.customview.ContentPagerView;

public final class ViewLookupBotMessageBinding implements ViewBinding {
  /**
   * This is the message's top view, returned by getRoot. bind casts it to RelativeLayout, so a
   * root of any other type causes a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnGrantNotification;

  @NonNull
  public final ImageView ivBotAvatar;

  /**
   * ivBotAvatar, ivBotAvatar2 and ivBotAvatar3 are three separate required views. The layout must
   * define all three ids, or bind fails on the first one that is missing.
   */
  @NonNull
  public final ImageView ivBotAvatar2;

  @NonNull
  public final ImageView ivBotAvatar3;

  @NonNull
  public final ImageView ivFeedbackDislike;

  @NonNull
  public final ImageView ivFeedbackLike;

  /**
   * This field uses LottieAnimationView from the Lottie library. The view with this id must be of
   * that class, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final LottieAnimationView lavBotTyping;

  @NonNull
  public final RelativeLayout rlFeedbackContainer;

  @NonNull
  public final RelativeLayout rlMessageContainer;

  @NonNull
  public final RelativeLayout rlResultCardContainer;

  /**
   * The declared type is LinearLayout. bind's lookup for rlWrapper must therefore find a
   * LinearLayout here.
   */
  @NonNull
  public final LinearLayout rlWrapper;

  @NonNull
  public final TextView tvCheckingMessage;

  @NonNull
  public final TextView tvCheckingMessageDesc;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvFeedbackDesc;

  @NonNull
  public final TextView tvMessage;

  /**
   * The type is the app's own ContentPagerView. The view found for vpContent must be an instance
   * of it.
   */
  @NonNull
  public final ContentPagerView vpContent;

  /**
   * The constructor takes the root plus sixteen children in a fixed argument order, which bind
   * must follow. It is only called once every lookup has succeeded.
   */
  private ViewLookupBotMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnGrantNotification, @NonNull ImageView ivBotAvatar,
      @NonNull ImageView ivBotAvatar2, @NonNull ImageView ivBotAvatar3,
      @NonNull ImageView ivFeedbackDislike, @NonNull ImageView ivFeedbackLike,
      @NonNull LottieAnimationView lavBotTyping, @NonNull RelativeLayout rlFeedbackContainer,
      @NonNull RelativeLayout rlMessageContainer, @NonNull RelativeLayout rlResultCardContainer,
      @NonNull LinearLayout rlWrapper, @NonNull TextView tvCheckingMessage,
      @NonNull TextView tvCheckingMessageDesc, @NonNull TextView tvDisclaimer,
      @NonNull TextView tvFeedbackDesc, @NonNull TextView tvMessage,
      @NonNull ContentPagerView vpContent) {
    this.rootView = rootView;
    this.btnGrantNotification = btnGrantNotification;
    this.ivBotAvatar = ivBotAvatar;
    this.ivBotAvatar2 = ivBotAvatar2;
    this.ivBotAvatar3 = ivBotAvatar3;
    this.ivFeedbackDislike = ivFeedbackDislike;
    this.ivFeedbackLike = ivFeedbackLike;
    this.lavBotTyping = lavBotTyping;
    this.rlFeedbackContainer = rlFeedbackContainer;
    this.rlMessageContainer = rlMessageContainer;
    this.rlResultCardContainer = rlResultCardContainer;
    this.rlWrapper = rlWrapper;
    this.tvCheckingMessage = tvCheckingMessage;
    this.tvCheckingMessageDesc = tvCheckingMessageDesc;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFeedbackDesc = tvFeedbackDesc;
    this.tvMessage = tvMessage;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLookupBotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLookupBotMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the message root even when a parent
    // is given. The parent is still used for the root's layout params.
    View root = inflater.inflate(R.layout.view_lookup_bot_message, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLookupBotMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each search, a break leaves id pointing at the first child that
    // could not be found. Later children are not searched.
    missingId: {
      id = R.id.btnGrantNotification;
      // The result of findChildViewById is cast to the variable's type. A view with this id but a
      // different class fails here with a ClassCastException.
      TextView btnGrantNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnGrantNotification == null) {
        break missingId;
      }

      id = R.id.ivBotAvatar;
      ImageView ivBotAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar == null) {
        break missingId;
      }

      id = R.id.ivBotAvatar2;
      ImageView ivBotAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivBotAvatar3;
      ImageView ivBotAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBotAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivFeedbackDislike;
      ImageView ivFeedbackDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackDislike == null) {
        break missingId;
      }

      id = R.id.ivFeedbackLike;
      ImageView ivFeedbackLike = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackLike == null) {
        break missingId;
      }

      id = R.id.lavBotTyping;
      // The cast target here is the Lottie view class. A plain view with this id would fail at
      // this point instead of breaking out of the block.
      LottieAnimationView lavBotTyping = ViewBindings.findChildViewById(rootView, id);
      if (lavBotTyping == null) {
        break missingId;
      }

      id = R.id.rlFeedbackContainer;
      RelativeLayout rlFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.rlMessageContainer;
      RelativeLayout rlMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.rlResultCardContainer;
      RelativeLayout rlResultCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlResultCardContainer == null) {
        break missingId;
      }

      id = R.id.rlWrapper;
      LinearLayout rlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlWrapper == null) {
        break missingId;
      }

      id = R.id.tvCheckingMessage;
      TextView tvCheckingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckingMessage == null) {
        break missingId;
      }

      id = R.id.tvCheckingMessageDesc;
      TextView tvCheckingMessageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckingMessageDesc == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDesc;
      TextView tvFeedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDesc == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vpContent;
      // This is the last lookup. Only when it succeeds does bind reach the constructor.
      ContentPagerView vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // This line runs only when all sixteen lookups have returned a view. The arguments must
      // follow the constructor's order, as each one is stored into the field at the same position.
      return new ViewLookupBotMessageBinding((RelativeLayout) rootView, btnGrantNotification,
          ivBotAvatar, ivBotAvatar2, ivBotAvatar3, ivFeedbackDislike, ivFeedbackLike, lavBotTyping,
          rlFeedbackContainer, rlMessageContainer, rlResultCardContainer, rlWrapper,
          tvCheckingMessage, tvCheckingMessageDesc, tvDisclaimer, tvFeedbackDesc, tvMessage,
          vpContent);
    }
    // This line runs only after a break. For example, if tvDisclaimer is missing, id still holds
    // R.id.tvDisclaimer, the four lookups after it never run, and the message ends with the full
    // resource name of tvDisclaimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
