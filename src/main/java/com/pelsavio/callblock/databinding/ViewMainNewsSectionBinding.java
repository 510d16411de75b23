/*
 * Keeps typed references to the views of the main news section layout: a "more" button, a card
 * with an image, source and title texts, and the section itself. The inflate overloads create the
 * layout and pass its root to bind, which can also bind an existing tree. bind searches seven
 * children in a fixed order, throws at the first missing one, and otherwise builds an instance
 * whose final fields are all non-null.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ViewMainNewsSectionBinding implements ViewBinding {
  /**
   * This is the section's top view, returned by getRoot. bind casts it to LinearLayout, so a
   * differently typed root fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMainNewsMore;

  /**
   * The type is androidx CardView. The view found for cvMainNewsArticle must be of that class.
   */
  @NonNull
  public final CardView cvMainNewsArticle;

  @NonNull
  public final ImageView ivMainNewsImage;

  /**
   * This refers to the same object as rootView, because bind assigns it from the root and does not
   * search for it.
   */
  @NonNull
  public final LinearLayout llMainNewsSection;

  @NonNull
  public final TextView tvMainNewsArticleSource;

  @NonNull
  public final TextView tvMainNewsArticleTitle;

  @NonNull
  public final TextView tvMainNewsMore;

  @NonNull
  public final TextView tvMainNewsTitle;

  /**
   * The constructor is private, so instances come only from bind after its lookups succeed. Each
   * argument is stored unchanged.
   */
  private ViewMainNewsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnMainNewsMore, @NonNull CardView cvMainNewsArticle,
      @NonNull ImageView ivMainNewsImage, @NonNull LinearLayout llMainNewsSection,
      @NonNull TextView tvMainNewsArticleSource, @NonNull TextView tvMainNewsArticleTitle,
      @NonNull TextView tvMainNewsMore, @NonNull TextView tvMainNewsTitle) {
    this.rootView = rootView;
    this.btnMainNewsMore = btnMainNewsMore;
    this.cvMainNewsArticle = cvMainNewsArticle;
    this.ivMainNewsImage = ivMainNewsImage;
    this.llMainNewsSection = llMainNewsSection;
    this.tvMainNewsArticleSource = tvMainNewsArticleSource;
    this.tvMainNewsArticleTitle = tvMainNewsArticleTitle;
    this.tvMainNewsMore = tvMainNewsMore;
    this.tvMainNewsTitle = tvMainNewsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainNewsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling with a null parent and no attaching returns a detached section root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainNewsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the section root is what comes back even when parent
    // is given. parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.view_main_news_section, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainNewsSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search. A break therefore leaves id naming the first missing
    // child, and the later children are not checked.
    missingId: {
      id = R.id.btnMainNewsMore;
      // The found view is cast to LinearLayout, so a view with this id of another class fails with
      // a ClassCastException and does not break out of the block.
      LinearLayout btnMainNewsMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMainNewsMore == null) {
        break missingId;
      }

      id = R.id.cvMainNewsArticle;
      CardView cvMainNewsArticle = ViewBindings.findChildViewById(rootView, id);
      if (cvMainNewsArticle == null) {
        break missingId;
      }

      id = R.id.ivMainNewsImage;
      ImageView ivMainNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainNewsImage == null) {
        break missingId;
      }

      // No lookup is made here, because the section is the root itself and cannot be absent.
      LinearLayout llMainNewsSection = (LinearLayout) rootView;

      id = R.id.tvMainNewsArticleSource;
      TextView tvMainNewsArticleSource = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsArticleSource == null) {
        break missingId;
      }

      id = R.id.tvMainNewsArticleTitle;
      TextView tvMainNewsArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsArticleTitle == null) {
        break missingId;
      }

      id = R.id.tvMainNewsMore;
      TextView tvMainNewsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsMore == null) {
        break missingId;
      }

      id = R.id.tvMainNewsTitle;
      TextView tvMainNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNewsTitle == null) {
        break missingId;
      }

      // This line runs only when all seven child lookups have succeeded. The root appears twice,
      // once as rootView and once as llMainNewsSection.
      return new ViewMainNewsSectionBinding((LinearLayout) rootView, btnMainNewsMore,
          cvMainNewsArticle, ivMainNewsImage, llMainNewsSection, tvMainNewsArticleSource,
          tvMainNewsArticleTitle, tvMainNewsMore, tvMainNewsTitle);
    }
    // This line runs only after a break. For example, if ivMainNewsImage is missing, id still
    // holds R.id.ivMainNewsImage, the four text lookups never run, and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
