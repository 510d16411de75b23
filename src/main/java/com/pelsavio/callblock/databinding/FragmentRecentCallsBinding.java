/*
 * Wraps the recent-calls layout so callers reach its call button, arrow image, call list and
 * empty-state container as typed final fields instead of repeated id lookups. Both inflate
 * overloads end in bind, which resolves each child by id once and builds the holder. bind can also
 * be called directly on a view tree inflated elsewhere. Lookups run in a fixed order and stop at
 * the first absent id, whose resource name is reported in a NullPointerException.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentRecentCallsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMakeCall;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ListView lvRecentCalls;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  /**
   * Private and called only from bind, after every lookup has returned a view, so none of the
   * final fields is set to null.
   */
  private FragmentRecentCallsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnMakeCall, @NonNull ImageView ivArrow, @NonNull ListView lvRecentCalls,
      @NonNull RelativeLayout rlEmptyContainer) {
    this.rootView = rootView;
    this.btnMakeCall = btnMakeCall;
    this.ivArrow = ivArrow;
    this.lvRecentCalls = lvRecentCalls;
    this.rlEmptyContainer = rlEmptyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the parent, if given, only supplies layout params, then
   * adds the root itself. Parent must be non-null whenever attachToParent is true, since addView
   * is called on it.
   */
  @NonNull
  public static FragmentRecentCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recent_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; otherwise the cast at construction throws
   * ClassCastException, and that happens only after all four lookups succeed.
   */
  @NonNull
  public static FragmentRecentCallsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnMakeCall;
      ImageView btnMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeCall == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lvRecentCalls;
      ListView lvRecentCalls = ViewBindings.findChildViewById(rootView, id);
      if (lvRecentCalls == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      return new FragmentRecentCallsBinding((RelativeLayout) rootView, btnMakeCall, ivArrow,
          lvRecentCalls, rlEmptyContainer);
    }
    // Example: if the ivArrow view is absent, id still holds R.id.ivArrow at the break, so its
    // full resource name, in package:type/entry form, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
