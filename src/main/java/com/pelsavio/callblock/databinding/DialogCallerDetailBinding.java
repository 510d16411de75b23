/*
 * Gives typed, non-null references to the root and the child views of the dialog_caller_detail
 * layout, so code showing that dialog can reach its buttons, icons and labels without looking each
 * one up. Both inflate overloads inflate the layout and pass its root to bind, and bind can also
 * be called on a view that was inflated from that layout elsewhere. Only bind calls the private
 * constructor, and it does so only after every lookup has succeeded, so a binding never exists
 * with a missing view. All fields are final and set once, so one binding stays tied to one
 * inflated view tree.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class DialogCallerDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBlock;

  @NonNull
  public final RelativeLayout btnCall;

  @NonNull
  public final RelativeLayout btnMessage;

  @NonNull
  public final RelativeLayout btnMute;

  @NonNull
  public final RelativeLayout btnReport;

  @NonNull
  public final RelativeLayout btnUnBlock;

  @NonNull
  public final RelativeLayout btnUnmute;

  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivUnBlock;

  @NonNull
  public final ImageView ivUnmute;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlStatusWrapper;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUnBlock;

  @NonNull
  public final TextView tvUnmute;

  /**
   * Only copies references. Many parameters share a type, so bind's argument order must match this
   * list exactly: swapping two RelativeLayout or TextView arguments would still compile but attach
   * each field to the wrong view.
   */
  private DialogCallerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnBlock, @NonNull RelativeLayout btnCall,
      @NonNull RelativeLayout btnMessage, @NonNull RelativeLayout btnMute,
      @NonNull RelativeLayout btnReport, @NonNull RelativeLayout btnUnBlock,
      @NonNull RelativeLayout btnUnmute, @NonNull ImageView ivBlock, @NonNull ImageView ivCall,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeader, @NonNull ImageView ivMessage,
      @NonNull ImageView ivMute, @NonNull ImageView ivReport, @NonNull ImageView ivStatus,
      @NonNull ImageView ivUnBlock, @NonNull ImageView ivUnmute, @NonNull LinearLayout llToolbar,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlStatusWrapper,
      @NonNull TextView tvBlock, @NonNull TextView tvCall, @NonNull TextView tvDesc,
      @NonNull TextView tvMessage, @NonNull TextView tvMute, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvReport, @NonNull TextView tvUnBlock,
      @NonNull TextView tvUnmute) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnCall = btnCall;
    this.btnMessage = btnMessage;
    this.btnMute = btnMute;
    this.btnReport = btnReport;
    this.btnUnBlock = btnUnBlock;
    this.btnUnmute = btnUnmute;
    this.ivBlock = ivBlock;
    this.ivCall = ivCall;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivMessage = ivMessage;
    this.ivMute = ivMute;
    this.ivReport = ivReport;
    this.ivStatus = ivStatus;
    this.ivUnBlock = ivUnBlock;
    this.ivUnmute = ivUnmute;
    this.llToolbar = llToolbar;
    this.rlContainer = rlContainer;
    this.rlStatusWrapper = rlStatusWrapper;
    this.tvBlock = tvBlock;
    this.tvCall = tvCall;
    this.tvDesc = tvDesc;
    this.tvMessage = tvMessage;
    this.tvMute = tvMute;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvReport = tvReport;
    this.tvUnBlock = tvUnBlock;
    this.tvUnmute = tvUnmute;
  }

  /**
   * Narrows the View return of the ViewBinding contract to RelativeLayout, which is the object to
   * pass to a dialog's setContentView or to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() somewhere
   * itself; without a parent the root's XML layout params are not resolved against any container.
   */
  @NonNull
  public static DialogCallerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot: with true the inflater would return the parent instead
    // of the layout's root, and bind would then search and cast the wrong view. The parent is
    // still passed so the root gets layout params built for that container.
    View root = inflater.inflate(R.layout.dialog_caller_detail, parent, false);
    // parent is only optional when attachToParent is false; with true and a null parent this
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from dialog_caller_detail, whether or not it came from inflate. The
   * view must be a RelativeLayout, but that cast happens only after all lookups pass, so a wrong
   * root type shows up as ClassCastException rather than as a missing-view error.
   */
  @NonNull
  public static DialogCallerDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the ID that
    // failed, skipping the return; the code after the block therefore runs only on a miss and
    // reports just the first missing view, even if several are missing.
    missingId: {
      id = R.id.btnBlock;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result
      // type is inferred from this assignment, so a view with this ID but another class would fail
      // here with ClassCastException, not with the missing-view message.
      RelativeLayout btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnCall;
      RelativeLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      RelativeLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMute;
      RelativeLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnReport;
      RelativeLayout btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnUnBlock;
      RelativeLayout btnUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBlock == null) {
        break missingId;
      }

      id = R.id.btnUnmute;
      RelativeLayout btnUnmute = ViewBindings.findChildViewById(rootView, id);
      if (btnUnmute == null) {
        break missingId;
      }

      id = R.id.ivBlock;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivUnBlock;
      ImageView ivUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnBlock == null) {
        break missingId;
      }

      id = R.id.ivUnmute;
      ImageView ivUnmute = ViewBindings.findChildViewById(rootView, id);
      if (ivUnmute == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      LinearLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlStatusWrapper;
      RelativeLayout rlStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusWrapper == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvUnBlock;
      TextView tvUnBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnBlock == null) {
        break missingId;
      }

      id = R.id.tvUnmute;
      TextView tvUnmute = ViewBindings.findChildViewById(rootView, id);
      if (tvUnmute == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. Arguments follow the constructor's
      // parameter order, root first.
      return new DialogCallerDetailBinding((RelativeLayout) rootView, btnBlock, btnCall, btnMessage,
          btnMute, btnReport, btnUnBlock, btnUnmute, ivBlock, ivCall, ivClose, ivHeader, ivMessage,
          ivMute, ivReport, ivStatus, ivUnBlock, ivUnmute, llToolbar, rlContainer, rlStatusWrapper,
          tvBlock, tvCall, tvDesc, tvMessage, tvMute, tvName, tvNumber, tvReport, tvUnBlock,
          tvUnmute);
    }
    // getResourceName gives the full resource name, of the form package:id/entry, so a missing
    // tvName is reported with a name ending in :id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle an absent view must catch
    // that type; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
