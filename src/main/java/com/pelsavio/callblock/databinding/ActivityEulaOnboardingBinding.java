/*
 * Inflates or wraps one layout resource and exposes sixteen of its descendant views as final typed
 * fields beside a RelativeLayout root. Both inflate overloads end in bind, which looks up every
 * required child by id in a fixed order, casts the root and builds the instance through the
 * private constructor. A missing child stops the lookups at the first gap and raises a
 * NullPointerException naming that id, so a caller gets either a binding with every field filled
 * or no binding at all. The fields are final and are set once, in the constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;

public final class ActivityEulaOnboardingBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is kept private and handed out only through getRoot, and it is
   * the same object that was passed to bind, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardAlreadyPurchased;

  @NonNull
  public final CardView cardInvitedByFamily;

  /**
   * dividerLeft and dividerRight are typed as plain View, so callers get only View methods unless
   * they cast.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ImageView ivAlreadyPurchased;

  @NonNull
  public final ImageView ivInvitedByFamily;

  /**
   * toolbar is a RelativeLayout found by id below the root, and it is a different object from
   * rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAlreadyPurchasedDesc;

  @NonNull
  public final TextView tvAlreadyPurchasedTitle;

  @NonNull
  public final TextView tvInvitedByFamilyDesc;

  @NonNull
  public final TextView tvInvitedByFamilyTitle;

  @NonNull
  public final TextView tvNoSubscription;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryNow;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the parameters follow the field order and are stored as they are.
   */
  private ActivityEulaOnboardingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView cardAlreadyPurchased, @NonNull CardView cardInvitedByFamily,
      @NonNull View dividerLeft, @NonNull View dividerRight, @NonNull ImageView ivAlreadyPurchased,
      @NonNull ImageView ivInvitedByFamily, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAlreadyPurchasedDesc, @NonNull TextView tvAlreadyPurchasedTitle,
      @NonNull TextView tvInvitedByFamilyDesc, @NonNull TextView tvInvitedByFamilyTitle,
      @NonNull TextView tvNoSubscription, @NonNull TextView tvOr, @NonNull TextView tvTitle,
      @NonNull TextView tvTryNow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardAlreadyPurchased = cardAlreadyPurchased;
    this.cardInvitedByFamily = cardInvitedByFamily;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivAlreadyPurchased = ivAlreadyPurchased;
    this.ivInvitedByFamily = ivInvitedByFamily;
    this.toolbar = toolbar;
    this.tvAlreadyPurchasedDesc = tvAlreadyPurchasedDesc;
    this.tvAlreadyPurchasedTitle = tvAlreadyPurchasedTitle;
    this.tvInvitedByFamilyDesc = tvInvitedByFamilyDesc;
    this.tvInvitedByFamilyTitle = tvInvitedByFamilyTitle;
    this.tvNoSubscription = tvNoSubscription;
    this.tvOr = tvOr;
    this.tvTitle = tvTitle;
    this.tvTryNow = tvTryNow;
  }

  /**
   * Returns the stored root on every call, never a re-inflated view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the root's layout attributes
   * are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityEulaOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the view by hand afterwards, so the inflater returns the
   * new root rather than parent. Passing parent still lets the root's layout attributes be read
   * against it. When attachToParent is true, parent must be non-null because addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityEulaOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root pointing at the layout's own top view; with true the inflater would
    // return parent, and bind would receive parent instead.
    View root = inflater.inflate(R.layout.activity_eula_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a view is missing, root is already a child of parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all sixteen ids. The root itself must be a RelativeLayout,
   * or the cast in the constructor call throws ClassCastException even after every lookup has
   * passed.
   */
  @NonNull
  public static ActivityEulaOnboardingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is assigned before each lookup so that, on break, it still holds the id of the first view
    // not found; the ids after it are never tried.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById looks only below rootView, not at rootView itself, and returns null when
      // rootView is not a ViewGroup.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardAlreadyPurchased;
      CardView cardAlreadyPurchased = ViewBindings.findChildViewById(rootView, id);
      if (cardAlreadyPurchased == null) {
        break missingId;
      }

      id = R.id.cardInvitedByFamily;
      CardView cardInvitedByFamily = ViewBindings.findChildViewById(rootView, id);
      if (cardInvitedByFamily == null) {
        break missingId;
      }

      id = R.id.dividerLeft;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.dividerRight;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.ivAlreadyPurchased;
      ImageView ivAlreadyPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivAlreadyPurchased == null) {
        break missingId;
      }

      id = R.id.ivInvitedByFamily;
      ImageView ivInvitedByFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivInvitedByFamily == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPurchasedDesc;
      TextView tvAlreadyPurchasedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyPurchasedDesc == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPurchasedTitle;
      TextView tvAlreadyPurchasedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyPurchasedTitle == null) {
        break missingId;
      }

      id = R.id.tvInvitedByFamilyDesc;
      TextView tvInvitedByFamilyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedByFamilyDesc == null) {
        break missingId;
      }

      id = R.id.tvInvitedByFamilyTitle;
      TextView tvInvitedByFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedByFamilyTitle == null) {
        break missingId;
      }

      id = R.id.tvNoSubscription;
      TextView tvNoSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSubscription == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      TextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast narrows the root to
      // match getRoot's RelativeLayout return type.
      return new ActivityEulaOnboardingBinding((RelativeLayout) rootView, btnBack,
          cardAlreadyPurchased, cardInvitedByFamily, dividerLeft, dividerRight, ivAlreadyPurchased,
          ivInvitedByFamily, toolbar, tvAlreadyPurchasedDesc, tvAlreadyPurchasedTitle,
          tvInvitedByFamilyDesc, tvInvitedByFamilyTitle, tvNoSubscription, tvOr, tvTitle, tvTryNow);
    }
    // getResourceName turns the numeric id into package:type/entry text, for example a name ending
    // in id/tvTryNow if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view; once that view is present, the next missing
    // one will be reported on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
