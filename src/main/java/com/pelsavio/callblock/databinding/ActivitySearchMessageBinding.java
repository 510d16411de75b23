/*
 * Gives typed, named access to the views of the search-message layout so callers need not look
 * each one up. An instance comes either from inflate, which inflates the layout and hands its root
 * to bind, or from bind called directly on a root already inflated from that layout. bind looks up
 * each required child by id in a fixed order and builds the instance only when all of them are
 * found; otherwise it throws, naming the first id it could not find. All fields are final and set
 * once, so each instance refers to views of a single inflated tree.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivitySearchMessageBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the layout's top-level RelativeLayout and returned by
   * getRoot; the child fields below are all descendants found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final EditText etSearchBox;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ListView lvChat;

  @NonNull
  public final ListView lvMessage;

  @NonNull
  public final ListView lvSearchHistory;

  @NonNull
  public final RelativeLayout rlChat;

  @NonNull
  public final RelativeLayout rlChatViewMore;

  @NonNull
  public final RelativeLayout rlEmptyHistory;

  @NonNull
  public final RelativeLayout rlEmptySearch;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlMessageViewMore;

  @NonNull
  public final RelativeLayout rlSearchBox;

  @NonNull
  public final RelativeLayout rlSearchContainer;

  @NonNull
  public final RelativeLayout rlSearchHistory;

  @NonNull
  public final RelativeLayout rlSearchResult;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ScrollView svSearchHistory;

  @NonNull
  public final ScrollView svSearchResult;

  @NonNull
  public final TextView tvAutoSave;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvChatViewMore;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvEmptySearchDesc;

  @NonNull
  public final TextView tvEmptySearchTitle;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageViewMore;

  /**
   * Looked up last in bind, so if this view alone is missing, every other lookup has already
   * succeeded before the error is thrown.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so bind is the only way to build an instance and every field comes from a successful
   * lookup. Many parameters share a type, such as the eleven RelativeLayouts, so the argument
   * order in bind must match this parameter order exactly; a swap would still compile but would
   * bind the wrong view to a field.
   */
  private ActivitySearchMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull EditText etSearchBox, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearchIcon, @NonNull ListView lvChat, @NonNull ListView lvMessage,
      @NonNull ListView lvSearchHistory, @NonNull RelativeLayout rlChat,
      @NonNull RelativeLayout rlChatViewMore, @NonNull RelativeLayout rlEmptyHistory,
      @NonNull RelativeLayout rlEmptySearch, @NonNull RelativeLayout rlMessage,
      @NonNull RelativeLayout rlMessageViewMore, @NonNull RelativeLayout rlSearchBox,
      @NonNull RelativeLayout rlSearchContainer, @NonNull RelativeLayout rlSearchHistory,
      @NonNull RelativeLayout rlSearchResult, @NonNull RelativeLayout rlTitleBar,
      @NonNull ScrollView svSearchHistory, @NonNull ScrollView svSearchResult,
      @NonNull TextView tvAutoSave, @NonNull TextView tvChat, @NonNull TextView tvChatViewMore,
      @NonNull TextView tvClearAll, @NonNull TextView tvEmptySearchDesc,
      @NonNull TextView tvEmptySearchTitle, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvMessageViewMore, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.etSearchBox = etSearchBox;
    this.ivBack = ivBack;
    this.ivSearchIcon = ivSearchIcon;
    this.lvChat = lvChat;
    this.lvMessage = lvMessage;
    this.lvSearchHistory = lvSearchHistory;
    this.rlChat = rlChat;
    this.rlChatViewMore = rlChatViewMore;
    this.rlEmptyHistory = rlEmptyHistory;
    this.rlEmptySearch = rlEmptySearch;
    this.rlMessage = rlMessage;
    this.rlMessageViewMore = rlMessageViewMore;
    this.rlSearchBox = rlSearchBox;
    this.rlSearchContainer = rlSearchContainer;
    this.rlSearchHistory = rlSearchHistory;
    this.rlSearchResult = rlSearchResult;
    this.rlTitleBar = rlTitleBar;
    this.svSearchHistory = svSearchHistory;
    this.svSearchResult = svSearchResult;
    this.tvAutoSave = tvAutoSave;
    this.tvChat = tvChat;
    this.tvChatViewMore = tvChatViewMore;
    this.tvClearAll = tvClearAll;
    this.tvEmptySearchDesc = tvEmptySearchDesc;
    this.tvEmptySearchTitle = tvEmptySearchTitle;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvMessage = tvMessage;
    this.tvMessageViewMore = tvMessageViewMore;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same view given to bind. For an instance made by inflate, this is the freshly
   * inflated root, which is in a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container to build layout params from, and the root's
   * layout_ attributes in the XML are not applied until the view is added to some parent.
   */
  @NonNull
  public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, letting a non-null parent supply layout
    // params while this method controls attaching itself. If attachToParent is true, parent must
    // not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing, the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, with every required id among its
   * descendants. Lookups stop at the first one that fails, so when several views are missing, only
   * the first in this order is reported. For example, if both rlChat and tvChat are missing, the
   * message names rlChat.
   */
  @NonNull
  public static ActivitySearchMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.etSearchBox;
      // findChildViewById returns a generic type that is cast at this assignment, so a view that
      // has this id but is not an EditText causes a ClassCastException here rather than the
      // missing-view error.
      EditText etSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBox == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.lvChat;
      ListView lvChat = ViewBindings.findChildViewById(rootView, id);
      if (lvChat == null) {
        break missingId;
      }

      id = R.id.lvMessage;
      ListView lvMessage = ViewBindings.findChildViewById(rootView, id);
      if (lvMessage == null) {
        break missingId;
      }

      id = R.id.lvSearchHistory;
      ListView lvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rlChat;
      RelativeLayout rlChat = ViewBindings.findChildViewById(rootView, id);
      if (rlChat == null) {
        break missingId;
      }

      id = R.id.rlChatViewMore;
      RelativeLayout rlChatViewMore = ViewBindings.findChildViewById(rootView, id);
      if (rlChatViewMore == null) {
        break missingId;
      }

      id = R.id.rlEmptyHistory;
      RelativeLayout rlEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyHistory == null) {
        break missingId;
      }

      id = R.id.rlEmptySearch;
      RelativeLayout rlEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptySearch == null) {
        break missingId;
      }

      id = R.id.rlMessage;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rlMessageViewMore;
      RelativeLayout rlMessageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageViewMore == null) {
        break missingId;
      }

      id = R.id.rlSearchBox;
      RelativeLayout rlSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBox == null) {
        break missingId;
      }

      id = R.id.rlSearchContainer;
      RelativeLayout rlSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContainer == null) {
        break missingId;
      }

      id = R.id.rlSearchHistory;
      RelativeLayout rlSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchHistory == null) {
        break missingId;
      }

      id = R.id.rlSearchResult;
      RelativeLayout rlSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchResult == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.svSearchHistory;
      ScrollView svSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (svSearchHistory == null) {
        break missingId;
      }

      id = R.id.svSearchResult;
      ScrollView svSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (svSearchResult == null) {
        break missingId;
      }

      id = R.id.tvAutoSave;
      TextView tvAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoSave == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvChatViewMore;
      TextView tvChatViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvChatViewMore == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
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

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageViewMore;
      TextView tvMessageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageViewMore == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout fails with a ClassCastException at this point, not with a missing-view
      // error.
      return new ActivitySearchMessageBinding((RelativeLayout) rootView, bottomBorder, etSearchBox,
          ivBack, ivSearchIcon, lvChat, lvMessage, lvSearchHistory, rlChat, rlChatViewMore,
          rlEmptyHistory, rlEmptySearch, rlMessage, rlMessageViewMore, rlSearchBox,
          rlSearchContainer, rlSearchHistory, rlSearchResult, rlTitleBar, svSearchHistory,
          svSearchResult, tvAutoSave, tvChat, tvChatViewMore, tvClearAll, tvEmptySearchDesc,
          tvEmptySearchTitle, tvHistoryTitle, tvMessage, tvMessageViewMore, vDivider);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // numeric id into its readable name, ending in id/ and the entry name, for example id/lvChat.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The id name is appended to a fixed prefix, so the message reads like "Missing required view
    // with ID: " followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
