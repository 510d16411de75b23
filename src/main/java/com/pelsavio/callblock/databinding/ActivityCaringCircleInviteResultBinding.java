/*
 * Gives typed access to the root RelativeLayout and four child views of the invite-result layout,
 * so callers skip repeated ID lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by ID in a fixed order, then either builds the instance or
 * throws with the name of the first ID it could not find.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * 邀请结果页View Binding
 */
public final class ActivityCaringCircleInviteResultBinding implements ViewBinding {
/**
 * Exposed only through getRoot, which returns this same object for the life of the binding.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView btnGoToHome;

@NonNull
public final ImageView ivIllustration;

@NonNull
public final TextView tvDescription;

@NonNull
public final TextView tvTitle;

private ActivityCaringCircleInviteResultBinding(@NonNull RelativeLayout rootView,
    @NonNull TextView btnGoToHome, @NonNull ImageView ivIllustration,
    @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.btnGoToHome = btnGoToHome;
  this.ivIllustration = ivIllustration;
  this.tvDescription = tvDescription;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityCaringCircleInviteResultBinding inflate(
    @NonNull LayoutInflater inflater) {
  // With a null parent and no attaching, the root gets no parent layout params and stays detached
  // until the caller adds it somewhere.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityCaringCircleInviteResultBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // The attach flag is always false here, so a non-null parent only supplies layout params and
  // bind always gets the layout's own root rather than the parent.
  View root = inflater.inflate(R.layout.activity_caring_circle_invite_result, parent, false);
  if (attachToParent) {
    // Reached only when attachToParent is true, so that case needs a non-null parent.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityCaringCircleInviteResultBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  // This is done to optimize the compiled bytecode for size and performance.
  int id;
  missingId: {
    id = R.id.btnGoToHome;
    TextView btnGoToHome = ViewBindings.findChildViewById(rootView, id);
    if (btnGoToHome == null) {
      break missingId;
    }

    id = R.id.ivIllustration;
    ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
    if (ivIllustration == null) {
      break missingId;
    }

    id = R.id.tvDescription;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    return new ActivityCaringCircleInviteResultBinding((RelativeLayout) rootView, btnGoToHome,
        ivIllustration, tvDescription, tvTitle);
  }
  // id still holds the ID whose lookup failed, so the message names that view. For example, if
  // tvDescription and tvTitle are both absent, only tvDescription is reported because it is
  // checked first.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
