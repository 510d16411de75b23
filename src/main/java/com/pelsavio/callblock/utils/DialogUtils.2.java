package com.pelsavio.callblock.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.Utils;

/**
 * Static helpers that build and show the app's bottom-sheet dialogs.
 */
public class DialogUtils
{
    private static String TAG = "DialogUtils";

    /**
     * Holds the one currently shown menu, or null. It is cleared on cancel, on a failed show, and
     * before a new menu replaces it.
     */
    private static BottomSheetDialog callerDetailMenu;

    /**
     * Values callers pass as pageFrom. Click handlers compare them with equals, so which analytics
     * event is sent depends on this string.
     */
    public static String pageFromBlockList = "pageFromBlockList";
    public static String pageFromContact = "pageFromContact";
    public static String pageFromNumberLookup = "pageFromNumberLookup";
    public static String pageFromRecentCalls = "pageFromRecentCalls";
    public static String pageFromSendMessage = "pageFromSendMessage";

    /**
     * Builds and shows the caller-detail bottom sheet for contactItem, replacing any menu already
     * open. A null context returns without doing anything. contactItem and pageFrom must not be
     * null. eventId and tag are used only by the Report action. onDismissListener fires on every
     * dismissal, cancels included.
     */
    public static void showCallerDetailMenu(final Context context, final ContactItem contactItem, final String eventId, final String pageFrom,
                                            int tag, DialogInterface.OnDismissListener onDismissListener)
    {
        if (context == null)
        {
            return;
        }

        // Only one caller-detail menu exists at a time. Any earlier one is cancelled first. The
        // reference is cleared in finally, so a failing cancel can never leave a stale dialog in
        // the field.
        if (callerDetailMenu != null)
        {
            try
            {
                callerDetailMenu.cancel();
            }
            catch (Exception ex)
            {
            }
            finally
            {
                callerDetailMenu = null;
                Log.d(TAG, "callerDetailMenu reset");
            }
        }

        // The page name is always this value, whatever pageFrom says.
        EventHelper.getInstanse().setPage("EV_Screen_RecentCall_SearchResult");

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_caller_detail, null);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancelling, rather than dismissing, also fires the cancel listener, which clears
                // the static reference.
                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout llRoot = view.findViewById(R.id.rlContainer);

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        RelativeLayout rlStatusWrapper = view.findViewById(R.id.rlStatusWrapper);

        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(contactItem.name);

        TextView tvNumber = view.findViewById(R.id.tvNumber);
        tvNumber.setText(contactItem.number);

        // TextUtils.isEmpty covers both null and "". Either way the number is masked and the name
        // shows as hidden.
        if (TextUtils.isEmpty(contactItem.number))
        {
            tvName.setText(R.string.main_callblock_recent_call_hidden_name);
            tvNumber.setText("*************");
        }

        // This runs after the empty-number check. If name and number are both null or both empty,
        // "unknown" replaces the "hidden" name set just above. TextUtils.equals treats two nulls
        // as equal.
        if (TextUtils.equals(contactItem.name, contactItem.number))
        {
            tvName.setText(R.string.main_callblock_recent_call_unknown_name);
        }

        TextView tvDesc = view.findViewById(R.id.tvDesc);
        LinearLayout llToolbar = view.findViewById(R.id.llToolbar);

        RelativeLayout btnCall = view.findViewById(R.id.btnCall);
        btnCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(String.format("tel:%s", contactItem.number)));
                // Without phone permission, the dial intent is handed to MainActivity before the
                // permission is requested, instead of being started here.
                if (Permission.checkPhonePermission())
                {
                    context.startActivity(callIntent);
                }
                else
                {
                    MainActivity.getInstance().setGrantPhonePermissionCallbackIntent(callIntent);
                    Permission.grantPhonePermission(MainActivity.getInstance());
                }

                // pageFrom must not be null, or every click handler throws here. A page with no
                // matching branch sends no event but still closes the menu.
                if (pageFrom.equals(pageFromNumberLookup))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_NumberLookup_Call"));
                }
                else if (pageFrom.equals(pageFromContact))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Contact_Call"));
                }
                else if (pageFrom.equals(pageFromRecentCalls))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_Call"));
                }
                else if (pageFrom.equals(pageFromSendMessage))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SendMessage_Call"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnMute = view.findViewById(R.id.btnMute);
        btnMute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mute dialog gets a no-op listener, so nothing here reacts to its result.
                showMuteDialog(context, contactItem.number, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });

                // The mute event is only sent when the menu was opened from the send-message page.
                if (pageFrom.equals(pageFromSendMessage))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Mute"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnUnmute = view.findViewById(R.id.btnUnmute);
        btnUnmute.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showUnmuteDialog(context, contactItem.number, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });

                if (pageFrom.equals(pageFromSendMessage))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_Unmute"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnMessage = view.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // If no app can handle the SMS intent, the failure is only logged. The event is
                // still sent and the menu still closes.
                try
                {
                    Intent messageIntent = new Intent(Intent.ACTION_SENDTO);
                    messageIntent.setData(Uri.parse(String.format("smsto:%s", contactItem.number)));
                    messageIntent.putExtra("sms_body", "");
                    context.startActivity(messageIntent);
                }
                catch (Exception e)
                {
                    Log.e(TAG, e.getMessage());
                }

                if (pageFrom.equals(pageFromNumberLookup))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_NumberLookup_Message"));
                }
                else if (pageFrom.equals(pageFromContact))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Contact_Message"));
                }
                else if (pageFrom.equals(pageFromRecentCalls))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_Message"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnBlock = view.findViewById(R.id.btnBlock);
        btnBlock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CallHelper.blockNumber(contactItem.name, contactItem.number);

                if (pageFrom.equals(pageFromNumberLookup))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_NumberLookup_Block"));
                }
                else if (pageFrom.equals(pageFromContact))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Contact_Block"));
                }
                else if (pageFrom.equals(pageFromRecentCalls))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_Block"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnUnBlock = view.findViewById(R.id.btnUnBlock);
        btnUnBlock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CallHelper.unblockNumber(contactItem.number);

                if (pageFrom.equals(pageFromNumberLookup))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_NumberLookup_Unblock"));
                }
                else if (pageFrom.equals(pageFromBlockList))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_Unblock"));
                }
                else if (pageFrom.equals(pageFromContact))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Contact_Unblock"));
                }
                else if (pageFrom.equals(pageFromRecentCalls))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_Unblock"));
                }

                if (callerDetailMenu != null)
                {
                    callerDetailMenu.cancel();
                }
            }
        });

        RelativeLayout btnReport = view.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Unlike the other buttons, Report does not close the menu right away. The menu is
                // cancelled only when the report dialog runs this callback.
                DialogUtils.showReportCallDialog(context, contactItem, eventId, tag, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (callerDetailMenu != null)
                        {
                            callerDetailMenu.cancel();
                        }
                    }
                });

                if (pageFrom.equals(pageFromNumberLookup))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_NumberLookup_Report"));
                }
                else if (pageFrom.equals(pageFromBlockList))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_Report"));
                }
                else if (pageFrom.equals(pageFromContact))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Contact_Report"));
                }
                else if (pageFrom.equals(pageFromRecentCalls))
                {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_RecentCall_Report"));
                }
            }
        });

        // result 3 marks a blocked number
        if (BlockedDBHelper.getInstance().isBlocked(contactItem.number))
        {
            // This writes into the caller's ContactItem, so the original lookup code is lost for
            // this object and any later use of it sees 3.
            contactItem.result = 3;
        }

        // Any exception while styling is logged and swallowed. The dialog is still built and shown
        // with whatever state was applied before the failure.
        try
        {
            // For blocked numbers, Call, Message and Block are hidden and only Unblock is shown.
            // The weight sum drops from 4 to 2 to match the shorter toolbar.
            if (contactItem.result == 3)
            {
                btnCall.setVisibility(View.GONE);

                btnMessage.setVisibility(View.GONE);
                tvDesc.setText(R.string.main_callblock_recent_call_desc_block);

                btnBlock.setVisibility(View.GONE);
                btnUnBlock.setVisibility(View.VISIBLE);
                llToolbar.setWeightSum(2);

                ivStatus.setImageResource(R.drawable.img_popup_blocked_l);
                rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
            }
            else
            {
                btnBlock.setVisibility(View.VISIBLE);
                btnUnBlock.setVisibility(View.GONE);
                // Four toolbar slots for the unblocked layout.
                llToolbar.setWeightSum(4);

                // Mute and Unmute visibility is set only when the context is SendMessageActivity.
                // There, Message is hidden and exactly one of Mute or Unmute is shown, chosen by
                // the stored mute state.
                if (context instanceof SendMessageActivity)
                {
                    btnMessage.setVisibility(View.GONE);

                    if (KeywordDBHelper.getInstance().isMutePhoneNumber(contactItem.number))
                    {
                        btnMute.setVisibility(View.GONE);
                        btnUnmute.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        btnMute.setVisibility(View.VISIBLE);
                        btnUnmute.setVisibility(View.GONE);
                    }
                }

                // The status icon is only made visible when the number is not blocked. In the
                // blocked case only the icon image and header background are changed.
                ivStatus.setVisibility(View.VISIBLE);
                // Pick the description, icon and header colour by lookup result code
                switch (contactItem.result)
                {
                    // Codes 2 and 2002 share the orange "annoying" look. Codes 1 and 1005 share
                    // the green company look, and code 4 looks the same as the default.
                    case 2:
                    case 2002:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_annoying);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_spam_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    case 7:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_one_time);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_veri_code_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case 1001:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_government);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_org_school_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 1002:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_medical);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_medical_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 1003:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_food);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_food_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 1004:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_transport);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_transport_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 1005:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 1:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 2001:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_scam);
                        tvDesc.setTextColor(context.getColor(R.color.red));
                        ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                        break;
                    case 2003:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_advertisement);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_spam_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    // A private number is masked the same way as an empty number. Every action
                    // button is greyed to half alpha and made unclickable, but stays visible.
                    case 6:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_private);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_private_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);

                        // This overrides the name and number set earlier from contactItem.
                        tvName.setText(R.string.main_callblock_recent_call_hidden_name);
                        tvNumber.setText("*************");

                        btnCall.setClickable(false);
                        btnCall.setAlpha(0.5f);

                        btnMute.setClickable(false);
                        btnMute.setAlpha(0.5f);

                        btnUnmute.setClickable(false);
                        btnUnmute.setAlpha(0.5f);

                        btnBlock.setClickable(false);
                        btnBlock.setAlpha(0.5f);

                        btnMessage.setClickable(false);
                        btnMessage.setAlpha(0.5f);

                        btnReport.setClickable(false);
                        btnReport.setAlpha(0.5f);
                        break;
                    case 8:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_reported);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_reported_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case 9:
                        // Codes 9 and 10 also replace the displayed name, overriding the name
                        // chosen above.
                        tvName.setText(R.string.main_callblock_recent_call_communication_name);
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_veri_code_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case 10:
                        tvName.setText(R.string.main_callblock_recent_call_international_name);
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_international);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_international_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    case 101:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_contact);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case 4:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_tbc);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_private_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                        break;
                    default:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_tbc);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_private_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                        break;
                }
            }

        }
        catch (Exception ex)
        {
            Log.e(TAG, ex.getMessage());
        }

        Log.d(TAG, "contactItem.result = " + contactItem.result);

        // The dialog is created only after the view is fully configured. Its OnCancelListener is
        // what keeps the static field in sync.
        callerDetailMenu = new BottomSheetDialog(context, R.style.SheetDialog_500);
        callerDetailMenu.setContentView(view);
        callerDetailMenu.setOnDismissListener(onDismissListener);
        // Dialog.cancel() fires this listener and then the caller's dismiss listener. Clearing the
        // field here keeps the buttons' null checks from cancelling a dialog that is already gone.
        callerDetailMenu.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                callerDetailMenu = null;
            }
        });
        lockBottomSheetDialogDrag(callerDetailMenu);

        // show() throws BadTokenException when the context's window token is no longer valid. The
        // field is reset so the next call does not try to cancel a dialog that never appeared.
        try
        {
            callerDetailMenu.show();
        }
        catch (WindowManager.BadTokenException ex)
        {
            Log.e(TAG, ex.getMessage());
            callerDetailMenu = null;
        }
    }

    /**
     * Delegates to the four-argument overload with empty strings for both text arguments.
     */
    public static void showAddNumberMenu(final Context context, DialogInterface.OnDismissListener onDismissListener)
    {
        showAddNumberMenu(context, "", "", onDismissListener);
    }

    /**
     * Delegates to the four-argument overload with empty strings for both text arguments.
     */
    public static void showAddApproveNumberMenu(final Context context, DialogInterface.OnDismissListener onDismissListener)
    {
        showAddApproveNumberMenu(context, "", "", onDismissListener);
    }
}
