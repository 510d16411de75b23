/*
 * Binds the views of layout dialog_report_deepfake into one object: two buttons, close and header
 * images, a status wrapper and four text views. The inflate overloads inflate that layout and pass
 * its root to bind. bind looks up each id in a fixed order and reuses the cast root as rlRootView.
 * It builds the instance only when all nine lookups succeed and otherwise throws, naming the first
 * id it could not find.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

/**
 * The private constructor makes bind the only way in, so every instance has already passed the
 * lookups.
 */
public final class DialogReportDeepfakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFake;

  @NonNull
  public final Button btnReal;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Filled by bind with the root itself rather than a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlStatusWrapper;

  @NonNull
  public final TextView tvDcn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns only; non-null is guaranteed by bind, which never calls this with a missing view.
   */
  private DialogReportDeepfakeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFake,
      @NonNull Button btnReal, @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull RelativeLayout rlRootView, @NonNull RelativeLayout rlStatusWrapper,
      @NonNull TextView tvDcn, @NonNull TextView tvDesc, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFake = btnFake;
    this.btnReal = btnReal;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rlRootView = rlRootView;
    this.rlStatusWrapper = rlStatusWrapper;
    this.tvDcn = tvDcn;
    this.tvDesc = tvDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportDeepfakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root is left without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportDeepfakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_report_deepfake, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportDeepfakeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnFake;
      Button btnFake = ViewBindings.findChildViewById(rootView, id);
      if (btnFake == null) {
        break missingId;
      }

      id = R.id.btnReal;
      Button btnReal = ViewBindings.findChildViewById(rootView, id);
      if (btnReal == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      // The cast root doubles as rlRootView; it comes after four lookups, so a wrong root type
      // only surfaces once those four views are found.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.rlStatusWrapper;
      RelativeLayout rlStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusWrapper == null) {
        break missingId;
      }

      id = R.id.tvDcn;
      TextView tvDcn = ViewBindings.findChildViewById(rootView, id);
      if (tvDcn == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts produce one reference shared by rootView and
      // rlRootView.
      return new DialogReportDeepfakeBinding((RelativeLayout) rootView, btnFake, btnReal, ivClose,
          ivHeader, rlRootView, rlStatusWrapper, tvDcn, tvDesc, tvSubTitle, tvTitle);
    }
    // Example: if btnFake, btnReal, ivClose, ivHeader and rlStatusWrapper are found but tvDcn is
    // not, the break leaves id = R.id.tvDcn, and the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
