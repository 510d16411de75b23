/*
 * Wraps the view tree of the dialog_deepfake_tutorial2 layout in one object whose final fields
 * hold its views, so callers do not repeat id lookups. Both inflate methods build the tree and
 * pass it to bind. bind finds each required child by id and casts the root to LinearLayout, and
 * only then calls the private constructor. A missing child ends the process with a
 * NullPointerException that names that id. After construction the object does no further work;
 * callers read the fields and show the view returned by getRoot.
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

import com.pelsavio.callblock.R;

public final class DialogDeepfakeTutorial2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKeyImage2;

  @NonNull
  public final ImageView ivKeyImage5;

  /**
   * This is the root view under its layout id, not a view found among the children.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep1Detail;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final LinearLayout llStep2Detail;

  @NonNull
  public final LinearLayout llStep3;

  @NonNull
  public final LinearLayout llStep3Detail;

  @NonNull
  public final LinearLayout llStep4;

  @NonNull
  public final LinearLayout llStep4Detail;

  @NonNull
  public final LinearLayout llStep5;

  @NonNull
  public final LinearLayout llStep5Detail;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlDetect;

  @NonNull
  public final RelativeLayout rlHide;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, so instances come only from bind, after every view has been found non-null. The
   * argument order must match the call at the end of bind.
   */
  private DialogDeepfakeTutorial2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivKeyImage2,
      @NonNull ImageView ivKeyImage5, @NonNull LinearLayout llRoot, @NonNull LinearLayout llStep1,
      @NonNull LinearLayout llStep1Detail, @NonNull LinearLayout llStep2,
      @NonNull LinearLayout llStep2Detail, @NonNull LinearLayout llStep3,
      @NonNull LinearLayout llStep3Detail, @NonNull LinearLayout llStep4,
      @NonNull LinearLayout llStep4Detail, @NonNull LinearLayout llStep5,
      @NonNull LinearLayout llStep5Detail, @NonNull RelativeLayout rlApp,
      @NonNull RelativeLayout rlDetect, @NonNull RelativeLayout rlHide,
      @NonNull RelativeLayout rlNext, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivKeyImage2 = ivKeyImage2;
    this.ivKeyImage5 = ivKeyImage5;
    this.llRoot = llRoot;
    this.llStep1 = llStep1;
    this.llStep1Detail = llStep1Detail;
    this.llStep2 = llStep2;
    this.llStep2Detail = llStep2Detail;
    this.llStep3 = llStep3;
    this.llStep3Detail = llStep3Detail;
    this.llStep4 = llStep4;
    this.llStep4Detail = llStep4Detail;
    this.llStep5 = llStep5;
    this.llStep5Detail = llStep5Detail;
    this.rlApp = rlApp;
    this.rlDetect = rlDetect;
    this.rlHide = rlHide;
    this.rlNext = rlNext;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to the constructor, which is the view to place in a dialog or
    // container when inflate did not attach it.
    return rootView;
  }

  @NonNull
  public static DialogDeepfakeTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root's XML layout parameters are therefore not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeepfakeTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be built for that container. The false flag
    // makes inflate return the layout's own root rather than parent, which is what bind needs, so
    // attaching is done by hand below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_deepfake_tutorial2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every lookup. A layout without one of the required ids throws here before the
    // caller receives a binding.
    return bind(root);
  }

  @NonNull
  public static DialogDeepfakeTutorial2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends up in the exception below.
    int id;
    // The labelled block lets any failed lookup jump past the return to the error code, with id
    // still holding the resource id that was not found. Lookups run in field order, so if both
    // ll_step3 and rl_hide are absent, only ll_step3 is reported.
    missingId: {
      id = R.id.iv_key_image2;
      ImageView ivKeyImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage2 == null) {
        break missingId;
      }

      id = R.id.iv_key_image5;
      ImageView ivKeyImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage5 == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up. A root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_step1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.ll_step1_detail;
      LinearLayout llStep1Detail = ViewBindings.findChildViewById(rootView, id);
      if (llStep1Detail == null) {
        break missingId;
      }

      id = R.id.ll_step2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.ll_step2_detail;
      LinearLayout llStep2Detail = ViewBindings.findChildViewById(rootView, id);
      if (llStep2Detail == null) {
        break missingId;
      }

      id = R.id.ll_step3;
      LinearLayout llStep3 = ViewBindings.findChildViewById(rootView, id);
      if (llStep3 == null) {
        break missingId;
      }

      id = R.id.ll_step3_detail;
      LinearLayout llStep3Detail = ViewBindings.findChildViewById(rootView, id);
      if (llStep3Detail == null) {
        break missingId;
      }

      id = R.id.ll_step4;
      LinearLayout llStep4 = ViewBindings.findChildViewById(rootView, id);
      if (llStep4 == null) {
        break missingId;
      }

      id = R.id.ll_step4_detail;
      LinearLayout llStep4Detail = ViewBindings.findChildViewById(rootView, id);
      if (llStep4Detail == null) {
        break missingId;
      }

      id = R.id.ll_step5;
      LinearLayout llStep5 = ViewBindings.findChildViewById(rootView, id);
      if (llStep5 == null) {
        break missingId;
      }

      id = R.id.ll_step5_detail;
      LinearLayout llStep5Detail = ViewBindings.findChildViewById(rootView, id);
      if (llStep5Detail == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.rl_detect;
      RelativeLayout rlDetect = ViewBindings.findChildViewById(rootView, id);
      if (rlDetect == null) {
        break missingId;
      }

      id = R.id.rl_hide;
      RelativeLayout rlHide = ViewBindings.findChildViewById(rootView, id);
      if (rlHide == null) {
        break missingId;
      }

      id = R.id.rl_next;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. rootView is cast again for the rootView
      // field, so it is the same object as llRoot.
      return new DialogDeepfakeTutorial2Binding((LinearLayout) rootView, ivKeyImage2, ivKeyImage5,
          llRoot, llStep1, llStep1Detail, llStep2, llStep2Detail, llStep3, llStep3Detail, llStep4,
          llStep4Detail, llStep5, llStep5Detail, rlApp, rlDetect, rlHide, rlNext, tvNext);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/tv_next when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
