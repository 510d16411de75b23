/*
 * Exposes fifteen views of the activity_intro_entry layout as final fields beside a RelativeLayout
 * root: two images, five RelativeLayout containers and eight text views. Callers create it either
 * by inflating the layout or by passing an already inflated root to bind. bind looks up every id
 * in declaration order and stops at the first one not found, throwing a NullPointerException with
 * that id's resource name. Otherwise it passes all fifteen views to the private constructor. The
 * rlOptionN containers and tvOptionN texts have separate ids and separate lookups; nothing in this
 * code links one to another.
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

public final class ActivityIntroEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final ImageView ivSkip;

  /**
   * rlOption1 through rlOption4 are looked up in ascending order, so bind reports the
   * lowest-numbered missing one before checking the higher ones.
   */
  @NonNull
  public final RelativeLayout rlOption1;

  @NonNull
  public final RelativeLayout rlOption2;

  @NonNull
  public final RelativeLayout rlOption3;

  @NonNull
  public final RelativeLayout rlOption4;

  /**
   * rlTopContainer is a RelativeLayout below the root, not the root itself, which stays private.
   */
  @NonNull
  public final RelativeLayout rlTopContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGroup1;

  @NonNull
  public final TextView tvGroup2;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind once every argument has been found; it stores each reference
   * directly.
   */
  private ActivityIntroEntryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivKeyImage,
      @NonNull ImageView ivSkip, @NonNull RelativeLayout rlOption1,
      @NonNull RelativeLayout rlOption2, @NonNull RelativeLayout rlOption3,
      @NonNull RelativeLayout rlOption4, @NonNull RelativeLayout rlTopContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvGroup1, @NonNull TextView tvGroup2,
      @NonNull TextView tvOption1, @NonNull TextView tvOption2, @NonNull TextView tvOption3,
      @NonNull TextView tvOption4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivKeyImage = ivKeyImage;
    this.ivSkip = ivSkip;
    this.rlOption1 = rlOption1;
    this.rlOption2 = rlOption2;
    this.rlOption3 = rlOption3;
    this.rlOption4 = rlOption4;
    this.rlTopContainer = rlTopContainer;
    this.tvDesc = tvDesc;
    this.tvGroup1 = tvGroup1;
    this.tvGroup2 = tvGroup2;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind received, not a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root's layout attributes
   * are not applied against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityIntroEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; attachToParent only decides whether root is added to parent
   * afterwards, and that add throws if parent is null. bind runs after the add.
   */
  @NonNull
  public static ActivityIntroEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroEntryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each lookup stores its id first, so after a break the message reports exactly the view that
    // was null; the lookups after it never run.
    missingId: {
      id = R.id.ivKeyImage;
      // findChildViewById searches below rootView. If rootView is not a ViewGroup, every lookup
      // returns null, and the first id, ivKeyImage, is the one reported.
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.ivSkip;
      ImageView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.rlOption1;
      RelativeLayout rlOption1 = ViewBindings.findChildViewById(rootView, id);
      if (rlOption1 == null) {
        break missingId;
      }

      id = R.id.rlOption2;
      RelativeLayout rlOption2 = ViewBindings.findChildViewById(rootView, id);
      if (rlOption2 == null) {
        break missingId;
      }

      id = R.id.rlOption3;
      RelativeLayout rlOption3 = ViewBindings.findChildViewById(rootView, id);
      if (rlOption3 == null) {
        break missingId;
      }

      id = R.id.rlOption4;
      RelativeLayout rlOption4 = ViewBindings.findChildViewById(rootView, id);
      if (rlOption4 == null) {
        break missingId;
      }

      id = R.id.rlTopContainer;
      RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTopContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvGroup1;
      TextView tvGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup1 == null) {
        break missingId;
      }

      id = R.id.tvGroup2;
      TextView tvGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup2 == null) {
        break missingId;
      }

      id = R.id.tvOption1;
      TextView tvOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1 == null) {
        break missingId;
      }

      id = R.id.tvOption2;
      TextView tvOption2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption2 == null) {
        break missingId;
      }

      id = R.id.tvOption3;
      TextView tvOption3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption3 == null) {
        break missingId;
      }

      id = R.id.tvOption4;
      TextView tvOption4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast requires the top element to
      // be a RelativeLayout.
      return new ActivityIntroEntryBinding((RelativeLayout) rootView, ivKeyImage, ivSkip, rlOption1,
          rlOption2, rlOption3, rlOption4, rlTopContainer, tvDesc, tvGroup1, tvGroup2, tvOption1,
          tvOption2, tvOption3, tvOption4, tvTitle);
    }
    // getResourceName yields package:id/entry text. The exception type is NullPointerException
    // even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
