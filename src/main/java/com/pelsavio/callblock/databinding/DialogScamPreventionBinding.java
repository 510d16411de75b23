/*
 * Binds the scam-prevention dialog layout, whose root is a ScrollView. It exposes a close image
 * button, an OK button, three divider views, a safe image and four included item layouts, each
 * wrapped in its own ItemScamPreventionBinding. inflate inflates the layout and calls bind, which
 * can also wrap an existing root. bind looks up the plain views, then finds each item view and
 * builds its nested binding before moving to the next, throwing for the first missing id.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogScamPreventionBinding implements ViewBinding {
  /**
   * A ScrollView, so getRoot returns ScrollView here, and no public field aliases it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView imgSafe;

  /**
   * Nested binding for an included layout. bind builds it by passing the view found under item1 to
   * ItemScamPreventionBinding.bind.
   */
  @NonNull
  public final ItemScamPreventionBinding item1;

  @NonNull
  public final ItemScamPreventionBinding item2;

  @NonNull
  public final ItemScamPreventionBinding item3;

  @NonNull
  public final ItemScamPreventionBinding item4;

  private DialogScamPreventionBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnOk, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull ImageView imgSafe,
      @NonNull ItemScamPreventionBinding item1, @NonNull ItemScamPreventionBinding item2,
      @NonNull ItemScamPreventionBinding item3, @NonNull ItemScamPreventionBinding item4) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.imgSafe = imgSafe;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScamPreventionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScamPreventionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the ScrollView layout
    // itself. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_scam_prevention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScamPreventionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The plain views are checked first, then the four items in order. id is set before each
    // lookup, so a missing divider2 is reported ahead of any missing item.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.imgSafe;
      ImageView imgSafe = ViewBindings.findChildViewById(rootView, id);
      if (imgSafe == null) {
        break missingId;
      }

      // Only the presence of the item view is checked here. Anything
      // ItemScamPreventionBinding.bind throws propagates out uncaught, before item2 to item4 are
      // even looked up.
      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ItemScamPreventionBinding binding_item1 = ItemScamPreventionBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemScamPreventionBinding binding_item2 = ItemScamPreventionBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ItemScamPreventionBinding binding_item3 = ItemScamPreventionBinding.bind(item3);

      id = R.id.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ItemScamPreventionBinding binding_item4 = ItemScamPreventionBinding.bind(item4);

      // Stores the four nested bindings rather than the raw item views. The cast to ScrollView
      // runs only once every lookup and nested bind has succeeded.
      return new DialogScamPreventionBinding((ScrollView) rootView, btnClose, btnOk, divider1,
          divider2, divider3, imgSafe, binding_item1, binding_item2, binding_item3, binding_item4);
    }
    // Reached only by break. id names the first missing view, whether a plain child or an item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
