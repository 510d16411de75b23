/*
 * Wraps the add-keyword screen layout so callers get its twenty-four child views as typed final
 * fields. Both inflate methods inflate R.layout.activity_add_keyword and hand the result to bind,
 * which is also the entry point for a root inflated elsewhere. bind looks up each view by id in
 * field order, stops at the first one that is absent and throws with that id's name; only when
 * every lookup succeeds does it call the private constructor. Every field is therefore set exactly
 * once and never null on a returned binding.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityAddKeywordBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot; all public fields are views found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.bottom_border; all other fields use ids spelled exactly like the field names,
   * so renaming either side needs the other changed to match.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final CheckBox cbOptionBlockCallSelector;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a plain ImageView rather than a compound button, so this binding offers no checked
   * state for it or for ivSortIntoJunkRadio; any selection between the two has to be tracked
   * outside these fields.
   */
  @NonNull
  public final ImageView ivSortIntoAllMessagesRadio;

  @NonNull
  public final ImageView ivSortIntoJunkRadio;

  @NonNull
  public final LinearLayout llFilterBy;

  @NonNull
  public final LinearLayout llSortInto;

  @NonNull
  public final RelativeLayout rlFilterKeyword;

  @NonNull
  public final RelativeLayout rlFilterPhone;

  @NonNull
  public final RelativeLayout rlOptionBlockCall;

  @NonNull
  public final RelativeLayout rlSortIntoAllMessages;

  @NonNull
  public final RelativeLayout rlSortIntoJunk;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvAddDesc;

  @NonNull
  public final TextView tvAddTitle;

  @NonNull
  public final TextView tvFilterBy;

  @NonNull
  public final TextView tvFilterKeyword;

  @NonNull
  public final TextView tvFilterPhone;

  @NonNull
  public final TextView tvFilterTitle;

  @NonNull
  public final TextView tvSortDesc;

  @NonNull
  public final TextView tvSortTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityAddKeywordBinding(@NonNull RelativeLayout rootView, @NonNull View bottomBorder,
      @NonNull Button btnAdd, @NonNull CheckBox cbOptionBlockCallSelector, @NonNull EditText etInput,
      @NonNull ImageView ivBack, @NonNull ImageView ivSortIntoAllMessagesRadio,
      @NonNull ImageView ivSortIntoJunkRadio, @NonNull LinearLayout llFilterBy,
      @NonNull LinearLayout llSortInto, @NonNull RelativeLayout rlFilterKeyword,
      @NonNull RelativeLayout rlFilterPhone, @NonNull RelativeLayout rlOptionBlockCall,
      @NonNull RelativeLayout rlSortIntoAllMessages, @NonNull RelativeLayout rlSortIntoJunk,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvAddDesc, @NonNull TextView tvAddTitle,
      @NonNull TextView tvFilterBy, @NonNull TextView tvFilterKeyword,
      @NonNull TextView tvFilterPhone, @NonNull TextView tvFilterTitle, @NonNull TextView tvSortDesc,
      @NonNull TextView tvSortTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnAdd = btnAdd;
    this.cbOptionBlockCallSelector = cbOptionBlockCallSelector;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivSortIntoAllMessagesRadio = ivSortIntoAllMessagesRadio;
    this.ivSortIntoJunkRadio = ivSortIntoJunkRadio;
    this.llFilterBy = llFilterBy;
    this.llSortInto = llSortInto;
    this.rlFilterKeyword = rlFilterKeyword;
    this.rlFilterPhone = rlFilterPhone;
    this.rlOptionBlockCall = rlOptionBlockCall;
    this.rlSortIntoAllMessages = rlSortIntoAllMessages;
    this.rlSortIntoJunk = rlSortIntoJunk;
    this.rlTitleBar = rlTitleBar;
    this.tvAddDesc = tvAddDesc;
    this.tvAddTitle = tvAddTitle;
    this.tvFilterBy = tvFilterBy;
    this.tvFilterKeyword = tvFilterKeyword;
    this.tvFilterPhone = tvFilterPhone;
    this.tvFilterTitle = tvFilterTitle;
    this.tvSortDesc = tvSortDesc;
    this.tvSortTitle = tvSortTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller is responsible for placing
   * getRoot() into a window or container.
   */
  @NonNull
  public static ActivityAddKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here on purpose: with true, inflate would return the parent instead of the
    // layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_add_keyword, parent, false);
    // A true flag with a null parent fails at addView, so callers passing true must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first required view not found under
   * rootView.
   */
  @NonNull
  public static ActivityAddKeywordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: with tvAddDesc and tvTitle both missing, every check up to tvAddDesc passes, the
      // break leaves id at R.id.tvAddDesc, and tvTitle is never looked up or reported.
      id = R.id.bottom_border;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cbOptionBlockCallSelector;
      CheckBox cbOptionBlockCallSelector = ViewBindings.findChildViewById(rootView, id);
      if (cbOptionBlockCallSelector == null) {
        break missingId;
      }

      // The lookup returns whatever type the caller asks for, so if the view with this id were not
      // an EditText the assignment would throw ClassCastException instead of the missing-view
      // error.
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSortIntoAllMessagesRadio;
      ImageView ivSortIntoAllMessagesRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIntoAllMessagesRadio == null) {
        break missingId;
      }

      id = R.id.ivSortIntoJunkRadio;
      ImageView ivSortIntoJunkRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIntoJunkRadio == null) {
        break missingId;
      }

      id = R.id.llFilterBy;
      LinearLayout llFilterBy = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBy == null) {
        break missingId;
      }

      id = R.id.llSortInto;
      LinearLayout llSortInto = ViewBindings.findChildViewById(rootView, id);
      if (llSortInto == null) {
        break missingId;
      }

      id = R.id.rlFilterKeyword;
      RelativeLayout rlFilterKeyword = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterKeyword == null) {
        break missingId;
      }

      id = R.id.rlFilterPhone;
      RelativeLayout rlFilterPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterPhone == null) {
        break missingId;
      }

      id = R.id.rlOptionBlockCall;
      RelativeLayout rlOptionBlockCall = ViewBindings.findChildViewById(rootView, id);
      if (rlOptionBlockCall == null) {
        break missingId;
      }

      id = R.id.rlSortIntoAllMessages;
      RelativeLayout rlSortIntoAllMessages = ViewBindings.findChildViewById(rootView, id);
      if (rlSortIntoAllMessages == null) {
        break missingId;
      }

      id = R.id.rlSortIntoJunk;
      RelativeLayout rlSortIntoJunk = ViewBindings.findChildViewById(rootView, id);
      if (rlSortIntoJunk == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvAddDesc;
      TextView tvAddDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDesc == null) {
        break missingId;
      }

      id = R.id.tvAddTitle;
      TextView tvAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterBy;
      TextView tvFilterBy = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBy == null) {
        break missingId;
      }

      id = R.id.tvFilterKeyword;
      TextView tvFilterKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterKeyword == null) {
        break missingId;
      }

      id = R.id.tvFilterPhone;
      TextView tvFilterPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPhone == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvSortDesc;
      TextView tvSortDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDesc == null) {
        break missingId;
      }

      id = R.id.tvSortTitle;
      TextView tvSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root fails here
      // with ClassCastException after every child was found.
      return new ActivityAddKeywordBinding((RelativeLayout) rootView, bottomBorder, btnAdd,
          cbOptionBlockCallSelector, etInput, ivBack, ivSortIntoAllMessagesRadio,
          ivSortIntoJunkRadio, llFilterBy, llSortInto, rlFilterKeyword, rlFilterPhone,
          rlOptionBlockCall, rlSortIntoAllMessages, rlSortIntoJunk, rlTitleBar, tvAddDesc,
          tvAddTitle, tvFilterBy, tvFilterKeyword, tvFilterPhone, tvFilterTitle, tvSortDesc,
          tvSortTitle, tvTitle);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
