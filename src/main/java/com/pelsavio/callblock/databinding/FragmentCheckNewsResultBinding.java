/*
 * Maps the fragment_check_news_result layout to six public view fields: an image, a card panel
 * RelativeLayout and four TextViews. The static inflate overloads build the layout and delegate to
 * bind, and bind can also wrap a tree inflated elsewhere. bind searches under the root for each ID
 * in turn, then either returns a complete binding or throws naming the first ID it could not find.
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

public final class FragmentCheckNewsResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivKeyImage;

  @NonNull
  public final RelativeLayout rlCardPanel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRated;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewMoreLink;

  private FragmentCheckNewsResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivKeyImage, @NonNull RelativeLayout rlCardPanel, @NonNull TextView tvDesc,
      @NonNull TextView tvRated, @NonNull TextView tvTitle, @NonNull TextView tvViewMoreLink) {
    this.rootView = rootView;
    this.ivKeyImage = ivKeyImage;
    this.rlCardPanel = rlCardPanel;
    this.tvDesc = tvDesc;
    this.tvRated = tvRated;
    this.tvTitle = tvTitle;
    this.tvViewMoreLink = tvViewMoreLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckNewsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckNewsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the inflater returns the layout root itself, which bind
    // needs; had the inflater attached it, its return value would be the parent instead.
    View root = inflater.inflate(R.layout.fragment_check_news_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckNewsResultBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups share one id variable, so the error path after the block can report
    // whichever lookup failed.
    missingId: {
      id = R.id.ivKeyImage;
      ImageView ivKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImage == null) {
        break missingId;
      }

      id = R.id.rlCardPanel;
      RelativeLayout rlCardPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlCardPanel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvRated;
      TextView tvRated = ViewBindings.findChildViewById(rootView, id);
      if (tvRated == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewMoreLink;
      TextView tvViewMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMoreLink == null) {
        break missingId;
      }

      // Only reached when all six views were found; the cast assumes the layout root is a
      // RelativeLayout.
      return new FragmentCheckNewsResultBinding((RelativeLayout) rootView, ivKeyImage, rlCardPanel,
          tvDesc, tvRated, tvTitle, tvViewMoreLink);
    }
    // E.g. with tvRated missing, the exception text ends with a name like
    // com.pelsavio.callblock:id/tvRated.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
