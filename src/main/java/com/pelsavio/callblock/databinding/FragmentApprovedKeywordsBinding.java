/*
 * Gives typed access to the fragment_approved_keywords layout: a RelativeLayout root with a single
 * ListView. inflate produces the tree and passes its root to bind, which finds the list by id or
 * throws naming it.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class FragmentApprovedKeywordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvBlockedKeywords;

  private FragmentApprovedKeywordsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvBlockedKeywords) {
    this.rootView = rootView;
    this.lvBlockedKeywords = lvBlockedKeywords;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApprovedKeywordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApprovedKeywordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; attaching, if asked, follows with
    // addView.
    View root = inflater.inflate(R.layout.fragment_approved_keywords, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApprovedKeywordsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // With one lookup, the only id this block can report is lvBlockedKeywords.
    missingId: {
      id = R.id.lvBlockedKeywords;
      ListView lvBlockedKeywords = ViewBindings.findChildViewById(rootView, id);
      if (lvBlockedKeywords == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new FragmentApprovedKeywordsBinding((RelativeLayout) rootView, lvBlockedKeywords);
    }
    // getResourceName turns the int id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
