/*
 * Binds the dialog_deepfake_tutorial layout: four step rows with their detail rows, plus rlNext
 * and tvNext. Both inflate methods create the tree and pass it to bind. bind checks each required
 * child in a fixed order and constructs the object only when all of them are present. If a child
 * is absent, bind throws a NullPointerException that names the id of the first one missing. The
 * root view is exposed both through getRoot and through llRoot.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogDeepfakeTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final RelativeLayout rlNext;

  @NonNull
  public final TextView tvNext;

  /**
   * Only bind calls this, so every argument has already been checked for null. Adding a field
   * means updating this parameter list and the call in bind together.
   */
  private DialogDeepfakeTutorialBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llStep1, @NonNull LinearLayout llStep1Detail,
      @NonNull LinearLayout llStep2, @NonNull LinearLayout llStep2Detail,
      @NonNull LinearLayout llStep3, @NonNull LinearLayout llStep3Detail,
      @NonNull LinearLayout llStep4, @NonNull LinearLayout llStep4Detail,
      @NonNull RelativeLayout rlNext, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.llStep1 = llStep1;
    this.llStep1Detail = llStep1Detail;
    this.llStep2 = llStep2;
    this.llStep2Detail = llStep2Detail;
    this.llStep3 = llStep3;
    this.llStep3Detail = llStep3Detail;
    this.llStep4 = llStep4;
    this.llStep4Detail = llStep4Detail;
    this.rlNext = rlNext;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeepfakeTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeepfakeTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout's own root as the return value while parent still shapes its
    // layout parameters. Attaching happens separately, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deepfake_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeepfakeTutorialBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends up in the exception below.
    int id;
    // Any null lookup breaks out of this block, skipping construction, with id left at the failing
    // resource. If ll_step2 is missing, the three later lookups are never attempted.
    missingId: {
      // Casting the root first means a layout whose root is not a LinearLayout throws
      // ClassCastException before any child lookup runs.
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

      // Reached only when all ten child lookups succeeded. The cast root is passed twice, once for
      // rootView and once for llRoot.
      return new DialogDeepfakeTutorialBinding((LinearLayout) rootView, llRoot, llStep1,
          llStep1Detail, llStep2, llStep2Detail, llStep3, llStep3Detail, llStep4, llStep4Detail,
          rlNext, tvNext);
    }
    // Converts the numeric id into its resource name, such as one ending in id/rl_next, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
