/*
 * Wraps the drag_item_recycler_view layout, whose root is itself a DragItemRecyclerView and is the
 * only bound view.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelsavio.callblock.R;
import com.pelsavio.uicomponent.DragItemRecyclerView;

public final class DragItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final DragItemRecyclerView rootView;

  /**
   * Holds the same object as rootView and getRoot().
   */
  @NonNull
  public final DragItemRecyclerView dragItemRecyclerView;

  private DragItemRecyclerViewBinding(@NonNull DragItemRecyclerView rootView,
      @NonNull DragItemRecyclerView dragItemRecyclerView) {
    this.rootView = rootView;
    this.dragItemRecyclerView = dragItemRecyclerView;
  }

  @Override
  @NonNull
  public DragItemRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself, which bind casts; the
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.drag_item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragItemRecyclerViewBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path, so a null root is rejected
    // explicitly instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with ClassCastException.
    DragItemRecyclerView dragItemRecyclerView = (DragItemRecyclerView) rootView;

    return new DragItemRecyclerViewBinding((DragItemRecyclerView) rootView, dragItemRecyclerView);
  }
}
