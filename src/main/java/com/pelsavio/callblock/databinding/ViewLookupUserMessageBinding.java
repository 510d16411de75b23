/*
 * Holds typed references to the views of the lookup user message layout, including an image,
 * several containers, the message text and a ContentPagerView. The inflate overloads create the
 * layout and pass its root to bind, which can also be used on a tree inflated elsewhere. bind
 * requires seven children and stops with an exception at the first one missing, so a built
 * instance has no null fields.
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
import com.pelsavio.callblock.customview.ContentPagerView;

public final class ViewLookupUserMessageBinding implements ViewBinding {
  /**
   * This is the top view, returned by getRoot. bind casts it to RelativeLayout, and any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlActionCardContainer;

  @NonNull
  public final RelativeLayout rlImageContainer;

  @NonNull
  public final RelativeLayout rlMessageContainer;

  /**
   * Unlike the bot message binding's wrapper, this wrapper is declared as a RelativeLayout. The
   * view found for rlWrapper must match that type.
   */
  @NonNull
  public final RelativeLayout rlWrapper;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ContentPagerView vpContent;

  /**
   * The constructor is private and is called only from bind, once all seven children have been
   * found. Each argument is stored as given.
   */
  private ViewLookupUserMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlActionCardContainer, @NonNull RelativeLayout rlImageContainer,
      @NonNull RelativeLayout rlMessageContainer, @NonNull RelativeLayout rlWrapper,
      @NonNull TextView tvMessage, @NonNull ContentPagerView vpContent) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlActionCardContainer = rlActionCardContainer;
    this.rlImageContainer = rlImageContainer;
    this.rlMessageContainer = rlMessageContainer;
    this.rlWrapper = rlWrapper;
    this.tvMessage = tvMessage;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLookupUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLookupUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the returned view is always this layout's root and
    // not parent. A non-null parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_lookup_user_message, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLookupUserMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the current target before every search, so a break leaves it naming the child that
    // was missing.
    missingId: {
      id = R.id.ivImage;
      // The lookup searches only the views below rootView. Its result is cast to ImageView, so a
      // view with this id of another class throws a ClassCastException.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rlActionCardContainer;
      RelativeLayout rlActionCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlActionCardContainer == null) {
        break missingId;
      }

      id = R.id.rlImageContainer;
      RelativeLayout rlImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageContainer == null) {
        break missingId;
      }

      id = R.id.rlMessageContainer;
      RelativeLayout rlMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.rlWrapper;
      RelativeLayout rlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlWrapper == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ContentPagerView vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // This line runs only if none of the seven lookups returned null.
      return new ViewLookupUserMessageBinding((RelativeLayout) rootView, ivImage,
          rlActionCardContainer, rlImageContainer, rlMessageContainer, rlWrapper, tvMessage,
          vpContent);
    }
    // For example, if rlImageContainer is absent, id stays at R.id.rlImageContainer, the remaining
    // four lookups are skipped, and the message ends with rlImageContainer's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
