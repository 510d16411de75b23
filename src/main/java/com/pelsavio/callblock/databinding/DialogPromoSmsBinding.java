/*
 * Binds the dialog_promo_sms layout: a title, a message, a clickable RelativeLayout with its own
 * text, a LinearLayout, and three title-and-number text pairs labelled total, recent and junk.
 * inflate builds the tree from the layout and hands it to bind. bind looks up all eleven required
 * children in field order and throws a NullPointerException naming the first absent one. Only bind
 * calls the private constructor, so a returned instance has every field set, and rlRootView is the
 * same object as the private rootView.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogPromoSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout, not a Button, so it can only be handled through the View API; tvBtn1 is a
   * separate field bound by its own id.
   */
  @NonNull
  public final RelativeLayout btnBtn1;

  @NonNull
  public final LinearLayout llSummaryWrapper;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvBtn1;

  /**
   * The Num and Title fields form three pairs, Total, Recent and Junk, and all six must exist in
   * the layout or bind throws.
   */
  @NonNull
  public final TextView tvJunkSmsNum;

  @NonNull
  public final TextView tvJunkSmsTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRecentSmsNum;

  @NonNull
  public final TextView tvRecentSmsTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalSmsNum;

  @NonNull
  public final TextView tvTotalSmsTitle;

  /**
   * Private; bind has already checked the arguments, and they are stored without further checks.
   */
  private DialogPromoSmsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBtn1,
      @NonNull LinearLayout llSummaryWrapper, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvBtn1, @NonNull TextView tvJunkSmsNum, @NonNull TextView tvJunkSmsTitle,
      @NonNull TextView tvMessage, @NonNull TextView tvRecentSmsNum,
      @NonNull TextView tvRecentSmsTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalSmsNum, @NonNull TextView tvTotalSmsTitle) {
    this.rootView = rootView;
    this.btnBtn1 = btnBtn1;
    this.llSummaryWrapper = llSummaryWrapper;
    this.rlRootView = rlRootView;
    this.tvBtn1 = tvBtn1;
    this.tvJunkSmsNum = tvJunkSmsNum;
    this.tvJunkSmsTitle = tvJunkSmsTitle;
    this.tvMessage = tvMessage;
    this.tvRecentSmsNum = tvRecentSmsNum;
    this.tvRecentSmsTitle = tvRecentSmsTitle;
    this.tvTitle = tvTitle;
    this.tvTotalSmsNum = tvTotalSmsNum;
    this.tvTotalSmsTitle = tvTotalSmsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build suitable layout params, while false leaves attaching
    // to the addView call below; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_promo_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup. Because id is set before each
    // lookup, a break leaves it holding the failing id. If, say, tvRecentSmsNum is absent while
    // the six lookups before it succeed, id is R.id.tvRecentSmsNum and that name ends up in the
    // exception message.
    missingId: {
      id = R.id.btnBtn1;
      RelativeLayout btnBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBtn1 == null) {
        break missingId;
      }

      id = R.id.llSummaryWrapper;
      LinearLayout llSummaryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llSummaryWrapper == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so id is unchanged, and a root of another type
      // throws ClassCastException instead of the missing-id exception.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.tvBtn1;
      TextView tvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tvJunkSmsNum;
      TextView tvJunkSmsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJunkSmsNum == null) {
        break missingId;
      }

      id = R.id.tvJunkSmsTitle;
      TextView tvJunkSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJunkSmsTitle == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvRecentSmsNum;
      TextView tvRecentSmsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSmsNum == null) {
        break missingId;
      }

      id = R.id.tvRecentSmsTitle;
      TextView tvRecentSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSmsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalSmsNum;
      TextView tvTotalSmsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSmsNum == null) {
        break missingId;
      }

      id = R.id.tvTotalSmsTitle;
      TextView tvTotalSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSmsTitle == null) {
        break missingId;
      }

      // Reached only if all eleven lookups returned non-null; the root is passed both as rootView
      // and as rlRootView.
      return new DialogPromoSmsBinding((RelativeLayout) rootView, btnBtn1, llSummaryWrapper,
          rlRootView, tvBtn1, tvJunkSmsNum, tvJunkSmsTitle, tvMessage, tvRecentSmsNum,
          tvRecentSmsTitle, tvTitle, tvTotalSmsNum, tvTotalSmsTitle);
    }
    // Runs only after a break; converting the id to its resource name makes the message readable
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
