/*
 * Holds typed references to the views of the activity_add_virtual_phone layout, so callers read
 * fields instead of searching the view tree themselves. Either inflate overload inflates that
 * layout and passes its root to bind, or a caller can call bind directly on a view already
 * inflated from it. bind looks up each view in a fixed order and calls the private constructor
 * only after every lookup has succeeded, so a returned binding never holds a null field. If a view
 * is missing, bind throws an exception naming that view's id. getRoot hands back the root as the
 * RelativeLayout that bind casts it to.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and assigned once, though the views themselves stay mutable.
 */
public final class ActivityAddVirtualPhoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies ViewBinding while returning the
   * narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final Button btnStep1SendCode;

  @NonNull
  public final Button btnStep2SendAgain;

  @NonNull
  public final Button btnStep2Verify;

  @NonNull
  public final Button btnStep3GotIt;

  @NonNull
  public final EditText etStep1PhoneNumber;

  /**
   * The verification code is entered through six separate EditText fields, Digit1 to Digit6, each
   * found and checked on its own in bind, with no array or list gathering them.
   */
  @NonNull
  public final EditText etStep2VerifyCodeDigit1;

  @NonNull
  public final EditText etStep2VerifyCodeDigit2;

  @NonNull
  public final EditText etStep2VerifyCodeDigit3;

  @NonNull
  public final EditText etStep2VerifyCodeDigit4;

  @NonNull
  public final EditText etStep2VerifyCodeDigit5;

  @NonNull
  public final EditText etStep2VerifyCodeDigit6;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStep1Area;

  @NonNull
  public final ImageView ivStep1Error;

  @NonNull
  public final ImageView ivStep1PhoneOK;

  @NonNull
  public final ImageView ivStep2Verified;

  @NonNull
  public final ImageView ivStep3Copy;

  @NonNull
  public final ImageView ivStep3KeyImage;

  @NonNull
  public final LinearLayout llStep2VerifyCodeContainer;

  @NonNull
  public final RelativeLayout rlStep1;

  @NonNull
  public final RelativeLayout rlStep1Error;

  @NonNull
  public final RelativeLayout rlStep1NumberContainer;

  @NonNull
  public final RelativeLayout rlStep2;

  @NonNull
  public final RelativeLayout rlStep2Verfied;

  @NonNull
  public final RelativeLayout rlStep3;

  @NonNull
  public final RelativeLayout rlStep3KeyImageContainer;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvStep1Area;

  @NonNull
  public final TextView tvStep1Desc;

  @NonNull
  public final TextView tvStep1Error;

  @NonNull
  public final TextView tvStep1Title1;

  @NonNull
  public final TextView tvStep1Title2;

  @NonNull
  public final TextView tvStep2Desc;

  @NonNull
  public final TextView tvStep2Error;

  @NonNull
  public final TextView tvStep2Title1;

  @NonNull
  public final TextView tvStep2Title2;

  @NonNull
  public final TextView tvStep2Verified;

  @NonNull
  public final TextView tvStep3Desc1;

  @NonNull
  public final TextView tvStep3Desc2;

  @NonNull
  public final TextView tvStep3Desc3;

  @NonNull
  public final TextView tvStep3PhoneNumber;

  @NonNull
  public final TextView tvStep3Title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vStep1AreaDivider;

  /**
   * Parameters arrive in the same order as the fields and as the lookups in bind; a view added
   * here must also be looked up in bind and passed in matching position, or the wrong view lands
   * in a field of a compatible type.
   */
  private ActivityAddVirtualPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull Button btnStep1SendCode,
      @NonNull Button btnStep2SendAgain, @NonNull Button btnStep2Verify,
      @NonNull Button btnStep3GotIt, @NonNull EditText etStep1PhoneNumber,
      @NonNull EditText etStep2VerifyCodeDigit1, @NonNull EditText etStep2VerifyCodeDigit2,
      @NonNull EditText etStep2VerifyCodeDigit3, @NonNull EditText etStep2VerifyCodeDigit4,
      @NonNull EditText etStep2VerifyCodeDigit5, @NonNull EditText etStep2VerifyCodeDigit6,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull ImageView ivStep1Area,
      @NonNull ImageView ivStep1Error, @NonNull ImageView ivStep1PhoneOK,
      @NonNull ImageView ivStep2Verified, @NonNull ImageView ivStep3Copy,
      @NonNull ImageView ivStep3KeyImage, @NonNull LinearLayout llStep2VerifyCodeContainer,
      @NonNull RelativeLayout rlStep1, @NonNull RelativeLayout rlStep1Error,
      @NonNull RelativeLayout rlStep1NumberContainer, @NonNull RelativeLayout rlStep2,
      @NonNull RelativeLayout rlStep2Verfied, @NonNull RelativeLayout rlStep3,
      @NonNull RelativeLayout rlStep3KeyImageContainer, @NonNull RelativeLayout rlTitleBar,
      @NonNull TextView tvStep1Area, @NonNull TextView tvStep1Desc, @NonNull TextView tvStep1Error,
      @NonNull TextView tvStep1Title1, @NonNull TextView tvStep1Title2, @NonNull TextView tvStep2Desc,
      @NonNull TextView tvStep2Error, @NonNull TextView tvStep2Title1, @NonNull TextView tvStep2Title2,
      @NonNull TextView tvStep2Verified, @NonNull TextView tvStep3Desc1,
      @NonNull TextView tvStep3Desc2, @NonNull TextView tvStep3Desc3,
      @NonNull TextView tvStep3PhoneNumber, @NonNull TextView tvStep3Title,
      @NonNull TextView tvTitle, @NonNull View vStep1AreaDivider) {
    // Plain assignment with no checks; non-null values are guaranteed only because bind rejects
    // any null before calling this constructor.
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnStep1SendCode = btnStep1SendCode;
    this.btnStep2SendAgain = btnStep2SendAgain;
    this.btnStep2Verify = btnStep2Verify;
    this.btnStep3GotIt = btnStep3GotIt;
    this.etStep1PhoneNumber = etStep1PhoneNumber;
    this.etStep2VerifyCodeDigit1 = etStep2VerifyCodeDigit1;
    this.etStep2VerifyCodeDigit2 = etStep2VerifyCodeDigit2;
    this.etStep2VerifyCodeDigit3 = etStep2VerifyCodeDigit3;
    this.etStep2VerifyCodeDigit4 = etStep2VerifyCodeDigit4;
    this.etStep2VerifyCodeDigit5 = etStep2VerifyCodeDigit5;
    this.etStep2VerifyCodeDigit6 = etStep2VerifyCodeDigit6;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivStep1Area = ivStep1Area;
    this.ivStep1Error = ivStep1Error;
    this.ivStep1PhoneOK = ivStep1PhoneOK;
    this.ivStep2Verified = ivStep2Verified;
    this.ivStep3Copy = ivStep3Copy;
    this.ivStep3KeyImage = ivStep3KeyImage;
    this.llStep2VerifyCodeContainer = llStep2VerifyCodeContainer;
    this.rlStep1 = rlStep1;
    this.rlStep1Error = rlStep1Error;
    this.rlStep1NumberContainer = rlStep1NumberContainer;
    this.rlStep2 = rlStep2;
    this.rlStep2Verfied = rlStep2Verfied;
    this.rlStep3 = rlStep3;
    this.rlStep3KeyImageContainer = rlStep3KeyImageContainer;
    this.rlTitleBar = rlTitleBar;
    this.tvStep1Area = tvStep1Area;
    this.tvStep1Desc = tvStep1Desc;
    this.tvStep1Error = tvStep1Error;
    this.tvStep1Title1 = tvStep1Title1;
    this.tvStep1Title2 = tvStep1Title2;
    this.tvStep2Desc = tvStep2Desc;
    this.tvStep2Error = tvStep2Error;
    this.tvStep2Title1 = tvStep2Title1;
    this.tvStep2Title2 = tvStep2Title2;
    this.tvStep2Verified = tvStep2Verified;
    this.tvStep3Desc1 = tvStep3Desc1;
    this.tvStep3Desc2 = tvStep3Desc2;
    this.tvStep3Desc3 = tvStep3Desc3;
    this.tvStep3PhoneNumber = tvStep3PhoneNumber;
    this.tvStep3Title = tvStep3Title;
    this.tvTitle = tvTitle;
    this.vStep1AreaDivider = vStep1AreaDivider;
  }

  /**
   * Returns the same object that was passed to bind, typed as RelativeLayout because bind already
   * cast it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddVirtualPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root, so
    // the root's own width and height attributes are not turned into LayoutParams until something
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddVirtualPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because
    // LayoutInflater.inflate returns the parent rather than the inflated layout when attaching;
    // bind needs the layout's own root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_virtual_phone, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; passing the parent into inflate above still lets it supply LayoutParams for the
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any addView call, so a missing view fails only after the root has
    // already been attached to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only one from inflate; it fails if an
   * expected view is absent or, on the cast, if the root is not a RelativeLayout.
   */
  @NonNull
  public static ActivityAddVirtualPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // id is declared outside the labeled block and assigned on the block's first line before any
    // break, so the compiler treats it as definitely assigned at the throw below. A break leaves
    // id holding the id of the view that was not found.
    missingId: {
      id = R.id.bottom_border;
      // findChildViewById searches the descendants of rootView and yields null when none has this
      // id; the result is cast to the declared variable type at the assignment, so a view of an
      // incompatible class with this id throws ClassCastException here rather than reaching the
      // missing-view path.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        // The first null ends the search immediately. For example, if bottom_border is found but
        // btnStep1SendCode is not, id holds R.id.btnStep1SendCode and the lookups from
        // btnStep2SendAgain onward never run, so only that first missing view is reported.
        break missingId;
      }

      id = R.id.btnStep1SendCode;
      Button btnStep1SendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnStep1SendCode == null) {
        break missingId;
      }

      id = R.id.btnStep2SendAgain;
      Button btnStep2SendAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnStep2SendAgain == null) {
        break missingId;
      }

      id = R.id.btnStep2Verify;
      Button btnStep2Verify = ViewBindings.findChildViewById(rootView, id);
      if (btnStep2Verify == null) {
        break missingId;
      }

      id = R.id.btnStep3GotIt;
      Button btnStep3GotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnStep3GotIt == null) {
        break missingId;
      }

      id = R.id.etStep1PhoneNumber;
      EditText etStep1PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etStep1PhoneNumber == null) {
        break missingId;
      }

      // Each digit field is required on its own; a layout with fewer than six digit views fails at
      // the first absent one.
      id = R.id.etStep2VerifyCodeDigit1;
      EditText etStep2VerifyCodeDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit1 == null) {
        break missingId;
      }

      id = R.id.etStep2VerifyCodeDigit2;
      EditText etStep2VerifyCodeDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit2 == null) {
        break missingId;
      }

      id = R.id.etStep2VerifyCodeDigit3;
      EditText etStep2VerifyCodeDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit3 == null) {
        break missingId;
      }

      id = R.id.etStep2VerifyCodeDigit4;
      EditText etStep2VerifyCodeDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit4 == null) {
        break missingId;
      }

      id = R.id.etStep2VerifyCodeDigit5;
      EditText etStep2VerifyCodeDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit5 == null) {
        break missingId;
      }

      id = R.id.etStep2VerifyCodeDigit6;
      EditText etStep2VerifyCodeDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (etStep2VerifyCodeDigit6 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivStep1Area;
      ImageView ivStep1Area = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Area == null) {
        break missingId;
      }

      id = R.id.ivStep1Error;
      ImageView ivStep1Error = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1Error == null) {
        break missingId;
      }

      id = R.id.ivStep1PhoneOK;
      ImageView ivStep1PhoneOK = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1PhoneOK == null) {
        break missingId;
      }

      id = R.id.ivStep2Verified;
      ImageView ivStep2Verified = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Verified == null) {
        break missingId;
      }

      id = R.id.ivStep3Copy;
      ImageView ivStep3Copy = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Copy == null) {
        break missingId;
      }

      id = R.id.ivStep3KeyImage;
      ImageView ivStep3KeyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3KeyImage == null) {
        break missingId;
      }

      // The container is looked up independently of the digit fields inside it, so finding the
      // digits does not depend on finding the container, nor the reverse.
      id = R.id.llStep2VerifyCodeContainer;
      LinearLayout llStep2VerifyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStep2VerifyCodeContainer == null) {
        break missingId;
      }

      id = R.id.rlStep1;
      RelativeLayout rlStep1 = ViewBindings.findChildViewById(rootView, id);
      if (rlStep1 == null) {
        break missingId;
      }

      id = R.id.rlStep1Error;
      RelativeLayout rlStep1Error = ViewBindings.findChildViewById(rootView, id);
      if (rlStep1Error == null) {
        break missingId;
      }

      id = R.id.rlStep1NumberContainer;
      RelativeLayout rlStep1NumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlStep1NumberContainer == null) {
        break missingId;
      }

      id = R.id.rlStep2;
      RelativeLayout rlStep2 = ViewBindings.findChildViewById(rootView, id);
      if (rlStep2 == null) {
        break missingId;
      }

      id = R.id.rlStep2Verfied;
      RelativeLayout rlStep2Verfied = ViewBindings.findChildViewById(rootView, id);
      if (rlStep2Verfied == null) {
        break missingId;
      }

      id = R.id.rlStep3;
      RelativeLayout rlStep3 = ViewBindings.findChildViewById(rootView, id);
      if (rlStep3 == null) {
        break missingId;
      }

      id = R.id.rlStep3KeyImageContainer;
      RelativeLayout rlStep3KeyImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlStep3KeyImageContainer == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvStep1Area;
      TextView tvStep1Area = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Area == null) {
        break missingId;
      }

      id = R.id.tvStep1Desc;
      TextView tvStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Desc == null) {
        break missingId;
      }

      id = R.id.tvStep1Error;
      TextView tvStep1Error = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Error == null) {
        break missingId;
      }

      id = R.id.tvStep1Title1;
      TextView tvStep1Title1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title1 == null) {
        break missingId;
      }

      id = R.id.tvStep1Title2;
      TextView tvStep1Title2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Title2 == null) {
        break missingId;
      }

      id = R.id.tvStep2Desc;
      TextView tvStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Desc == null) {
        break missingId;
      }

      id = R.id.tvStep2Error;
      TextView tvStep2Error = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Error == null) {
        break missingId;
      }

      id = R.id.tvStep2Title1;
      TextView tvStep2Title1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title1 == null) {
        break missingId;
      }

      id = R.id.tvStep2Title2;
      TextView tvStep2Title2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Title2 == null) {
        break missingId;
      }

      id = R.id.tvStep2Verified;
      TextView tvStep2Verified = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2Verified == null) {
        break missingId;
      }

      id = R.id.tvStep3Desc1;
      TextView tvStep3Desc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Desc1 == null) {
        break missingId;
      }

      id = R.id.tvStep3Desc2;
      TextView tvStep3Desc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Desc2 == null) {
        break missingId;
      }

      id = R.id.tvStep3Desc3;
      TextView tvStep3Desc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Desc3 == null) {
        break missingId;
      }

      id = R.id.tvStep3PhoneNumber;
      TextView tvStep3PhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3PhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvStep3Title;
      TextView tvStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3Title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vStep1AreaDivider;
      // This is the last check; passing it means every lookup in the block succeeded and control
      // reaches the constructor call.
      View vStep1AreaDivider = ViewBindings.findChildViewById(rootView, id);
      if (vStep1AreaDivider == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups have succeeded, so a root of the
      // wrong type raises ClassCastException rather than the missing-view exception. Arguments
      // must keep the constructor's parameter order.
      return new ActivityAddVirtualPhoneBinding((RelativeLayout) rootView, bottomBorder,
          btnStep1SendCode, btnStep2SendAgain, btnStep2Verify, btnStep3GotIt, etStep1PhoneNumber,
          etStep2VerifyCodeDigit1, etStep2VerifyCodeDigit2, etStep2VerifyCodeDigit3,
          etStep2VerifyCodeDigit4, etStep2VerifyCodeDigit5, etStep2VerifyCodeDigit6, ivBack, ivClose,
          ivStep1Area, ivStep1Error, ivStep1PhoneOK, ivStep2Verified, ivStep3Copy, ivStep3KeyImage,
          llStep2VerifyCodeContainer, rlStep1, rlStep1Error, rlStep1NumberContainer, rlStep2,
          rlStep2Verfied, rlStep3, rlStep3KeyImageContainer, rlTitleBar, tvStep1Area, tvStep1Desc,
          tvStep1Error, tvStep1Title1, tvStep1Title2, tvStep2Desc, tvStep2Error, tvStep2Title1,
          tvStep2Title2, tvStep2Verified, tvStep3Desc1, tvStep3Desc2, tvStep3Desc3,
          tvStep3PhoneNumber, tvStep3Title, tvTitle, vStep1AreaDivider);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.pelsavio.callblock:id/ivBack". Because `id` always comes from R, the name lookup
    // resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block otherwise returns. The exception type is
    // NullPointerException, not a resource or state exception, so a caller catching failures from
    // bind has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
