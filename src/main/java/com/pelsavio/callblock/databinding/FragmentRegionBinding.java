/*
 * Binds the region-selection layout: a search box and its container, two horizontal strips for
 * selected regions, a region list, an empty-search panel with title and description, and a
 * placeholder view, each exposed as a final field. Inflating routes through bind, which looks up
 * eleven children by id in a fixed order. If one is absent, bind names it in a
 * NullPointerException; otherwise it builds the holder. The root itself fills two fields, rootView
 * and rlRegionRootView, so both refer to one RelativeLayout.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearchBox;

  @NonNull
  public final HorizontalScrollView hsvSelectedRegion;

  @NonNull
  public final HorizontalScrollView hsvSelectedRegionToSend;

  /**
   * Typed as plain View, so a widget of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View keyboardPlaceholder;

  @NonNull
  public final LinearLayout llSelectedRegion;

  @NonNull
  public final ListView lvRegions;

  @NonNull
  public final RelativeLayout rlEmptySearch;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rlRegionRootView;

  @NonNull
  public final RelativeLayout rlSearchBox;

  @NonNull
  public final TextView tvEmptySearchDesc;

  @NonNull
  public final TextView tvEmptySearchTitle;

  @NonNull
  public final TextView tvSelectedRegionToSend;

  /**
   * Private and called only from bind after every lookup has returned a view, so no field is set
   * to null.
   */
  private FragmentRegionBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearchBox,
      @NonNull HorizontalScrollView hsvSelectedRegion,
      @NonNull HorizontalScrollView hsvSelectedRegionToSend, @NonNull View keyboardPlaceholder,
      @NonNull LinearLayout llSelectedRegion, @NonNull ListView lvRegions,
      @NonNull RelativeLayout rlEmptySearch, @NonNull RelativeLayout rlRegionRootView,
      @NonNull RelativeLayout rlSearchBox, @NonNull TextView tvEmptySearchDesc,
      @NonNull TextView tvEmptySearchTitle, @NonNull TextView tvSelectedRegionToSend) {
    this.rootView = rootView;
    this.etSearchBox = etSearchBox;
    this.hsvSelectedRegion = hsvSelectedRegion;
    this.hsvSelectedRegionToSend = hsvSelectedRegionToSend;
    this.keyboardPlaceholder = keyboardPlaceholder;
    this.llSelectedRegion = llSelectedRegion;
    this.lvRegions = lvRegions;
    this.rlEmptySearch = rlEmptySearch;
    this.rlRegionRootView = rlRegionRootView;
    this.rlSearchBox = rlSearchBox;
    this.tvEmptySearchDesc = tvEmptySearchDesc;
    this.tvEmptySearchTitle = tvEmptySearchTitle;
    this.tvSelectedRegionToSend = tvSelectedRegionToSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent, when given, only supplies layout params, then adds
   * the root manually. Parent must be non-null whenever attachToParent is true, since addView is
   * called on it.
   */
  @NonNull
  public static FragmentRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. When several views are missing, only the first in that order is
   * named, so fixing one can reveal the next on the following run.
   */
  @NonNull
  public static FragmentRegionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchBox;
      EditText etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.hsvSelectedRegion;
      HorizontalScrollView hsvSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (hsvSelectedRegion == null) {
        break missingId;
      }

      id = R.id.hsvSelectedRegionToSend;
      HorizontalScrollView hsvSelectedRegionToSend = ViewBindings.findChildViewById(rootView, id);
      if (hsvSelectedRegionToSend == null) {
        break missingId;
      }

      id = R.id.keyboardPlaceholder;
      View keyboardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (keyboardPlaceholder == null) {
        break missingId;
      }

      id = R.id.llSelectedRegion;
      LinearLayout llSelectedRegion = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedRegion == null) {
        break missingId;
      }

      id = R.id.lvRegions;
      ListView lvRegions = ViewBindings.findChildViewById(rootView, id);
      if (lvRegions == null) {
        break missingId;
      }

      id = R.id.rlEmptySearch;
      RelativeLayout rlEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptySearch == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so no id on the root element is needed for this
      // field. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlRegionRootView = (RelativeLayout) rootView;

      id = R.id.rlSearchBox;
      RelativeLayout rlSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBox == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchDesc;
      TextView tvEmptySearchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchTitle;
      TextView tvEmptySearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedRegionToSend;
      TextView tvSelectedRegionToSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegionToSend == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts give the same reference, passed once as
      // rootView and once as rlRegionRootView.
      return new FragmentRegionBinding((RelativeLayout) rootView, etSearchBox, hsvSelectedRegion,
          hsvSelectedRegionToSend, keyboardPlaceholder, llSelectedRegion, lvRegions, rlEmptySearch,
          rlRegionRootView, rlSearchBox, tvEmptySearchDesc, tvEmptySearchTitle,
          tvSelectedRegionToSend);
    }
    // Example: with etSearchBox present but hsvSelectedRegion absent, id holds
    // R.id.hsvSelectedRegion at the break, and that resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
