/*
 * Binds the item_more_debug layout, a LinearLayout root with three TextViews, to the fields
 * itemDetail, itemNo and itemText. inflate produces the tree and hands it to bind. bind looks the
 * three up by ID in that order and throws on the first one absent.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ItemMoreDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final TextView itemText;

  /**
   * Private, so every instance passes through bind's checks first; no checks are repeated here.
   */
  private ItemMoreDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDetail,
      @NonNull TextView itemNo, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemDetail = itemDetail;
    this.itemNo = itemNo;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException. When parent is given, it still provides layout params for the root.
   */
  @NonNull
  public static ItemMoreDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    // Example: with itemDetail present but itemNo and itemText both absent, the break happens at
    // itemNo, so the exception names itemNo and itemText is never searched for.
    missingId: {
      id = R.id.itemDetail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.itemNo;
      TextView itemNo = ViewBindings.findChildViewById(rootView, id);
      if (itemNo == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other class fails this cast with ClassCastException
      // after all three lookups have succeeded.
      return new ItemMoreDebugBinding((LinearLayout) rootView, itemDetail, itemNo, itemText);
    }
    // Reached only by a break; the name comes from rootView's Resources, which must contain the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
