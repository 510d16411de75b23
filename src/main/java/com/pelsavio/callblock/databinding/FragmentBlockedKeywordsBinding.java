/*
 * Holds typed references to the views of the fragment_blocked_keywords layout: a RelativeLayout
 * root plus a trend container, a RecyclerView, a title TextView and a ContentPagerView. Inflation
 * and binding share one path, since both inflate overloads end in bind. bind resolves every
 * required ID before building the binding and throws on the first one that is absent.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;

public final class FragmentBlockedKeywordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTrendContainer;

  @NonNull
  public final RecyclerView rvBlockedKeywords;

  @NonNull
  public final TextView tvBlockTitle;

  /**
   * Declared as the app's own ContentPagerView, so the layout's view with this ID must be that
   * type for the assignment in bind to succeed.
   */
  @NonNull
  public final ContentPagerView vpTrendPanel;

  private FragmentBlockedKeywordsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTrendContainer, @NonNull RecyclerView rvBlockedKeywords,
      @NonNull TextView tvBlockTitle, @NonNull ContentPagerView vpTrendPanel) {
    this.rootView = rootView;
    this.rlTrendContainer = rlTrendContainer;
    this.rvBlockedKeywords = rvBlockedKeywords;
    this.tvBlockTitle = tvBlockTitle;
    this.vpTrendPanel = vpTrendPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedKeywordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blocked_keywords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedKeywordsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the labeled block lets any failed lookup jump straight to the
    // error path with id still set to the ID it tried.
    missingId: {
      id = R.id.rlTrendContainer;
      RelativeLayout rlTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTrendContainer == null) {
        break missingId;
      }

      id = R.id.rvBlockedKeywords;
      RecyclerView rvBlockedKeywords = ViewBindings.findChildViewById(rootView, id);
      if (rvBlockedKeywords == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView tvBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTitle == null) {
        break missingId;
      }

      id = R.id.vpTrendPanel;
      ContentPagerView vpTrendPanel = ViewBindings.findChildViewById(rootView, id);
      if (vpTrendPanel == null) {
        break missingId;
      }

      return new FragmentBlockedKeywordsBinding((RelativeLayout) rootView, rlTrendContainer,
          rvBlockedKeywords, tvBlockTitle, vpTrendPanel);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, e.g.
    // com.pelsavio.callblock:id/tvBlockTitle, so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
