/*
 * Binds the invited-intro layout: a RelativeLayout root holding ten required children, among them
 * a Lottie animation view, a ScrollView, an info card and two text buttons. The inflate overloads
 * inflate the layout without attaching and then delegate to bind. bind resolves every child in the
 * listed order and either returns a fully populated binding or throws. Every public field is final
 * and set once in the private constructor, so a binding always points at one fixed view tree.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelsavio.callblock.R;

public final class ActivityCaringCircleInvitedIntroBinding implements ViewBinding {
/**
 * The same view that inflate attached, if it did, and the only way callers reach it is getRoot.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView btnJoinCircle;

@NonNull
public final TextView btnNoThanks;

/**
 * Declared as a LottieAnimationView, so the view at this ID must be that class or a subclass, or
 * the assignment in bind fails with a ClassCastException.
 */
@NonNull
public final LottieAnimationView ivCircle;

@NonNull
public final LinearLayout llInfoCard;

@NonNull
public final RelativeLayout rlButtonArea;

@NonNull
public final RelativeLayout rlCircleImage;

@NonNull
public final ScrollView scrollView;

@NonNull
public final TextView tvDescription;

@NonNull
public final TextView tvInfoTitle;

@NonNull
public final TextView tvTitle;

private ActivityCaringCircleInvitedIntroBinding(@NonNull RelativeLayout rootView,
    @NonNull TextView btnJoinCircle, @NonNull TextView btnNoThanks,
    @NonNull LottieAnimationView ivCircle, @NonNull LinearLayout llInfoCard,
    @NonNull RelativeLayout rlButtonArea, @NonNull RelativeLayout rlCircleImage,
    @NonNull ScrollView scrollView, @NonNull TextView tvDescription,
    @NonNull TextView tvInfoTitle, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.btnJoinCircle = btnJoinCircle;
  this.btnNoThanks = btnNoThanks;
  this.ivCircle = ivCircle;
  this.llInfoCard = llInfoCard;
  this.rlButtonArea = rlButtonArea;
  this.rlCircleImage = rlCircleImage;
  this.scrollView = scrollView;
  this.tvDescription = tvDescription;
  this.tvInfoTitle = tvInfoTitle;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityCaringCircleInvitedIntroBinding inflate(
    @NonNull LayoutInflater inflater) {
  // Leaves the root unattached, so the caller decides where it goes, for example as an activity's
  // content view.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCaringCircleInvitedIntroBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing the parent while keeping attach false gives the root correct layout params from the
  // parent type without adding it yet.
  View root = inflater.inflate(R.layout.activity_caring_circle_invited_intro, parent, false);
  if (attachToParent) {
    // Done after inflating, so the returned root is always the layout's RelativeLayout and never
    // the parent; a true flag with a null parent throws here.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCaringCircleInvitedIntroBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  // This is done to optimize the compiled bytecode for size and performance.
  int id;
  missingId: {
    // Each id is stored before its lookup so that, on a break, it names exactly the view that was
    // missing.
    id = R.id.btnJoinCircle;
    TextView btnJoinCircle = ViewBindings.findChildViewById(rootView, id);
    if (btnJoinCircle == null) {
      break missingId;
    }

    id = R.id.btnNoThanks;
    TextView btnNoThanks = ViewBindings.findChildViewById(rootView, id);
    if (btnNoThanks == null) {
      break missingId;
    }

    id = R.id.ivCircle;
    LottieAnimationView ivCircle = ViewBindings.findChildViewById(rootView, id);
    if (ivCircle == null) {
      break missingId;
    }

    id = R.id.llInfoCard;
    LinearLayout llInfoCard = ViewBindings.findChildViewById(rootView, id);
    if (llInfoCard == null) {
      break missingId;
    }

    id = R.id.rlButtonArea;
    RelativeLayout rlButtonArea = ViewBindings.findChildViewById(rootView, id);
    if (rlButtonArea == null) {
      break missingId;
    }

    id = R.id.rlCircleImage;
    RelativeLayout rlCircleImage = ViewBindings.findChildViewById(rootView, id);
    if (rlCircleImage == null) {
      break missingId;
    }

    id = R.id.scrollView;
    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
    if (scrollView == null) {
      break missingId;
    }

    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      break missingId;
    }

    id = R.id.tvInfoTitle;
    TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvInfoTitle == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // Reached only after all ten lookups succeed; the cast requires the bound root itself to be a
    // RelativeLayout, otherwise a ClassCastException is thrown.
    return new ActivityCaringCircleInvitedIntroBinding((RelativeLayout) rootView, btnJoinCircle,
        btnNoThanks, ivCircle, llInfoCard, rlButtonArea, rlCircleImage, scrollView, tvDescription,
        tvInfoTitle, tvTitle);
  }
  // Converts the numeric ID to its resource name so the message is readable, for example reporting
  // llInfoCard when only that view is missing.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
