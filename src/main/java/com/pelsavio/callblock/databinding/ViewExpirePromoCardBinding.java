/*
 * Keeps direct references to the views of the expire-promo card layout, so callers can reach them
 * without repeated lookups. An instance is only built by bind, which works on a view tree that
 * already exists. Both inflate overloads create the layout and then pass its root to bind. bind
 * checks each required child in a fixed order and throws at the first one it cannot find, so every
 * returned instance has all of its fields set. The fields are final and are assigned once in the
 * private constructor.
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

public final class ViewExpirePromoCardBinding implements ViewBinding {
  /**
   * This is the layout's top view, and getRoot returns it. bind casts the incoming view to
   * LinearLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnExpirePromoSubscribe;

  @NonNull
  public final ImageView ivExpirePromoSparkle;

  @NonNull
  public final ImageView ivExpirePromoToggle;

  @NonNull
  public final LinearLayout llExpirePromoExpanded;

  @NonNull
  public final RelativeLayout llExpirePromoHeader;

  @NonNull
  public final LinearLayout llExpirePromoHeaderLeft;

  /**
   * This is the same object as rootView, because bind takes it from the root itself instead of
   * searching the children.
   */
  @NonNull
  public final LinearLayout rlExpirePromoContainer;

  @NonNull
  public final TextView tvExpirePromoDesc;

  @NonNull
  public final TextView tvExpirePromoTitle;

  /**
   * The constructor is private so that only bind, after all its null checks pass, can create an
   * instance. Each argument is stored as it is given.
   */
  private ViewExpirePromoCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnExpirePromoSubscribe, @NonNull ImageView ivExpirePromoSparkle,
      @NonNull ImageView ivExpirePromoToggle, @NonNull LinearLayout llExpirePromoExpanded,
      @NonNull RelativeLayout llExpirePromoHeader,
      @NonNull LinearLayout llExpirePromoHeaderLeft,
      @NonNull LinearLayout rlExpirePromoContainer, @NonNull TextView tvExpirePromoDesc,
      @NonNull TextView tvExpirePromoTitle) {
    this.rootView = rootView;
    this.btnExpirePromoSubscribe = btnExpirePromoSubscribe;
    this.ivExpirePromoSparkle = ivExpirePromoSparkle;
    this.ivExpirePromoToggle = ivExpirePromoToggle;
    this.llExpirePromoExpanded = llExpirePromoExpanded;
    this.llExpirePromoHeader = llExpirePromoHeader;
    this.llExpirePromoHeaderLeft = llExpirePromoHeaderLeft;
    this.rlExpirePromoContainer = rlExpirePromoContainer;
    this.tvExpirePromoDesc = tvExpirePromoDesc;
    this.tvExpirePromoTitle = tvExpirePromoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpirePromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives the inflater no ViewGroup to build the root's layout params from
    // its XML attributes. Attachment is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpirePromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the card's own root and not
    // parent. A non-null parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.view_expire_promo_card, parent, false);
    if (attachToParent) {
      // parent is marked Nullable, but if attachToParent is true and parent is null, this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpirePromoCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the target into id before the search. A break therefore leaves id naming
    // the first view that was not found, and the views after it are never checked.
    missingId: {
      id = R.id.btnExpirePromoSubscribe;
      // findChildViewById searches the views under rootView. The result is then cast to the
      // declared type, so a view with this id but a different class throws a ClassCastException
      // instead of breaking out of the block.
      LinearLayout btnExpirePromoSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnExpirePromoSubscribe == null) {
        break missingId;
      }

      id = R.id.ivExpirePromoSparkle;
      ImageView ivExpirePromoSparkle = ViewBindings.findChildViewById(rootView, id);
      if (ivExpirePromoSparkle == null) {
        break missingId;
      }

      id = R.id.ivExpirePromoToggle;
      ImageView ivExpirePromoToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivExpirePromoToggle == null) {
        break missingId;
      }

      id = R.id.llExpirePromoExpanded;
      LinearLayout llExpirePromoExpanded = ViewBindings.findChildViewById(rootView, id);
      if (llExpirePromoExpanded == null) {
        break missingId;
      }

      id = R.id.llExpirePromoHeader;
      RelativeLayout llExpirePromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (llExpirePromoHeader == null) {
        break missingId;
      }

      id = R.id.llExpirePromoHeaderLeft;
      LinearLayout llExpirePromoHeaderLeft = ViewBindings.findChildViewById(rootView, id);
      if (llExpirePromoHeaderLeft == null) {
        break missingId;
      }

      // No lookup is done here. The container is the root view itself, so it cannot be missing.
      LinearLayout rlExpirePromoContainer = (LinearLayout) rootView;

      id = R.id.tvExpirePromoDesc;
      TextView tvExpirePromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirePromoDesc == null) {
        break missingId;
      }

      id = R.id.tvExpirePromoTitle;
      TextView tvExpirePromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirePromoTitle == null) {
        break missingId;
      }

      // This line runs only when all eight child lookups have returned a view.
      return new ViewExpirePromoCardBinding((LinearLayout) rootView, btnExpirePromoSubscribe,
          ivExpirePromoSparkle, ivExpirePromoToggle, llExpirePromoExpanded, llExpirePromoHeader,
          llExpirePromoHeaderLeft, rlExpirePromoContainer, tvExpirePromoDesc, tvExpirePromoTitle);
    }
    // This line runs only after a break. For example, if tvExpirePromoDesc is absent, id still
    // holds R.id.tvExpirePromoDesc, and the exception message ends with that id's full resource
    // name, in package:id/tvExpirePromoDesc form. tvExpirePromoTitle is never searched in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
