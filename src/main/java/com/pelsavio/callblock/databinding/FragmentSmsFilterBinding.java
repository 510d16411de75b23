/*
 * Holds typed references to the views of the fragment_sms_filter layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads inflate that layout and pass the result
 * to bind. bind also accepts a view inflated elsewhere from this layout. It finds each of the
 * twenty-seven child views by id, in field order, and passes them with the root to the private
 * constructor. If any one is missing it throws, naming that view's id. The binding keeps no state
 * besides these final references.
 */
package com.pelsavio.callblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsavio.callblock.R;
import com.pelsavio.callblock.customview.ContentPagerView;

/**
 * Only bind can create an instance, because the constructor is private. So every public field
 * below is non-null and fixed for the life of the binding.
 */
public final class FragmentSmsFilterBinding implements ViewBinding
{
    /**
     * Exposed through getRoot; it is the view handed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The two permission buttons are bound as the layout classes they have in the layout, a
     * RelativeLayout and a LinearLayout, not as Button. Changing either element's tag in the
     * layout means changing this field type too, or bind throws ClassCastException on the typed
     * assignment.
     */
    @NonNull
    public final RelativeLayout btnPermissionSetup;
    @NonNull
    public final LinearLayout btnPermissionSubscribe;
    @NonNull
    public final FrameLayout flNotifPromoWrapper;
    @NonNull
    public final ImageView ivAllSMSMessagesSimple;
    @NonNull
    public final ImageView ivAllSMSMessagesSimpleNext;
    @NonNull
    public final ImageView ivDetectedOtherMessagingSimple;
    @NonNull
    public final ImageView ivDetectedOtherMessagingSimpleNext;
    @NonNull
    public final ImageView ivItemContactBullet;
    @NonNull
    public final ImageView ivItemNotificationBullet;
    @NonNull
    public final ImageView ivItemReadNotificationBullet;
    @NonNull
    public final ImageView ivItemReadSMSBullet;
    @NonNull
    public final LinearLayout lPermissionDesc;
    @NonNull
    public final RelativeLayout rlAllSMSMessagesSimple;
    /**
     * R.id.rlContainer is the same constant that other bindings in this package use. bind only
     * searches under its own view argument, so another layout's rlContainer is never picked up.
     */
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RelativeLayout rlDetectedOtherMessagingSimple;
    /**
     * Typed as LinearLayout despite its prefix, so the element with this id must be a LinearLayout
     * or a subclass. A RelativeLayout there would make bind fail with ClassCastException.
     */
    @NonNull
    public final LinearLayout rlMessageFilterOnContainer;
    @NonNull
    public final RelativeLayout rlPermItemContact;
    @NonNull
    public final RelativeLayout rlPermItemNotification;
    @NonNull
    public final RelativeLayout rlPermItemReadNotification;
    @NonNull
    public final RelativeLayout rlPermItemReadSMS;
    @NonNull
    public final RelativeLayout rlPermissionContainer;
    @NonNull
    public final TextView tvDetectedOtherMessagingSimpleCount;
    @NonNull
    public final TextView tvMyMessagesHeader;
    @NonNull
    public final TextView tvPermissionDesc;
    @NonNull
    public final TextView tvPermissionDesc2;
    @NonNull
    public final TextView tvPermissionTitle;
    /**
     * Bound as ContentPagerView, so the element with id vpMain must be that class or a subclass; a
     * plain view under this id would fail the typed assignment in bind.
     */
    @NonNull
    public final ContentPagerView vpMain;
    
    /**
     * Parameter order matches the field declarations and the lookup order in bind. With
     * twenty-eight parameters, most of them sharing a type, swapping two adjacent arguments of the
     * same class still compiles, so the order must be kept in step with bind by hand.
     */
    private FragmentSmsFilterBinding(@NonNull final RelativeLayout rootView, @NonNull final RelativeLayout btnPermissionSetup, @NonNull final LinearLayout btnPermissionSubscribe, @NonNull final FrameLayout flNotifPromoWrapper, @NonNull final ImageView ivAllSMSMessagesSimple, @NonNull final ImageView ivAllSMSMessagesSimpleNext, @NonNull final ImageView ivDetectedOtherMessagingSimple, @NonNull final ImageView ivDetectedOtherMessagingSimpleNext, @NonNull final ImageView ivItemContactBullet, @NonNull final ImageView ivItemNotificationBullet, @NonNull final ImageView ivItemReadNotificationBullet, @NonNull final ImageView ivItemReadSMSBullet, @NonNull final LinearLayout lPermissionDesc, @NonNull final RelativeLayout rlAllSMSMessagesSimple, @NonNull final RelativeLayout rlContainer, @NonNull final RelativeLayout rlDetectedOtherMessagingSimple, @NonNull final LinearLayout rlMessageFilterOnContainer, @NonNull final RelativeLayout rlPermItemContact, @NonNull final RelativeLayout rlPermItemNotification, @NonNull final RelativeLayout rlPermItemReadNotification, @NonNull final RelativeLayout rlPermItemReadSMS, @NonNull final RelativeLayout rlPermissionContainer, @NonNull final TextView tvDetectedOtherMessagingSimpleCount, @NonNull final TextView tvMyMessagesHeader, @NonNull final TextView tvPermissionDesc, @NonNull final TextView tvPermissionDesc2, @NonNull final TextView tvPermissionTitle, @NonNull final ContentPagerView vpMain) {
        this.rootView = rootView;
        this.btnPermissionSetup = btnPermissionSetup;
        this.btnPermissionSubscribe = btnPermissionSubscribe;
        this.flNotifPromoWrapper = flNotifPromoWrapper;
        this.ivAllSMSMessagesSimple = ivAllSMSMessagesSimple;
        this.ivAllSMSMessagesSimpleNext = ivAllSMSMessagesSimpleNext;
        this.ivDetectedOtherMessagingSimple = ivDetectedOtherMessagingSimple;
        this.ivDetectedOtherMessagingSimpleNext = ivDetectedOtherMessagingSimpleNext;
        this.ivItemContactBullet = ivItemContactBullet;
        this.ivItemNotificationBullet = ivItemNotificationBullet;
        this.ivItemReadNotificationBullet = ivItemReadNotificationBullet;
        this.ivItemReadSMSBullet = ivItemReadSMSBullet;
        this.lPermissionDesc = lPermissionDesc;
        this.rlAllSMSMessagesSimple = rlAllSMSMessagesSimple;
        this.rlContainer = rlContainer;
        this.rlDetectedOtherMessagingSimple = rlDetectedOtherMessagingSimple;
        this.rlMessageFilterOnContainer = rlMessageFilterOnContainer;
        this.rlPermItemContact = rlPermItemContact;
        this.rlPermItemNotification = rlPermItemNotification;
        this.rlPermItemReadNotification = rlPermItemReadNotification;
        this.rlPermItemReadSMS = rlPermItemReadSMS;
        this.rlPermissionContainer = rlPermissionContainer;
        this.tvDetectedOtherMessagingSimpleCount = tvDetectedOtherMessagingSimpleCount;
        this.tvMyMessagesHeader = tvMyMessagesHeader;
        this.tvPermissionDesc = tvPermissionDesc;
        this.tvPermissionDesc2 = tvPermissionDesc2;
        this.tvPermissionTitle = tvPermissionTitle;
        this.vpMain = vpMain;
    }
    
    @NonNull
    public static FragmentSmsFilterBinding bind(@NonNull final View view) {
        // id tracks the view being looked up so the error names the missing one
        int id = R.id.btnPermissionSetup;
        // The lookups run in the same order as the fields, each nested inside the success of the
        // one before. Only the first missing id in this sequence is reported. For example, if both
        // lPermissionDesc and vpMain were removed, the error names lPermissionDesc, and vpMain is
        // never looked up.
        final RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
        if (relativeLayout != null) {
            id = R.id.btnPermissionSubscribe;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.flNotifPromoWrapper;
                final FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.ivAllSMSMessagesSimple;
                    // The eight image views are assigned to ImageView locals, so each id must
                    // belong to an ImageView or a subclass in the layout. The four bullets and the
                    // two pairs of simple and next icons are all treated the same way.
                    final ImageView imageView = ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.ivAllSMSMessagesSimpleNext;
                        final ImageView imageView2 = ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.ivDetectedOtherMessagingSimple;
                            final ImageView imageView3 = ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = R.id.ivDetectedOtherMessagingSimpleNext;
                                final ImageView imageView4 = ViewBindings.findChildViewById(view, id);
                                if (imageView4 != null) {
                                    id = R.id.ivItemContactBullet;
                                    final ImageView imageView5 = ViewBindings.findChildViewById(view, id);
                                    if (imageView5 != null) {
                                        id = R.id.ivItemNotificationBullet;
                                        final ImageView imageView6 = ViewBindings.findChildViewById(view, id);
                                        if (imageView6 != null) {
                                            id = R.id.ivItemReadNotificationBullet;
                                            final ImageView imageView7 = ViewBindings.findChildViewById(view, id);
                                            if (imageView7 != null) {
                                                id = R.id.ivItemReadSMSBullet;
                                                final ImageView imageView8 = ViewBindings.findChildViewById(view, id);
                                                if (imageView8 != null) {
                                                    id = R.id.lPermissionDesc;
                                                    final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout2 != null) {
                                                        id = R.id.rlAllSMSMessagesSimple;
                                                        final RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(view, id);
                                                        if (relativeLayout2 != null) {
                                                            id = R.id.rlContainer;
                                                            final RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(view, id);
                                                            if (relativeLayout3 != null) {
                                                                id = R.id.rlDetectedOtherMessagingSimple;
                                                                final RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(view, id);
                                                                if (relativeLayout4 != null) {
                                                                    id = R.id.rlMessageFilterOnContainer;
                                                                    // This is the lookup where the LinearLayout type of
                                                                    // rlMessageFilterOnContainer is enforced.
                                                                    final LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, id);
                                                                    if (linearLayout3 != null) {
                                                                        id = R.id.rlPermItemContact;
                                                                        final RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(view, id);
                                                                        if (relativeLayout5 != null) {
                                                                            id = R.id.rlPermItemNotification;
                                                                            final RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(view, id);
                                                                            if (relativeLayout6 != null) {
                                                                                id = R.id.rlPermItemReadNotification;
                                                                                final RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(view, id);
                                                                                if (relativeLayout7 != null) {
                                                                                    id = R.id.rlPermItemReadSMS;
                                                                                    final RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(view, id);
                                                                                    if (relativeLayout8 != null) {
                                                                                        id = R.id.rlPermissionContainer;
                                                                                        final RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(view, id);
                                                                                        if (relativeLayout9 != null) {
                                                                                            id = R.id.tvDetectedOtherMessagingSimpleCount;
                                                                                            final TextView textView = ViewBindings.findChildViewById(view, id);
                                                                                            if (textView != null) {
                                                                                                id = R.id.tvMyMessagesHeader;
                                                                                                final TextView textView2 = ViewBindings.findChildViewById(view, id);
                                                                                                if (textView2 != null) {
                                                                                                    id = R.id.tvPermissionDesc;
                                                                                                    final TextView textView3 = ViewBindings.findChildViewById(view, id);
                                                                                                    if (textView3 != null) {
                                                                                                        id = R.id.tvPermissionDesc2;
                                                                                                        final TextView textView4 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (textView4 != null) {
                                                                                                            id = R.id.tvPermissionTitle;
                                                                                                            final TextView textView5 = ViewBindings.findChildViewById(view, id);
                                                                                                            if (textView5 != null) {
                                                                                                                id = R.id.vpMain;
                                                                                                                // Last lookup. The element's class has to match
                                                                                                                // ContentPagerView here, since the generic result is
                                                                                                                // assigned to that type.
                                                                                                                final ContentPagerView contentPagerView = ViewBindings.findChildViewById(view, id);
                                                                                                                if (contentPagerView != null) {
                                                                                                                    // The root cast happens only after all twenty-seven
                                                                                                                    // children are found. So a root that is not a
                                                                                                                    // RelativeLayout surfaces as ClassCastException, and
                                                                                                                    // only once every child lookup has succeeded.
                                                                                                                    return new FragmentSmsFilterBinding((RelativeLayout)view, relativeLayout, linearLayout, frameLayout, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, linearLayout2, relativeLayout2, relativeLayout3, relativeLayout4, linearLayout3, relativeLayout5, relativeLayout6, relativeLayout7, relativeLayout8, relativeLayout9, textView, textView2, textView3, textView4, textView5, contentPagerView);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through all the nested blocks to here, with id still set to the id
        // that failed. For a missing vpMain the message ends with
        // com.pelsavio.callblock:id/vpMain. The exception type is NullPointerException, not a
        // resource or inflation error, so callers catching those will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static FragmentSmsFilterBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params built from a parent, so its layout_
        // attributes take effect only once the caller attaches it somewhere with its own params.
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static FragmentSmsFilterBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind expects, while viewGroup still supplies layout params when it is non-null.
        final View inflate = layoutInflater.inflate(R.layout.fragment_sms_filter, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup; otherwise this throws
            // NullPointerException before any view is bound. The view is added before bind runs,
            // so a bind failure leaves it attached to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same instance every time, the view bind was called with, never the parent it
        // may have been added to.
        return this.rootView;
    }
}
