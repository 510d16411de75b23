/*
 * Exposes the search-result layout's item list, its container, an empty-state panel with a
 * description, and a result title as final fields. Each inflate overload inflates the layout,
 * optionally adds it to a parent, and defers to bind. bind resolves the five ids in a fixed order
 * and either constructs the holder or throws a NullPointerException naming the first id not found.
 * Both the list and the empty-state views are required to exist in the tree, whichever one is
 * meant to be shown.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvItems;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvResultTitle;

  /**
   * Private and called only from bind once all five lookups return views, so none of the fields is
   * null.
   */
  private FragmentSearchResultBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvItems,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlEmptyContainer,
      @NonNull TextView tvEmptyDesc, @NonNull TextView tvResultTitle) {
    this.rootView = rootView;
    this.lvItems = lvItems;
    this.rlContainer = rlContainer;
    this.rlEmptyContainer = rlEmptyContainer;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout params. When attachToParent is true, the parent must
   * be non-null, since the root is added with addView afterwards.
   */
  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lvItems;
      ListView lvItems = ViewBindings.findChildViewById(rootView, id);
      if (lvItems == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // The lookup ignores visibility, so a hidden empty-state panel still binds; only its absence
      // from the tree fails.
      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      return new FragmentSearchResultBinding((RelativeLayout) rootView, lvItems, rlContainer,
          rlEmptyContainer, tvEmptyDesc, tvResultTitle);
    }
    // Example: if tvEmptyDesc is missing, lvItems through rlEmptyContainer pass, id holds
    // R.id.tvEmptyDesc, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
