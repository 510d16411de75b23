package com.pelsavio.callblock.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.fragment.AddApprovedWebsiteFragment;
import com.pelsavio.callblock.fragment.AddBlockedWebsiteFragment;
import com.pelsavio.callblock.fragment.ImproveFormFragment;
import com.pelsavio.callblock.fragment.Join2ndPhoneWaitingFragment;
import com.pelsavio.callblock.fragment.PermissionDialogFragment;
import com.pelsavio.callblock.fragment.RatingFragment;
import com.pelsavio.callblock.fragment.UserSuggestionReplyFragment;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.UserSuggestionResponse;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

/**
 * Holds one static BottomSheetDialog per sheet kind. Each show method cancels the open sheet of
 * its own kind before building a new one, so at most one sheet of each kind is open at a time.
 * Sheets of different kinds use separate fields and can be open together.
 */
public class DialogUtils {
    private static String TAG = "DialogUtils";

    private static BottomSheetDialog ratingMenu;
    private static BottomSheetDialog addApproveWebsiteMenu;
    private static BottomSheetDialog addBlockWebsiteMenu;
    private static BottomSheetDialog improveFormMenu;
    private static BottomSheetDialog join2ndPhoneWaitingFormMenu;
    private static BottomSheetDialog userSuggestionReplyMenu;
    private static BottomSheetDialog accessibilityMenu;

    /**
     * Shows the rating sheet. A null context returns without showing anything. The context must be
     * able to host a window, typically an Activity, or show() fails.
     */
    public static void showRatingPopup(Context context) {
        if (context == null) return;
        // Replaces an existing rating sheet. The finally block clears the field even if cancel()
        // throws, so the next call always builds a fresh sheet.
        if (ratingMenu != null) {
            try {
                ratingMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                ratingMenu = null;
                Log.d(TAG, "ratingMenu reset");
            }
        }

        EventHelper.getInstanse().setPage("EV_Screen_Rating");

        // Inflating with a null parent drops the layout's root params; setContentView supplies
        // them later.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ratingMenu != null) {
                    ratingMenu.cancel();
                }
            }
        });

        RatingFragment ratingFragment = new RatingFragment(context);
        ratingFragment.setGoodBtnAction(new Runnable() {
            @Override
            public void run() {
                Utils.showInAppRating(context);
                if (ratingMenu != null) {
                    ratingMenu.cancel();
                }
           }
        });
        ratingFragment.setBadBtnAction(new Runnable() {
            @Override
            public void run() {
                // The improve form opens before this sheet is cancelled. It uses its own field, so
                // cancelling the rating sheet leaves it open.
                showImproveForm(context);
                if (ratingMenu != null) {
                    ratingMenu.cancel();
                }
            }
        });
        // A transparent background lets the shared dialog_url_result background show through the
        // fragment.
        ratingFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin keeps the fragment below the header image. The (int) cast truncates the
        // pixel value toward zero, so 147.9 becomes 147.
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(ratingFragment.getRootView(), params);

        ratingMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        ratingMenu.setContentView(view);
        // This listener clears the shared static field rather than a reference to this particular
        // dialog. Whatever instance the field holds when the listener runs gets cleared.
        ratingMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ratingMenu = null;
            }
        });
        lockBottomSheetDialogDrag(ratingMenu);
        ratingMenu.show();
        ratingFragment.playAnimation();
    }

    public static void showAddApprovedWebisteDialog(Context context) {
        if (context == null) return;
        if (addApproveWebsiteMenu != null) {
            try {
                addApproveWebsiteMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                addApproveWebsiteMenu = null;
                Log.d(TAG, "addApproveWebsiteMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (addApproveWebsiteMenu != null) {
                    addApproveWebsiteMenu.cancel();
                }
            }
        });
        // Gives accessibility services a spoken label for the icon-only close button.
        ivClose.setContentDescription(context.getString(R.string.label_wtp_add_approved_website_dialog_close_btn));

        AddApprovedWebsiteFragment addApprovedWebsiteFragment = new AddApprovedWebsiteFragment(context);
        addApprovedWebsiteFragment.setAddAction(new Runnable() {
            @Override
            public void run() {
                if (addApproveWebsiteMenu != null) addApproveWebsiteMenu.cancel();
            }
        });
        addApprovedWebsiteFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(addApprovedWebsiteFragment.getRootView(), params);

        addApproveWebsiteMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        addApproveWebsiteMenu.setContentView(view);
        addApproveWebsiteMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addApproveWebsiteMenu = null;
            }
        });
        lockBottomSheetDialogDrag(addApproveWebsiteMenu);
        addApproveWebsiteMenu.show();
    }

    public static void showAddBlockedWebisteDialog(Context context) {
        if (context == null) return;
        if (addBlockWebsiteMenu != null) {
            try {
                addBlockWebsiteMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                addBlockWebsiteMenu = null;
                Log.d(TAG, "addBlockWebsiteMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (addBlockWebsiteMenu != null) {
                    addBlockWebsiteMenu.cancel();
                }
            }
        });
        ivClose.setContentDescription(context.getString(R.string.label_wtp_add_block_website_dialog_close_btn));

        AddBlockedWebsiteFragment addBlockedWebsiteFragment = new AddBlockedWebsiteFragment(context);
        addBlockedWebsiteFragment.setAddAction(new Runnable() {
            @Override
            public void run() {
                if (addBlockWebsiteMenu != null) addBlockWebsiteMenu.cancel();
            }
        });
        addBlockedWebsiteFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(addBlockedWebsiteFragment.getRootView(), params);

        addBlockWebsiteMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        addBlockWebsiteMenu.setContentView(view);
        addBlockWebsiteMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addBlockWebsiteMenu = null;
            }
        });
        lockBottomSheetDialogDrag(addBlockWebsiteMenu);
        addBlockWebsiteMenu.show();
    }

    /**
     * Shows the feedback form. It can be opened from the rating sheet's bad button.
     */
    public static void showImproveForm(Context context) {
        if (context == null) return;
        if (improveFormMenu != null) {
            try {
                improveFormMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                improveFormMenu = null;
                Log.d(TAG, "improveFormMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (improveFormMenu != null) {
                    improveFormMenu.cancel();
                }
            }
        });

        ImproveFormFragment improveFormFragment = new ImproveFormFragment(context);
        improveFormFragment.setOnSubmitListener(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Rating_Bad_Feedback"));
                // The third argument is passed through unchanged. The request runs asynchronously,
                // and this handler does not block the success dialog or the cancel below.
                TMCHelper.getsInstance(context).userSuggestion(improveFormFragment.getText(), improveFormFragment.getEmail(), Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        // This cast assumes the helper returns a UserSuggestionResponse. Any other
                        // Response subtype throws ClassCastException inside this callback.
                        UserSuggestionResponse response = (UserSuggestionResponse)result;
                        Log.i(TAG, "userSuggestion success");
                        Log.d(TAG, "userSuggestion success response = " + response.toString());

                        // Only a successful submission clears the last-replied flag; a failure
                        // only logs.
                        SharedPrefHelper.setLastReplied(false);
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.e(TAG, "userSuggestion failed");
                    }
                });

                // The success dialog is shown right after the request is sent, whatever the
                // request's outcome turns out to be.
                showSurveySuccessDialog(context);

                if (improveFormMenu != null) {
                    improveFormMenu.cancel();
                }
            }
        });
        improveFormFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(improveFormFragment.getRootView(), params);

        improveFormMenu = new BottomSheetDialog(context, R.style.SheetDialog_560);
        improveFormMenu.setContentView(view);
        improveFormMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                improveFormMenu = null;
            }
        });
        lockBottomSheetDialogDrag(improveFormMenu);
        improveFormMenu.show();
    }

    /**
     * Shows the second-phone waitlist form. It follows the same replace, build and show sequence
     * as the feedback form.
     */
    public static void show2ndPhoneJoinWaitingForm(Context context) {
        if (context == null) return;
        if (join2ndPhoneWaitingFormMenu != null) {
            try {
                join2ndPhoneWaitingFormMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                join2ndPhoneWaitingFormMenu = null;
                Log.d(TAG, "join2ndPhoneWaitingFormMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (join2ndPhoneWaitingFormMenu != null) {
                    join2ndPhoneWaitingFormMenu.cancel();
                }
            }
        });

        Join2ndPhoneWaitingFragment join2ndPhoneWaitingFragment = new Join2ndPhoneWaitingFragment(context);
        join2ndPhoneWaitingFragment.setOnSubmitListener(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_2nd_Join_Waitlist"));
                // Only the email is sent, under the secondPhone feature. As with the feedback
                // form, the success dialog below does not wait for this result.
                TMCHelper.getsInstance(context).userFeedbackRegister(TMCHelperBase.Feature.secondPhone, join2ndPhoneWaitingFragment.getEmail(), Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                    @Override
                    public void onSuccess(Response result) {
                        // This also casts to UserSuggestionResponse, so a different Response
                        // subtype throws here.
                        UserSuggestionResponse response = (UserSuggestionResponse) result;
                        Log.i(TAG, "userFeedbackRegister success");
                        Log.d(TAG, "userFeedbackRegister success " + response.toString());
                    }

                    @Override
                    public void onFailed(Response result) {
                        Log.i(TAG, "userFeedbackRegister failed");
                    }
                });
                showJoin2ndPhoneWaitingSuccessDialog(context);

                if (join2ndPhoneWaitingFormMenu != null) {
                    join2ndPhoneWaitingFormMenu.cancel();
                }
            }
        });

        join2ndPhoneWaitingFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(join2ndPhoneWaitingFragment.getRootView(), params);

        join2ndPhoneWaitingFormMenu = new BottomSheetDialog(context, R.style.SheetDialog_560);
        join2ndPhoneWaitingFormMenu.setContentView(view);
        join2ndPhoneWaitingFormMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                join2ndPhoneWaitingFormMenu = null;
            }
        });
        lockBottomSheetDialogDrag(join2ndPhoneWaitingFormMenu);
        join2ndPhoneWaitingFormMenu.show();
    }

    /**
     * Unlike the other entry points, there is no null check here. A null context throws from
     * getString before anything is shown.
     */
    public static void showJoin2ndPhoneWaitingSuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.sms_list_waiting_form_success_title),
                context.getString(R.string.sms_list_waiting_form_success_desc));
    }

    /**
     * Shows the support reply sheet with replyMessage passed to the fragment. This method does not
     * check replyMessage for null.
     */
    public static void showUserSuggestionReply(Context context, String replyMessage) {
        if (context == null) return;
        if (userSuggestionReplyMenu != null) {
            try {
                userSuggestionReplyMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                userSuggestionReplyMenu = null;
                Log.d(TAG, "userSuggestionReplyMenu reset");
            }
        }

        EventHelper.getInstanse().setPage("EV_Screen_Feedback_Response");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_suggestion_reply, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);

        ImageView ivHeaderBackground = view.findViewById(R.id.ivHeaderBackground);
        // Clips the header background image to its view's outline, so the image follows the shape
        // of that outline.
        ivHeaderBackground.setClipToOutline(true);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (userSuggestionReplyMenu != null) {
                    userSuggestionReplyMenu.cancel();
                }
            }
        });

        UserSuggestionReplyFragment userSuggestionReplyFragment = new UserSuggestionReplyFragment(context, replyMessage);
        userSuggestionReplyFragment.setOnGoodBtnListener(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Rating_Rate_Us"));
                Utils.showInAppRating(context);

                if (userSuggestionReplyMenu != null) {
                    userSuggestionReplyMenu.cancel();
                }
            }
        });
        userSuggestionReplyFragment.setOnBadBtnListener(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Rating_Contact_Us"));
                // Opens an email to support with an empty subject and body.
                Utils.sendEmail(context, "help@support.example", "", "");

                if (userSuggestionReplyMenu != null) {
                    userSuggestionReplyMenu.cancel();
                }
            }
        });
        userSuggestionReplyFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This layout uses a taller header than the other sheets, hence 76dp instead of 56dp.
        params.setMargins(0, (int)Utils.convertDpToPixel(76f, context), 0, 0);
        mainKv.addView(userSuggestionReplyFragment.getRootView(), params);

        userSuggestionReplyMenu = new BottomSheetDialog(context, R.style.SheetDialog_720);
        userSuggestionReplyMenu.setContentView(view);
        // Back press and outside taps will not dismiss this sheet. Only the close, good and bad
        // buttons remove it, and their cancel() calls still fire the cancel listener below.
        userSuggestionReplyMenu.setCancelable(false);
        userSuggestionReplyMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                userSuggestionReplyMenu = null;
            }
        });
        lockBottomSheetDialogDrag(userSuggestionReplyMenu);
        userSuggestionReplyMenu.show();
    }

    /**
     * Shows a permission prompt with the given title and description. onAllowAction may be null;
     * in that case Allow only records the event and closes the sheet.
     */
    public static void showAccessibilityDialog(Context context, String title, String desc, Runnable onAllowAction) {
        if (context == null) return;
        if (accessibilityMenu != null) {
            try {
                accessibilityMenu.cancel();
            } catch (Exception e) {
                //ignore
            } finally {
                accessibilityMenu = null;
                Log.d(TAG, "accessibilityMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        RelativeLayout mainKv = view.findViewById(R.id.rlRootView);

        PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment(context);
        permissionDialogFragment.setTitle(title);
        permissionDialogFragment.setDesc(desc);
        permissionDialogFragment.setAllowAction(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_WTP_DataCollection_Accept"));
                // The caller's action runs before the sheet is dismissed, so it executes while the
                // sheet is still showing.
                if (onAllowAction != null) {
                    onAllowAction.run();
                }
                if (accessibilityMenu != null) {
                    // dismiss() does not fire the cancel listener, so the field is cleared
                    // explicitly on the next line.
                    accessibilityMenu.dismiss();
                    accessibilityMenu = null;
                }
            }
        });
        permissionDialogFragment.setDenyAction(new Runnable() {
            @Override
            public void run() {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_WTP_DataCollection_Deny"));
                if (accessibilityMenu != null) {
                    // Deny also closes with dismiss() and clears the field by hand; it never runs
                    // onAllowAction.
                    accessibilityMenu.dismiss();
                    accessibilityMenu = null;
                }
            }
        });

        permissionDialogFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        mainKv.addView(permissionDialogFragment.getRootView(), params);

        accessibilityMenu = new BottomSheetDialog(context, R.style.SheetDialog_560);
        accessibilityMenu.setContentView(view);
        // Back press or an outside tap cancels the sheet. That path sends neither the accept nor
        // the deny event; only the cancel listener runs.
        accessibilityMenu.setCancelable(true);
        accessibilityMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                accessibilityMenu = null;
            }
        });
        lockBottomSheetDialogDrag(accessibilityMenu);
        accessibilityMenu.show();
    }

}
