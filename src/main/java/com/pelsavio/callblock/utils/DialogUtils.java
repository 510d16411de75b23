package com.pelsavio.callblock.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsavio.callblock.BlockedDBHelper;
import com.pelsavio.callblock.CallHelper;
import com.pelsavio.callblock.KeywordDBHelper;
import com.pelsavio.callblock.MainApplication;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.SMSHelper;
import com.pelsavio.callblock.SMSHistoryDBHelper;
import com.pelsavio.callblock.VirtualPhoneSMSDBHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.SendMessageActivity;
import com.pelsavio.callblock.adapter.ContactAdapter;
import com.pelsavio.callblock.adapter.ReceiverListAdapter;
import com.pelsavio.callblock.adapter.RegionAdapter;
import com.pelsavio.callblock.customview.ActionDialog;
import com.pelsavio.callblock.customview.CallCheckResultPopupView;
import com.pelsavio.callblock.customview.CheckNewsResultDialog;
import com.pelsavio.callblock.customview.CommonDialog;
import com.pelsavio.callblock.customview.CommonMultiActionDialog;
import com.pelsavio.callblock.customview.DeleteNumberDialog;
import com.pelsavio.callblock.customview.IMUrlResultPopupView;
import com.pelsavio.callblock.customview.PromoDialog;
import com.pelsavio.callblock.customview.PromoLicenseDialog;
import com.pelsavio.callblock.customview.RedeemSuccessDialog;
import com.pelsavio.callblock.customview.ReportBaseDialog;
import com.pelsavio.callblock.customview.ReportCallDialog;
import com.pelsavio.callblock.customview.ReportMessageCategoryDialog;
import com.pelsavio.callblock.customview.ReportMessageDialog;
import com.pelsavio.callblock.customview.ReportScamCheckDialog;
import com.pelsavio.callblock.customview.SMSCheckResultPopupView;
import com.pelsavio.callblock.customview.TestPanelDialog;
import com.pelsavio.callblock.fragment.AddApprovedWebsiteFragment;
import com.pelsavio.callblock.fragment.AddBlockedWebsiteFragment;
import com.pelsavio.callblock.fragment.CheckIDResultFragment;
import com.pelsavio.callblock.fragment.CheckNewsSingleResultFragment;
import com.pelsavio.callblock.fragment.CheckTextResultFragment;
import com.pelsavio.callblock.fragment.ContactFragment;
import com.pelsavio.callblock.fragment.ExpiredFragment;
import com.pelsavio.callblock.fragment.ImproveFormFragment;
import com.pelsavio.callblock.fragment.Join2ndPhoneWaitingFragment;
import com.pelsavio.callblock.fragment.NewsCenterFragment;
import com.pelsavio.callblock.fragment.PermissionDialogFragment;
import com.pelsavio.callblock.fragment.RatingFragment;
import com.pelsavio.callblock.fragment.RegionFragment;
import com.pelsavio.callblock.fragment.ReportSuccessFragment;
import com.pelsavio.callblock.fragment.SurveyFinishedFragment;
import com.pelsavio.callblock.fragment.UserSuggestionReplyFragment;
import com.pelsavio.callblock.model.ContactItem;
import com.pelsavio.callblock.model.KeywordGroup;
import com.pelsavio.callblock.model.MessageHistoryItem;
import com.pelsavio.callblock.model.MessageThreadItem;
import com.pelsavio.callblock.model.NewsArticleItem;
import com.pelsavio.callblock.receiver.CallIncomingReceiver;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.callblock.settings.EmergencyContact;
import com.pelsavio.callblock.utils.task.LoadSMSTask;
import com.pelsavio.callblock.utils.task.LoadSystemSMSTask;
import com.pelsavio.callblock.utils.task.LoadVirtualSMSTask;
import com.pelsavio.caringcircle.ProfileIconHelper;
import com.pelsavio.deepfake.ui.DeepfakeReportImageDialog;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Payload.base.Message;
import com.pelsavio.tmcmodule.data.Response.CheckLineIdResponse;
import com.pelsavio.tmcmodule.data.Response.CheckNewsResponse;
import com.pelsavio.tmcmodule.data.Response.CheckPhoneNumberResponse;
import com.pelsavio.tmcmodule.data.Response.CheckSMSMessageResponse;
import com.pelsavio.tmcmodule.data.Response.ReportEventIdResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.UserSuggestionResponse;
import com.pelsavio.tmcmodule.data.Response.base.Image;
import com.pelsavio.tmcmodule.data.Response.base.URL;
import com.pelsavio.tmcmodule.data.Response.base.Video;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.ToastUtil;
import com.pelsavio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 显示各种对话框的工具类
 *
 * Static helpers that build and show the app's bottom-sheet menus, alert dialogs and popups:
 * confirmation and action dialogs, call, SMS and report popups, result and prompt dialogs,
 * permission info, redeem success, promo, version control, news center, expiry and survey
 * finished dialogs, and the license promo and survey dialogs.
 *
 * Keeps static references to the dialogs and menus the class shows, along with the page
 * identifier strings. Each dialog kind is held in its own static field, so at most one of each
 * is open at a time; sheets of different kinds use separate fields and can be open together.
 * Each show method cancels the previous dialog of its kind before building a new one, so two
 * dialogs of the same kind never stack. The field holds the most recently shown dialog of its
 * kind, so that button handlers and later calls can close it. The dismiss and cancel listeners
 * set the field back to null, so it never points at a closed dialog.
 *
 * Dialogs and their views must be created on the UI thread.
 */
public class DialogUtils {
    /**
     * Not final, so the log tag can be reassigned while the class is loaded.
     */
    private static String TAG = "DialogUtils";

    /**
     * Every dialog field is static, so it starts as null and stays shared across the whole process
     * until reassigned. Code that reads one must allow for null before the first assignment. A
     * Dialog keeps a reference to the Context it was built with, so a stored dialog keeps that
     * Context reachable.
     */
    private static BottomSheetDialog loadingMenu;
    private static BottomSheetDialog checkTextResultMenu;
    private static BottomSheetDialog checkURLResultMenu;
    private static BottomSheetDialog checkIDResultMenu;
    private static BottomSheetDialog checkNewsSingleResultMenu;
    /**
     * Unlike its neighbours, this field is typed as CheckNewsResultDialog rather than
     * BottomSheetDialog, so only that class or its subclasses can be stored here.
     */
    private static CheckNewsResultDialog checkNewsResultMenu;
    /**
     * Shared by both showBottomInfoDialog variants and cleared by their cancel listeners.
     * showReadNotificationExplainDialog also cancels it.
     */
    private static BottomSheetDialog bottomInfoMenu;
    private static BottomSheetDialog surveyFinishedMenu;
    private static BottomSheetDialog ratingMenu;

    private static BottomSheetDialog smsFilterDataCollection;
    /**
     * Each field holds the currently shown sheet of its kind, or null. It is reset to null on
     * cancel, and also when a replaced or dismissed sheet is cleaned up.
     */
    private static BottomSheetDialog addBlockNumberMenu;
    private static BottomSheetDialog addApproveNumberMenu;
    private static AlertDialog showCheckKeywordFilterDialog;//提示添加关键字过滤规则的dialog
    private static AlertDialog deleteKeywordDialog;

    private static BottomSheetDialog shareToCheckConfirmPopup;
    private static BottomSheetDialog addBlockWebsiteMenu;
    private static BottomSheetDialog addApproveWebsiteMenu;

    private static Dialog scamCheckTutorialDialog;//显示教程图片
    private static BottomSheetDialog permissionInfoMenu;

    private static AlertDialog unmuteDialog;
    private static AlertDialog muteDialog;
    private static AlertDialog reportDialog;
    private static AlertDialog deleteAllJunkDialog;
    private static AlertDialog deleteSingleMessageThreadDialog;
    private static AlertDialog hideMultiMessageThreadDialog;
    private static AlertDialog multiActionDialog;
    private static BottomSheetDialog receiverListMenu;
    private static AlertDialog redeemDialog;
    private static AlertDialog vcDialog;
    /**
     * Shared by showErrorDialog and showInfoDialog, so either one replaces the other. It is not
     * cleared on dismiss, only when the next error or info dialog takes its place.
     */
    private static AlertDialog errorDialog;
    private static BottomSheetDialog invitationQRDialog;
    private static BottomSheetDialog reportSuccessDialog;
    private static BottomSheetDialog promoMenu;
    /**
     * Each field holds the one sheet of its kind that is currently showing, or null; because they
     * are static they keep the sheet and its Context reachable until cleared.
     */
    private static BottomSheetDialog regionMenu;
    private static AlertDialog promoSmsMenu;
    private static BottomSheetDialog addCircleMemberMenu;
    private static BottomSheetDialog contactMenu;
    private static BottomSheetDialog accessibilityMenu;
    private static AlertDialog setupDefaultSmsDialog;
    private static BottomSheetDialog join2ndPhoneWaitingFormMenu;
    private static BottomSheetDialog improveFormMenu;
    private static BottomSheetDialog expiredMenu;
    private static Dialog previewImageDialog;
    private static AlertDialog licensePromoDialog;
    private static Dialog readNotificationPromoDialog;
    private static DeepfakeReportImageDialog deepfakeReportImageDialog;
    /**
     * These fields are read when a button is clicked, not when it is created. A handler therefore
     * acts on whichever dialog of that kind is current at that moment.
     */
    private static ReportMessageDialog reportMessageDialog;
    private static Dialog scamCheckTipsDialog;//提示显示的图做诈骗检测
    private static AlertDialog deleteBlockNumberDialog;
    private static BottomSheetDialog addScamAlertNumberMenu;
    /**
     * Holds the one currently shown menu, or null. It is cleared on cancel, on a failed show, and
     * before a new menu replaces it.
     */
    private static BottomSheetDialog callerDetailMenu;
    private static BottomSheetDialog newsCenterMenu;
    private static BottomSheetDialog scamAlertSurveyDialog;
    private static BottomSheetDialog scamAlertSurveyFeedbackDialog;
    /**
     * Shared by showMessageDetailMenu and showCheckURLResultMenu, so opening either one cancels
     * whichever of the two is open.
     */
    private static BottomSheetDialog messageDetailMenu;
    private static BottomSheetDialog userSuggestionReplyMenu;
    private static AlertDialog actionDialog;
    private static BottomSheetDialog chatbotDisclaimer;
    private static AlertDialog deleteMultiMessageDialog;
    private static AlertDialog blockSingleMessageThreadDialog;
    private static AlertDialog deleteMultiMessageThreadDialog;
    private static AlertDialog testDialog;
    private static AlertDialog deleteAudioMessageDialog;
    /**
     * This field and scamCheckReportImageDialog share the ReportScamCheckDialog type but are
     * separate references, so assigning one leaves the other untouched.
     */
    private static ReportScamCheckDialog videoReportDialog;

    /**
     * Each page identifier's value equals its own field name, for example "pageFromContact". The
     * fields are public, static and not final, so any class can reassign them at runtime.
     * Values callers pass as pageFrom. Click handlers compare them with equals, so which analytics
     * event is sent depends on this string, and pageFrom must not be null in the methods that
     * read it.
     */
    public static String pageFromBlockList = "pageFromBlockList";
    public static String pageFromContact = "pageFromContact";
    public static String pageFromJunkMessage = "pageFromJunkMessage";
    public static String pageFromNumberLookup = "pageFromNumberLookup";
    public static String pageFromRecentCalls = "pageFromRecentCalls";
    public static String pageFromRecentMessage = "pageFromRecentMessage";
    public static String pageFromRiskCheck = "pageFromRiskCheck";
    public static String pageFromSendMessage = "pageFromSendMessage";

    private static ReportMessageCategoryDialog reportMessageCategoryDialog;
    private static ReportScamCheckDialog scamCheckReportImageDialog;
    private static ReportCallDialog reportCallDialog;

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
            contactItem.result = CallHelper.RESULT_BLOCK;
        }

        // Any exception while styling is logged and swallowed. The dialog is still built and shown
        // with whatever state was applied before the failure.
        try
        {
            // For blocked numbers, Call, Message and Block are hidden and only Unblock is shown.
            // The weight sum drops from 4 to 2 to match the shorter toolbar.
            if (contactItem.result == CallHelper.RESULT_BLOCK)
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
                    case CallHelper.RESULT_WARN:
                    case CallHelper.RESULT_WARN_ANNOYING:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_annoying);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_spam_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    case CallHelper.RESULT_ONE_TIME_CODE:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_one_time);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_veri_code_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case CallHelper.RESULT_OK_GOV:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_government);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_org_school_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_OK_MEDICAL:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_medical);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_medical_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_OK_FOOD:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_food);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_food_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_OK_TRANS:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_transport);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_transport_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_OK_BUSINESS:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_OK:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_company);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_WARN_SCAM:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_scam);
                        tvDesc.setTextColor(context.getColor(R.color.red));
                        ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                        break;
                    case CallHelper.RESULT_WARN_ADVERTISEMENT:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_advertisement);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_spam_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    // A private number is masked the same way as an empty number. Every action
                    // button is greyed to half alpha and made unclickable, but stays visible.
                    case CallHelper.RESULT_PRIVATE:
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
                    case CallHelper.RESULT_REPORTED:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_reported);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_reported_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case CallHelper.RESULT_NO_INCOMING:
                        // Codes 9 and 10 also replace the displayed name, overriding the name
                        // chosen above.
                        tvName.setText(R.string.main_callblock_recent_call_communication_name);
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_no_incoming);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.img_popup_veri_code_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_blue);
                        break;
                    case CallHelper.RESULT_INTERNATIONAL:
                        tvName.setText(R.string.main_callblock_recent_call_international_name);
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_international);
                        tvDesc.setTextColor(context.getColor(R.color.orange));
                        ivStatus.setImageResource(R.drawable.img_popup_international_num_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_orange);
                        break;
                    case CallHelper.RESULT_OK_CONTACT:
                        tvDesc.setText(R.string.main_callblock_recent_call_desc_contact);
                        tvDesc.setTextColor(context.getColor(R.color.grey_8E8E8E));
                        ivStatus.setImageResource(R.drawable.icon_popup_safe_call_l);
                        rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                        break;
                    case CallHelper.RESULT_TBC:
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

    public static void showUnblockNumberDialog(final Context context, final String number, final View.OnClickListener onDeleteListener) {
        if (context == null) return;

        // A dialog of this kind may still be open. Any exception from cancel() is swallowed, and
        // the finally block always clears the field, so a failed cancel never stops the new dialog
        // from opening.
        if (deleteBlockNumberDialog != null)
            try {
                deleteBlockNumberDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteBlockNumberDialog = null;
                Log.d(TAG, "deleteBlockNumberDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        DeleteNumberDialog dialog = new DeleteNumberDialog(context);

        dialog.setTitle(context.getString(R.string.main_callblock_remove_block_number_dialog_title));
        dialog.setMessage(context.getString(R.string.main_callblock_remove_block_number_dialog_desc));
        // The number is unblocked before the caller's listener runs, so the listener sees the
        // updated state. This handler dismisses the dialog without a null check, because show()
        // has set the field by the time a click can arrive.
        dialog.setBtnDelete(context.getString(R.string.main_callblock_recent_call_dialog_unblock), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallHelper.unblockNumber(number);
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(view);
                }
                deleteBlockNumberDialog.dismiss();
            }
        });

        dialog.setBtnNo(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBlockNumberDialog.dismiss();
                deleteBlockNumberDialog = null;
            }
        });

        builder.setView(dialog.getRootView());
        // Both listeners clear the field, whether the dialog closes through a button, the back key
        // or a touch outside it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteBlockNumberDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteBlockNumberDialog = null;
            }
        });

        deleteBlockNumberDialog = builder.show();
    }

    /**
     * keywordGroup must be non-null, because its displayString and keywords are read without a
     * check.
     */
    public static void showDeleteKeywordDialog(final Context context, final KeywordGroup keywordGroup, final KeywordDBHelper.SortInto sortInto, final View.OnClickListener onDeleteListener) {
        if (context == null) return;

        if (deleteKeywordDialog != null)
            try {
                deleteKeywordDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteKeywordDialog = null;
                Log.d(TAG, "deleteKeywordDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);

        // Only JUNK and APPROVE have text. Any other SortInto value leaves the title and message
        // as CommonDialog sets them.
        switch (sortInto) {
            case JUNK:
                dialog.setTitle(context.getString(R.string.keyword_filter_delete_block_title));
                dialog.setMessage(String.format(context.getString(R.string.keyword_filter_delete_block_desc), keywordGroup.displayString));
                break;
            case APPROVE:
                dialog.setTitle(context.getString(R.string.keyword_filter_delete_approve_title));
                dialog.setMessage(String.format(context.getString(R.string.keyword_filter_delete_approve_desc), keywordGroup.displayString));
                break;
        }

        dialog.setBtnAction(context.getString(R.string.keyword_filter_delete_remove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword table is matched on the enum's ordinal, so reordering the SortInto
                // constants changes which rows get removed.
                KeywordDBHelper.getInstance().removeKeyword(keywordGroup.keywords, sortInto.ordinal());
                if (deleteKeywordDialog != null) {
                    deleteKeywordDialog.dismiss();
                    deleteKeywordDialog = null;
                }
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteKeywordDialog != null) {
                    deleteKeywordDialog.dismiss();
                    deleteKeywordDialog = null;
                }
            }
        });

        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteKeywordDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteKeywordDialog = null;
            }
        });
        // With cancelable set to false, the back key and outside touches do nothing, so only the
        // two buttons can close this dialog.
        builder.setCancelable(false);
        deleteKeywordDialog = builder.show();
    }

    public static void showDeleteAllJunkDialog(final Context context, final Runnable onAcceptClicked) {
        if (context == null) return;

        if (deleteAllJunkDialog != null)
            try {
                deleteAllJunkDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteAllJunkDialog = null;
                Log.d(TAG, "deleteAllJunkDialog reset");
            }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);

        dialog.setTitle(context.getString(R.string.main_sms_filter_junk_delete_all_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_junk_delete_all_dialog_desc));

        // The analytics event is sent first, then the caller's action runs, and the dialog is
        // dismissed last.
        dialog.setBtnAction(context.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Popup_Clear_Junk"));
                if (onAcceptClicked != null) {
                    onAcceptClicked.run();
                }
                deleteAllJunkDialog.dismiss();
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteAllJunkDialog != null) {
                    deleteAllJunkDialog.dismiss();
                    deleteAllJunkDialog = null;
                }
            }
        });

        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteAllJunkDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteAllJunkDialog = null;
            }
        });
        builder.setCancelable(false);
        deleteAllJunkDialog = builder.show();
    }

    /**
     * Unlike the delete dialogs, an open multiActionDialog is not cancelled here. This method and
     * showMessageThreadActionDialog share that field, so the newest dialog replaces the reference.
     * Buttons appear in this order: Delete (SMS filter permission only), Copy and Report
     * (showReport only), then Share.
     */
    public static void showMessageActionDialog(final Context context, final MessageHistoryItem messageHistoryItem, final boolean showReport, final Runnable onDeleteClicked) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonMultiActionDialog dialog = new CommonMultiActionDialog(context);

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            // onDeleteClicked is called without a null check, so callers must pass a non-null
            // Runnable whenever the SMS filter permission is granted.
            dialog.addBtn(Global.sharedContext.getString(R.string.delete), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog delete " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Delete"));
                    onDeleteClicked.run();
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            });
        }

        if (showReport) {
            dialog.addBtn(Global.sharedContext.getString(R.string.copy), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog copy " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Copy"));
                    // The toast cast requires context to be an Activity whenever showReport is
                    // true.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", messageHistoryItem.message);
                    clipboardManager.setPrimaryClip(clip);
                    ToastUtil.showToast((Activity) context, "", Global.sharedContext.getString(R.string.send_message_text_copied), ToastUtil.Style.WHITE);
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            }).addBtn(Global.sharedContext.getString(R.string.send_message_action_report), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog report " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Report"));
                    // The filter source stored for this message's uri is passed on, so the report
                    // dialog knows how the message was classified.
                    Message.FilterBy filterBy = SMSHistoryDBHelper.getInstance().getFieldResultFrom(messageHistoryItem.uri);
                    showReportMessageCategoryDialog(context, messageHistoryItem.message, messageHistoryItem.address, messageHistoryItem.result, filterBy, null);
                    if (multiActionDialog != null) {
                        multiActionDialog.dismiss();
                    }
                    multiActionDialog = null;
                }
            });
        }

        dialog.addBtn(Global.sharedContext.getString(R.string.send_message_action_share), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "showMessageThreadActionDialog share " + messageHistoryItem.uri + " " + messageHistoryItem.message);
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Message_Share"));
                if (SMSHelper.isMMS(messageHistoryItem)) {
                    String[] strings = messageHistoryItem.uri.split("/");
                    String id = strings[strings.length - 1];
                    // An MMS with a null or empty attachment list is shared as plain text.
                    // Otherwise only the first attachment's MIME type is used, even if there are
                    // several. getAttachment is queried again for each of these reads.
                    if (SMSHelper.getAttachment(id).attachments == null || SMSHelper.getAttachment(id).attachments.isEmpty()) {
                        Utils.shareTextToOtherApp(context, "", messageHistoryItem.message);
                    } else {
                        String mimeType = SMSHelper.getAttachment(id).attachments.get(0).mimeType;
                        Utils.shareMIMEToOtherApp(context, messageHistoryItem, mimeType);
                    }
                } else {
                    Utils.shareTextToOtherApp(context, "", messageHistoryItem.message);
                }
                if (multiActionDialog != null) {
                    multiActionDialog.dismiss();
                }
                multiActionDialog = null;
            }
        });

        builder.setView(dialog.getRootView());
        multiActionDialog = builder.show();
    }

    /**
     * dataSource decides the store. A LoadVirtualSMSTask means the virtual-phone database;
     * anything else means the system SMS/MMS provider. The delete and mark-read buttons, and the
     * title, are added only with the SMS filter permission. Block/unblock and mute/unmute are
     * always offered, except block for group chats.
     */
    public static void showMessageThreadActionDialog(final Context context, final LoadSMSTask dataSource, final MessageThreadItem messageThreadItem, final Runnable onDelete, final Runnable onMute, final Runnable onUnmute, final Runnable onRead) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonMultiActionDialog dialog = new CommonMultiActionDialog(context);

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            dialog.setTitle(String.format(Global.sharedContext.getString(R.string.message_thread_title), messageThreadItem.name)).addBtn(Global.sharedContext.getString(R.string.message_thread_action_delete), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog delete " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Delete"));
                    // Delete does not act at once. It opens a second confirmation dialog and
                    // closes this one straight away. The confirmation callback captures only the
                    // final parameters, not multiActionDialog.
                    showDeleteSingleMessageThreadDialog(context, messageThreadItem.name, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion runs on AsyncTask's background executor, so onDelete also
                            // runs off the main thread. It must post to the UI thread itself
                            // before touching views.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataSource instanceof LoadVirtualSMSTask) {
                                        VirtualPhoneSMSDBHelper.getInstance().deleteSms(messageThreadItem.messages);
                                    } else {
                                        SMSHelper.deleteSystemSMSMMS(messageThreadItem.messages);
                                    }
                                    if (onDelete != null) {
                                        onDelete.run();
                                    }
                                    // If the system SMS load is still running, it is cancelled and
                                    // started again, so the list it builds is read after the
                                    // deletion rather than before. A virtual data source never
                                    // triggers this.
                                    if (!(dataSource instanceof LoadVirtualSMSTask) && !LoadSystemSMSTask.getInstance().isDone()) {
                                        LoadSystemSMSTask.getInstance().cancel();
                                        LoadSystemSMSTask.getInstance().execute();
                                    }
                                }
                            });
                        }
                    });
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }
        // if the address is group chat, not show block option
        if (!messageThreadItem.address.contains(",")) {
            // Block or unblock is chosen from the blocked state at the moment the dialog opens. It
            // is not checked again on click.
            if (BlockedDBHelper.getInstance().isBlocked(messageThreadItem.address)) {
                dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_unblock), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "showMessageThreadActionDialog unblock " + messageThreadItem.address);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Unblock"));
                        // Unblocking runs on the calling thread and needs no confirmation.
                        // Blocking below asks first and then writes on a background thread.
                        BlockedDBHelper.getInstance().removeBlockedNumber(messageThreadItem.address);
                        multiActionDialog.dismiss();
                        multiActionDialog = null;
                    }
                });
            } else {
                dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_block), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "showMessageThreadActionDialog block " + messageThreadItem.address);
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Block"));
                        showBlockSingleMessageThreadDialog(context, messageThreadItem.name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both the thread's display name and its address are
                                        // stored with the block entry.
                                        BlockedDBHelper.getInstance().addBlockedNumber(messageThreadItem.name, messageThreadItem.address);
                                    }
                                });
                            }
                        });
                        multiActionDialog.dismiss();
                        multiActionDialog = null;
                    }
                });
            }
        }

        // A muted sender is stored as a keyword row. The row is keyed by the address, with filter
        // type PHONE_NUMBER and sort MUTE, both stored as enum ordinals. Unmute removes it by
        // address and the MUTE ordinal.
        if (KeywordDBHelper.getInstance().isMutePhoneNumber(messageThreadItem.address)) {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_unmute), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog unmute " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Unmute"));
                    KeywordDBHelper.getInstance().removeKeyword(messageThreadItem.address, KeywordDBHelper.SortInto.MUTE.ordinal());
                    if (onUnmute != null) {
                        onUnmute.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        } else {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_mute), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog mute " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_Mute"));
                    KeywordDBHelper.getInstance().addKeyword(messageThreadItem.address, KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(), KeywordDBHelper.SortInto.MUTE.ordinal());
                    if (onMute != null) {
                        onMute.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }

        if (Permission.checkPermission(Permission.Feature.SMSFilter)) {
            dialog.addBtn(Global.sharedContext.getString(R.string.message_thread_action_read), Global.sharedContext.getColor(R.color.black), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "showMessageThreadActionDialog read " + messageThreadItem.address);
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Chat_MarkRead"));
                    // Mark-read runs on the calling thread, unlike delete. The onRead callback
                    // runs after the store has been updated.
                    if (dataSource instanceof LoadVirtualSMSTask) {
                        VirtualPhoneSMSDBHelper.getInstance().setSMSRead(messageThreadItem.messages);
                    } else {
                        SMSHelper.setSystemSMSMMSRead(messageThreadItem.messages);
                    }
                    if (onRead != null) {
                        onRead.run();
                    }
                    multiActionDialog.dismiss();
                    multiActionDialog = null;
                }
            });
        }
        builder.setView(dialog.getRootView());
        multiActionDialog = builder.show();
    }

    public static void showDeleteSingleMessageThreadDialog(final Context context, String name, View.OnClickListener onDeleteListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "showDeleteSingleMessageThreadDialog");
        // The previous dialog is cancelled, and any exception from that is ignored. The finally
        // block clears the field whatever happens, so a fresh dialog is always built below.
        // cancel() also fires the old dialog's own cancel and dismiss listeners, which clear the
        // same field.
        if (deleteSingleMessageThreadDialog != null) {
            try {
                deleteSingleMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                deleteSingleMessageThreadDialog = null;
                Log.d(TAG, "deleteSingleMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.message_thread_delete_single_title));
        dialog.setMessage(String.format(context.getString(R.string.message_thread_delete_single_desc2),
                name));
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes, and the field is read again right
                // after it returns. The callback must not reopen this same dialog, or the new one
                // would be the one dismissed.
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                // dismiss() fires the OnDismissListener below, which already clears the field. The
                // assignment that follows repeats that.
                deleteSingleMessageThreadDialog.dismiss();
                deleteSingleMessageThreadDialog = null;
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSingleMessageThreadDialog.dismiss();
                deleteSingleMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                deleteSingleMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                deleteSingleMessageThreadDialog = null;
            }
        });
        // show() both creates and displays the dialog. The field is assigned only after it
        // returns.
        deleteSingleMessageThreadDialog = builder.show();
    }

    /**
     * Same single-instance rules as the delete dialog, with the block callback run before
     * dismissing.
     */
    public static void showBlockSingleMessageThreadDialog(final Context context, String name,
                                                      View.OnClickListener onBlockListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "showBlockSingleMessageThreadDialog");
        if (blockSingleMessageThreadDialog != null) {
            try {
                blockSingleMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                blockSingleMessageThreadDialog = null;
                Log.d(TAG, "blockSingleMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.message_thread_block_single_title));
        dialog.setMessage(String.format(context.getString(R.string.message_thread_block_single_desc),
                name));
        dialog.setBtnAction(context.getString(R.string.block), context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBlockListener != null) {
                            onBlockListener.onClick(v);
                        }
                        blockSingleMessageThreadDialog.dismiss();
                        blockSingleMessageThreadDialog = null;
                    }
                });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockSingleMessageThreadDialog.dismiss();
                blockSingleMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                blockSingleMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                blockSingleMessageThreadDialog = null;
            }
        });
        blockSingleMessageThreadDialog = builder.show();
    }

    /**
     * Add mode with every field blank. editUserIndex 0 is never read, because editMode is false.
     */
    public static void showAddScamAlertMenu(final Context context, DialogInterface.OnDismissListener
            onDismissListener) {
        showAddScamAlertMenu(context, "", "", "", false, 0, onDismissListener);
    }

    /**
     * When editMode is true, editUserIndex must be a valid index into
     * CallblockSettings.contacts(). Otherwise the save click throws from list.get(). Empty strings
     * leave the matching field unfilled.
     */
    public static void showAddScamAlertMenu(final Context context, String phoneNumber,
                                            String firstName, String lastName,
                                            boolean editMode, int editUserIndex,
                                            DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // Cancelling the old sheet also runs the onDismissListener passed by the earlier call, not
        // the one passed now.
        if (addScamAlertNumberMenu != null) {
            try {
                addScamAlertNumberMenu.cancel();
            } catch(Exception e) {
                /* Do nothing */
            } finally {
                addScamAlertNumberMenu = null;
                Log.d(TAG, "addScamAlertNumberMenu reset");
            }
        }

        // Inflated with no parent; the view is attached later by setContentView on the sheet.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_add_scam_alert_number, null);
        ImageView ivHeader = dialog.findViewById(R.id.ivHeader);
        ivHeader.setVisibility(View.GONE);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addScamAlertNumberMenu != null) {
                    addScamAlertNumberMenu.cancel();
                }
            }
        });

        TextView title = dialog.findViewById(R.id.tvTitle);
        if (editMode) {
            title.setText(R.string.callblock_edit_contact_detail_title);
        } else {
            title.setText(R.string.callblock_add_contact_detail_title);
        }
        EditText number = dialog.findViewById(R.id.etPhoneNumber);
        // The prefilled text is set before any TextWatcher is attached, so these setText calls do
        // not trigger the validation below.
        if (!TextUtils.isEmpty(phoneNumber)) {
            number.setText(phoneNumber);
        }

        RelativeLayout errorContainer = dialog.findViewById(R.id.rl_error_container);

        EditText etFirstName = dialog.findViewById(R.id.etFirstName);
        if (!TextUtils.isEmpty(firstName)) {
            etFirstName.setText(firstName);
        }
        EditText etLastName = dialog.findViewById(R.id.etLastName);
        if (!TextUtils.isEmpty(lastName)) {
            etLastName.setText(lastName);
        }

        Button btnAdd = dialog.findViewById(R.id.btnAdd);
        if (editMode) {
            btnAdd.setText(R.string.save);
        } else {
            btnAdd.setText(R.string.callblock_add_contact_add);
        }

        // The error row shows only for a non-empty number that fails
        // CallHelper.isValidJPNumberFormat. An empty number hides the error but still keeps Add
        // disabled. Add is enabled only when the number passes and both names are non-empty.
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                errorContainer.setVisibility(View.GONE);
                // The check reads the field's current text, not the CharSequence argument, so it
                // sees the full value after the edit.
                if (number.getText().toString().isEmpty() ||
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    errorContainer.setVisibility(View.VISIBLE);
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On IME "done", focus moves from number to last name to first name. Returning
                // false keeps the default editor action handling.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    number.clearFocus();
                    etLastName.requestFocus();
                }
                return false;
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name watchers never touch the error row; it stays as the number watcher left
                // it. An empty or rejected number keeps Add disabled here too. Inside this branch
                // the number is known to be non-empty, so only the two name checks can fail.
                if (!number.getText().toString().isEmpty() &&
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    etLastName.clearFocus();
                    etFirstName.requestFocus();
                }
                return false;
            }
        });

        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!number.getText().toString().isEmpty() &&
                        CallHelper.isValidJPNumberFormat(number.getText().toString())) {
                    if (number.getText().toString().isEmpty() ||
                            etFirstName.getText().toString().isEmpty() ||
                            etLastName.getText().toString().isEmpty()) {
                        btnAdd.setEnabled(false);
                        btnAdd.setAlpha(0.5f);
                    } else {
                        btnAdd.setEnabled(true);
                        btnAdd.setAlpha(1f);
                    }
                } else {
                    btnAdd.setEnabled(false);
                    btnAdd.setAlpha(0.5f);
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    etFirstName.clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The last field in the chain closes the soft keyboard instead of moving
                    // focus.
                    imm.hideSoftInputFromWindow(etFirstName.getWindowToken(), 0);
                }
                return false;
            }
        });

        // This sets the initial button state, because the watchers only react to later edits. It
        // checks only that all three values are non-empty. A prefilled number is not
        // format-checked until it is edited.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(firstName) &&
                !TextUtils.isEmpty(lastName)) {
            btnAdd.setEnabled(true);
            btnAdd.setAlpha(1f);
        } else {
            btnAdd.setEnabled(false);
            btnAdd.setAlpha(0.5f);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // In edit mode, the contact at editUserIndex is changed in place. The whole
                    // list is then written back, so the index must refer to the order contacts()
                    // returns.
                    ArrayList<EmergencyContact> contactList = CallblockSettings.contacts();
                    EmergencyContact emergencyContact = contactList.get(editUserIndex);
                    emergencyContact.number = number.getText().toString();
                    emergencyContact.lastName = etLastName.getText().toString();
                    emergencyContact.firstName = etFirstName.getText().toString();
                    CallblockSettings.setContactsAndSync(contactList);
                } else {
                    // The analytics event is sent only when a contact is added, not when one is
                    // edited.
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().
                            createEvent("EV_ScamAlert_ContactAdd"));
                    EmergencyContact emergencyContact = new EmergencyContact(etFirstName.getText().
                            toString(), etLastName.getText().toString(),
                            number.getText().toString());
                    CallblockSettings.addContact(emergencyContact);
                }
                // cancel() is used instead of dismiss() so the cancel listener clears the field.
                // The caller's dismiss listener still runs.
                if (addScamAlertNumberMenu != null) {
                    addScamAlertNumberMenu.cancel();
                }
            }
        });
        // Only a default language code containing "ja" selects SheetDialog_520; every other
        // language gets SheetDialog_470. The lower-casing uses the default locale.
        if (Locale.getDefault().getLanguage().toLowerCase().contains("ja")) {
            addScamAlertNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        } else {
            addScamAlertNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        }
        addScamAlertNumberMenu.setContentView(dialog);
        // Only the cancel listener clears the field. Every close path in this sheet (close icon,
        // Add, and back or outside touch) goes through cancel.
        addScamAlertNumberMenu.setOnDismissListener(onDismissListener);
        addScamAlertNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                addScamAlertNumberMenu = null;
            }
        });
        // Applied before show(), so the sheet is configured before it first appears.
        lockBottomSheetDialogDrag(addScamAlertNumberMenu);
        addScamAlertNumberMenu.show();
    }

    /**
     * Confirming stores the number as a mute keyword directly; onMuteListener is not called.
     */
    public static void showMuteDialog(final Context context, String number,
                                        View.OnClickListener onMuteListener) {
        if (context == null) {
            return;
        }
        if (muteDialog != null) {
            try {
                muteDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                muteDialog = null;
                Log.d(TAG, "muteDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.main_sms_filter_mute_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_mute_dialog_desc));
        dialog.setBtnAction(context.getString(R.string.main_callblock_recent_call_dialog_mute),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enum ordinals are passed as ints, so reordering FilterBy or SortInto
                        // constants changes the values sent.
                        KeywordDBHelper.getInstance().addKeyword(number,
                                KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(),
                                KeywordDBHelper.SortInto.MUTE.ordinal());
                        muteDialog.dismiss();
                        muteDialog = null;
                    }
                });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteDialog.dismiss();
                muteDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                muteDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                muteDialog = null;
            }
        });
        // Back presses and outside touches do not close this dialog; only its two buttons do. The
        // cancel listener then runs only when a new mute dialog replaces this one.
        builder.setCancelable(false);
        muteDialog = builder.show();
    }

    public static void showUnmuteDialog(final Context context, String number,
                                      View.OnClickListener onMuteListener) {
        if (context == null) {
            return;
        }
        if (unmuteDialog != null) {
            try {
                unmuteDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                unmuteDialog = null;
                Log.d(TAG, "unmuteDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.main_sms_filter_unmute_dialog_title));
        dialog.setMessage(context.getString(R.string.main_sms_filter_unmute_dialog_desc));
        dialog.setBtnAction(context.getString(R.string.main_callblock_recent_call_dialog_unmute),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal is keyed by the number and the MUTE ordinal only; no
                        // FilterBy value is passed.
                        KeywordDBHelper.getInstance().removeKeyword(number,
                                KeywordDBHelper.SortInto.MUTE.ordinal());
                        unmuteDialog.dismiss();
                        unmuteDialog = null;
                    }
                });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unmuteDialog.dismiss();
                unmuteDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                unmuteDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                unmuteDialog = null;
            }
        });
        // Like the mute dialog, only the buttons close it.
        builder.setCancelable(false);
        unmuteDialog = builder.show();
    }

    public static void showHideMultiMessageThreadDialog(final Context context, int hideNum,
                                                        View.OnClickListener onHideListener) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "hideMultiMessageThreadDialog");
        if (hideMultiMessageThreadDialog != null) {
            try {
                hideMultiMessageThreadDialog.cancel();
            } catch (Exception e) {
                //Do nothing
            } finally {
                hideMultiMessageThreadDialog = null;
                Log.d(TAG, "hideMultiMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Counts above 1 use the plural title, with the count formatted in. A count of 0, 1 or
        // below gets the single-thread wording.
        if (hideNum > 1) {
            dialog.setTitle(String.format(context.getString(R.string.message_thread_hide_multi_title),
                    hideNum));
            dialog.setMessage(context.getString(R.string.message_thread_hide_multi_desc));
        } else {
            dialog.setTitle(context.getString(R.string.message_thread_hide_single_title));
            dialog.setMessage(context.getString(R.string.message_thread_hide_single_desc));
        }
        dialog.setBtnAction(context.getString(R.string.main_edit_sms_hide),
                context.getColor(R.color.red_EC0008),
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHideListener != null) {
                    onHideListener.onClick(v);
                }
                hideMultiMessageThreadDialog.dismiss();
                hideMultiMessageThreadDialog = null;
            }
        });

        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMultiMessageThreadDialog.dismiss();
                hideMultiMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideMultiMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                hideMultiMessageThreadDialog = null;
            }
        });
        hideMultiMessageThreadDialog = builder.show();
    }

    public static void showDeleteMultiMessageThreadDialog(Context context, int deleteCount, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteMultiMessageThreadDialog");
        // Any exception from cancelling the old dialog is swallowed, and the finally block clears
        // the field either way, so a stale dialog never blocks a new one.
        if (deleteMultiMessageThreadDialog != null) {
            try {
                deleteMultiMessageThreadDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteMultiMessageThreadDialog = null;
                Log.d(TAG, "deleteMultiMessageThreadDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Only counts above 1 use the plural title, with the count formatted in (3 gives the multi
        // title with 3). A count of 1, 0 or a negative value falls to the single-item text.
        if (deleteCount > 1) {
            dialog.setTitle(String.format(context.getString(R.string.message_thread_delete_multi_title), deleteCount));
            dialog.setMessage(context.getString(R.string.message_thread_delete_multi_desc));
        } else {
            dialog.setTitle(context.getString(R.string.message_thread_delete_single_title));
            dialog.setMessage(context.getString(R.string.message_thread_delete_single_desc));
        }
        // The caller's listener runs before the dialog closes and may be null. The dialog is
        // closed and forgotten either way.
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteMultiMessageThreadDialog.dismiss();
                deleteMultiMessageThreadDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMultiMessageThreadDialog.dismiss();
                deleteMultiMessageThreadDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        // Back press or an outside touch ends here without the buttons. Clearing the field stops
        // the next call from cancelling a closed dialog.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteMultiMessageThreadDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteMultiMessageThreadDialog = null;
            }
        });
        // The field is assigned from show(). The button handlers read it only when clicked, which
        // can only happen once the dialog is showing.
        deleteMultiMessageThreadDialog = builder.show();
    }

    public static void showDeleteAudioMessageDialog(Context context, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteAudioMessageDialog");
        if (deleteAudioMessageDialog != null) {
            try {
                deleteAudioMessageDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteAudioMessageDialog = null;
                Log.d(TAG, "deleteAudioMessageDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getString(R.string.send_message_delete_audio_popup_title));
        dialog.setMessage(context.getString(R.string.send_message_delete_audio_popup_desc));
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the caller's delete listener runs.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Popup_Delete"));
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteAudioMessageDialog.dismiss();
                deleteAudioMessageDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudioMessageDialog.dismiss();
                deleteAudioMessageDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteAudioMessageDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteAudioMessageDialog = null;
            }
        });
        deleteAudioMessageDialog = builder.show();
    }

    public static void showDeleteMultiMessageDialog(Context context, int deleteCount, View.OnClickListener onDeleteListener) {
        if (context == null)
            return;

        Log.d(TAG, "showDeleteMultiMessageDialog");
        if (deleteMultiMessageDialog != null) {
            try {
                deleteMultiMessageDialog.cancel();
            } catch (Exception e) {
            } finally {
                deleteMultiMessageDialog = null;
                Log.d(TAG, "deleteMultiMessageDialog reset");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        CommonDialog dialog = new CommonDialog(context);
        // Same rule as the thread dialog: only counts above 1 get the formatted plural title.
        if (deleteCount > 1) {
            dialog.setTitle(String.format(context.getString(R.string.send_message_delete_multi_popup_title), deleteCount));
            dialog.setMessage(context.getString(R.string.send_message_delete_multi_popup_desc));
        } else {
            dialog.setTitle(context.getString(R.string.send_message_delete_single_popup_title));
            dialog.setMessage(context.getString(R.string.send_message_delete_single_popup_desc));
        }
        dialog.setBtnAction(context.getString(R.string.delete), context.getColor(R.color.red_EC0008), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same delete event name is sent as in the audio dialog.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_Popup_Delete"));
                if (onDeleteListener != null) {
                    onDeleteListener.onClick(v);
                }
                deleteMultiMessageDialog.dismiss();
                deleteMultiMessageDialog = null;
            }
        });
        dialog.setBtnCancel(context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMultiMessageDialog.dismiss();
                deleteMultiMessageDialog = null;
            }
        });
        builder.setView(dialog.getRootView());
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                deleteMultiMessageDialog = null;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteMultiMessageDialog = null;
            }
        });
        deleteMultiMessageDialog = builder.show();

    }

    public static void showSMSFilterDataCollection(Context context, DialogInterface.OnClickListener onAcceptListener, DialogInterface.OnClickListener onDenyListener) {
        if (context == null)
            return;
        if (smsFilterDataCollection != null) {
            try {
                // Cancelling the old sheet triggers its cancel listener, which reports the earlier
                // caller's deny callback.
                smsFilterDataCollection.cancel();
            } catch (Exception e) {
            } finally {
                smsFilterDataCollection = null;
                Log.d(TAG, "smsFilterDataCollection reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_sms_filter_data_collection, null);
        Button btnAccept = dialogContent.findViewById(R.id.btnAccept);
        Button btnDeny = dialogContent.findViewById(R.id.btnDeny);
        btnAccept.setContentDescription("SMSDataCollection_Accept_btn");
        // The listeners read the static field at click time, not a captured sheet, so they act on
        // whichever sheet is tracked then.
        btnAccept.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_DataCollection_Accept"));
            // The SMS filter is enabled before the accept callback runs, so the callback already
            // sees the enabled state.
            SharedPrefHelper.setSMSFilterEnabled(true);
            if (onAcceptListener != null) {
                onAcceptListener.onClick(smsFilterDataCollection, 0);
            }
            if (smsFilterDataCollection != null) {
                // Accept uses dismiss, not cancel, so the cancel listener and its deny callback do
                // not fire on accept.
                smsFilterDataCollection.dismiss();
                smsFilterDataCollection = null;
            }
        });
        btnDeny.setContentDescription("SMSDataCollection_Deny_btn");
        // Deny and the close icon both cancel, so they share the deny path in the cancel listener.
        btnDeny.setOnClickListener(v -> {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_SMSFilter_DataCollection_Deny"));
            if (smsFilterDataCollection != null) {
                smsFilterDataCollection.cancel();
            }
        });
        ImageView ivClose = dialogContent.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            if (smsFilterDataCollection != null) {
                smsFilterDataCollection.cancel();
            }
        });
        smsFilterDataCollection = new BottomSheetDialog(context, R.style.SheetDialog_560);
        smsFilterDataCollection.setContentView(dialogContent);
        // Every cancel path runs this listener: deny, the close icon, back press and outside
        // touch. The caller's deny listener receives the sheet and 0 as the button index.
        smsFilterDataCollection.setOnCancelListener(dialog -> {
            if (onDenyListener != null) {
                onDenyListener.onClick(smsFilterDataCollection, 0);
            }
            smsFilterDataCollection = null;
        });
        // Dragging is locked before the sheet is shown.
        lockBottomSheetDialogDrag(smsFilterDataCollection);
        smsFilterDataCollection.show();
    }

    public static void showChatBotDisclaimer(Context context) {
        if (context == null)
            return;
        if (chatbotDisclaimer != null) {
            try {
                chatbotDisclaimer.cancel();
            } catch (Exception e) {
            } finally {
                chatbotDisclaimer = null;
                Log.d(TAG, "chatbotDisclaimer reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_lookup_disclaimer, null);
        TextView tvDisclaimerContent = dialogContent.findViewById(R.id.tvDisclaimerContent);
        String fullText = context.getString(R.string.lookup_disclaimer_desc);
        SpannableString spannableString = new SpannableString(fullText);
        String subText = "Global Privacy Notice";
        // The English phrase is tried first. If it is absent, the fixed localized phrase is tried
        // instead. Only one of the two can receive the privacy-policy link.
        int subTextIndex = fullText.indexOf(subText);
        if (subTextIndex == -1) {
            subText = "\u5168\u7403\u96b1\u79c1\u8072\u660e";
            subTextIndex = fullText.indexOf(subText);
        }
        ImageView imageView = dialogContent.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true));

        // If neither phrase is in the text, setText is never called, and the view keeps whatever
        // text the layout gave it.
        if (subTextIndex != -1) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_POLICY));
                }
            };

            // The span covers the phrase exactly. For "Global Privacy Notice" (21 chars) found at
            // index 10, it covers 10 up to 31, exclusive.
            spannableString.setSpan(clickableSpan, subTextIndex, subTextIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDisclaimerContent.setText(spannableString);
            // A ClickableSpan receives taps only when a LinkMovementMethod is set on the view.
            tvDisclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvDisclaimerContent.setLinkTextColor(context.getColor(R.color.sysColorTextLink));
        }

        // Only for a Japanese default locale, a second fixed phrase is linked to the privacy
        // notice. It goes on the same SpannableString, so both links can coexist, and the text is
        // set again to include the second.
        if (Locale.getDefault().getLanguage().equals("ja")) {
            subText = "\u304a\u5ba2\u3055\u307e\u304b\u3089\u53ce\u96c6\u3059\u308b\u500b\u4eba\u60c5\u5831\u306e\u53d6\u308a\u6271\u3044\u306b\u3064\u3044\u3066";
            subTextIndex = fullText.indexOf(subText);
            if (subTextIndex != -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Utils.openURL(Utils.getIkbLink(Utils.Ikb.PRIVACY_NOTICE));
                    }
                };

                spannableString.setSpan(clickableSpan, subTextIndex, subTextIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDisclaimerContent.setText(spannableString);
                tvDisclaimerContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvDisclaimerContent.setLinkTextColor(context.getColor(R.color.sysColorTextLink));
            }
        }

        Button btnDisclaimerAgree = dialogContent.findViewById(R.id.btnDisclaimerAgree);
        btnDisclaimerAgree.setContentDescription("dialog_chatbot_disclaimer_ok_btn");
        // Agree and the close icon both just dismiss. No listener clears the field, so it keeps
        // the last sheet until the next call replaces it.
        btnDisclaimerAgree.setOnClickListener(v -> chatbotDisclaimer.dismiss());
        ImageView ivClose = dialogContent.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            chatbotDisclaimer.dismiss();
        });
        chatbotDisclaimer = new BottomSheetDialog(context, R.style.SheetDialog_560);
        chatbotDisclaimer.setContentView(dialogContent);
        lockBottomSheetDialogDrag(chatbotDisclaimer);
        chatbotDisclaimer.show();
    }

    public static void showShareToConfirmPopup(Context context, Uri imagePath, Uri imageRealUri, Runnable onAccept, Runnable onCancel) {
        if (context == null)
            return;
        if (shareToCheckConfirmPopup != null) {
            try {
                shareToCheckConfirmPopup.cancel();
            } catch (Exception e) {
            } finally {
                shareToCheckConfirmPopup = null;
                Log.d(TAG, "shareToCheckConfirmPopup reset");
            }
        }
        final View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_confirm, null);
        Button btnAccept = dialogContent.findViewById(R.id.btnShareToConfirmAgree);
        ImageView imageView = dialogContent.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true));
        ImageView targetImage = dialogContent.findViewById(R.id.ivShareToConfirmTarget);
        // The preview image is clipped to its view's outline.
        targetImage.setClipToOutline(true);
        targetImage.setImageURI(imagePath);
        // Tapping the thumbnail opens a larger preview of the same image.
        targetImage.setOnClickListener(v -> showPreviewImage(context, imagePath));

        btnAccept.setContentDescription("dialog_chatbot_shareTo_ok_btn");
        // The sheet is dismissed before the accept callback runs. No listener clears the field
        // afterwards.
        btnAccept.setOnClickListener(v -> {
            shareToCheckConfirmPopup.dismiss();
            if (onAccept != null) {
                onAccept.run();
            }
        });

        TextView tvCancel = dialogContent.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            shareToCheckConfirmPopup.dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });
        shareToCheckConfirmPopup = new BottomSheetDialog(context, R.style.SheetDialog_420);
        shareToCheckConfirmPopup.setContentView(dialogContent);
        // The sheet is not cancelable, so back press and outside touch do nothing. It closes only
        // through the accept button or the cancel text.
        shareToCheckConfirmPopup.setCancelable(false);
        lockBottomSheetDialogDrag(shareToCheckConfirmPopup);
        shareToCheckConfirmPopup.show();
    }

    /**
     * Shows the add-to-block-list sheet, prefilled with phoneNumber and name when they are
     * non-empty. Does nothing for a null context. The dismissListener fires on every dismissal,
     * including cancel.
     */
    public static void showAddNumberMenu(final Context context, String phoneNumber, String name, DialogInterface.OnDismissListener dismissListener) {
        if(context == null)
            return;

        // Closes any sheet still open from an earlier call so only one exists at a time. An
        // exception from cancel() is swallowed, and the finally block still clears the field so a
        // fresh sheet is always built.
        if (addBlockNumberMenu != null) {
            try {
                addBlockNumberMenu.cancel();
            } catch (Exception e) {
            } finally {
                addBlockNumberMenu = null;
                Log.d(TAG, "addBlockNumberMenu reset");
            }
        }

        // Marks the analytics screen before the sheet is built, so events sent from its listeners
        // belong to this page.
        EventHelper.getInstanse().setPage("EV_Screen_AddBlockList");
        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_add_block_number, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        RelativeLayout rlOptionBlockSMS = dialogContainer.findViewById(R.id.rlOptionBlockSMS);
        // don't show the block SMS option if the keyword block list reaches BLOCK_COUNT_LIMIT
        if(KeywordDBHelper.getInstance().getBlockCount() >= KeywordDBHelper.BLOCK_COUNT_LIMIT) {
            rlOptionBlockSMS.setVisibility(View.GONE);
        }
        else {
            rlOptionBlockSMS.setVisibility(View.VISIBLE);
        }

        CheckBox cbOptionBlockSMSSelector = dialogContainer.findViewById(R.id.cbOptionBlockSMSSelector);
        cbOptionBlockSMSSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends one analytics event per toggle, in either direction, so the events record
                // every change and not just the final state.
                if(isChecked)
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_Click_Block_SMS"));
                else
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_UnClick_Block_SMS"));
            }
        });

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addBlockNumberMenu != null)
                    addBlockNumberMenu.cancel();
            }
        });
        EditText etPhoneNumber = dialogContainer.findViewById(R.id.etPhoneNumber);
        if (!TextUtils.isEmpty(phoneNumber))
            etPhoneNumber.setText(phoneNumber);
        EditText etName = dialogContainer.findViewById(R.id.etName);
        if (!TextUtils.isEmpty(name))
            etName.setText(name);
        Button btnBlock = dialogContainer.findViewById(R.id.btnBlock);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After any edit, the button is enabled only when both phone number and name are
                // non-empty. Both watchers repeat this check because either field can be the one
                // that changes.
                if(!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                }
                else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPhoneNumber.clearFocus();
                    etName.requestFocus();
                }
                // Returning false leaves the IME's default handling of the action in place after
                // the focus change.
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                }
                else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etName.clearFocus();
                    // Done on the last field hides the keyboard instead of moving focus.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
                return false;
            }
        });
        // The starting state differs from the watchers. The button starts enabled if at least one
        // of name or phoneNumber was passed, and both fields are only required once the user edits
        // one.
        if(TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
            btnBlock.setEnabled(false);
            btnBlock.setAlpha(0.5f);
        }
        else {
            btnBlock.setEnabled(true);
            btnBlock.setAlpha(1.0f);
        }
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed phone text is used as given, both as the blocked number and as the SMS
                // keyword.
                String filterString = etPhoneNumber.getText().toString();
                CallHelper.blockNumber(etName.getText().toString(), filterString);

                // also block keyword if selected
                if(cbOptionBlockSMSSelector.isChecked() && !KeywordDBHelper.getInstance().isKeywordExist(filterString)) {
                    // Stores the number as a keyword filtered by phone number and sorted into
                    // junk, then lets the add-keyword button show again.
                    KeywordDBHelper.getInstance().addKeyword(filterString, KeywordDBHelper.FilterBy.PHONE_NUMBER.ordinal(), KeywordDBHelper.SortInto.JUNK.ordinal());
                    SharedPrefHelper.setHideAddKeywordButton(false);
                }

                // The count is read after blockNumber, so it includes the entry just added.
                String count = Integer.toString(CallHelper.getBlockedCallList().size());
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_BlockList_FinishAdd").addAttribute("count", count));
                // Cancelling rather than dismissing runs the cancel listener, which clears the
                // static field. The dismissListener then fires as well.
                if(addBlockNumberMenu != null) {
                    addBlockNumberMenu.cancel();
                }
            }
        });

        addBlockNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        addBlockNumberMenu.setContentView(dialogContainer);
        addBlockNumberMenu.setOnDismissListener(dismissListener);
        // Clearing the field here lets later calls and the close button see that no sheet is open.
        addBlockNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addBlockNumberMenu = null;
            }
        });

        lockBottomSheetDialogDrag(addBlockNumberMenu);
        addBlockNumberMenu.show();
    }

    /**
     * Shows the add-to-approved-list sheet. It follows the same rules as showAddNumberMenu, but
     * with approve texts and without the SMS keyword option.
     */
    public static void showAddApproveNumberMenu(final Context context, String phoneNumber, String name, DialogInterface.OnDismissListener dismissListener) {
        if (context == null)
            return;

        if (addApproveNumberMenu != null) {
            try {
                addApproveNumberMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                addApproveNumberMenu = null;
                Log.d(TAG, "addApproveNumberMenu reset");
            }
        }

        EventHelper.getInstanse().setPage("EV_Screen_AddApprovedList");
        // Reuses the block-number layout. The title, description and button text are replaced
        // below.
        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_add_block_number, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        RelativeLayout rlOptionBlockSMS = dialogContainer.findViewById(R.id.rlOptionBlockSMS);
        // Approving never blocks SMS, so the keyword option is always hidden here, whatever the
        // keyword count.
        rlOptionBlockSMS.setVisibility(View.GONE);

        CheckBox cbOptionBlockSMSSelector = dialogContainer.findViewById(R.id.cbOptionBlockSMSSelector);

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addApproveNumberMenu != null)
                    addApproveNumberMenu.cancel();
            }
        });

        TextView tvTitle = dialogContainer.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.main_callblock_add_approve_number_dialog_title);
        TextView tvDesc = dialogContainer.findViewById(R.id.tvDesc);
        tvDesc.setText(R.string.main_callblock_add_approve_number_dialog_desc);

        EditText etPhoneNumber = dialogContainer.findViewById(R.id.etPhoneNumber);
        if (!TextUtils.isEmpty(phoneNumber))
            etPhoneNumber.setText(phoneNumber);
        EditText etName = dialogContainer.findViewById(R.id.etName);
        if (!TextUtils.isEmpty(name))
            etName.setText(name);
        Button btnBlock = dialogContainer.findViewById(R.id.btnBlock);
        btnBlock.setText(R.string.main_callblock_add_approve_number_dialog_add);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                } else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPhoneNumber.clearFocus();
                    etName.requestFocus();
                }
                return false;
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etPhoneNumber.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
                    btnBlock.setEnabled(true);
                    btnBlock.setAlpha(1.0f);
                } else {
                    btnBlock.setEnabled(false);
                    btnBlock.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etName.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                }
                return false;
            }
        });
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
            btnBlock.setEnabled(false);
            btnBlock.setAlpha(0.5f);
        } else {
            btnBlock.setEnabled(true);
            btnBlock.setAlpha(1.0f);
        }
        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filterString = etPhoneNumber.getText().toString();
                // Approves with the name first and the number second, the same argument order as
                // blockNumber.
                CallHelper.approveNumber(etName.getText().toString(), filterString);

                // Read after approveNumber, so the count includes the new entry.
                String count = Integer.toString(CallHelper.getApproveCallList().size());
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_ApprovedList_FinishAdd").addAttribute("count", count));
                if (addApproveNumberMenu != null) {
                    addApproveNumberMenu.cancel();
                }
            }
        });

        addApproveNumberMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        addApproveNumberMenu.setContentView(dialogContainer);
        addApproveNumberMenu.setOnDismissListener(dismissListener);
        addApproveNumberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                addApproveNumberMenu = null;
            }
        });

        lockBottomSheetDialogDrag(addApproveNumberMenu);
        addApproveNumberMenu.show();
    }

    /**
     * Shows a loading sheet with a looping animation. Any earlier loading sheet is cancelled
     * first, and a null context does nothing. Pair each call with dismissLoadingMenu, or let the
     * user close it.
     */
    public static void showLoadingMenu(final Context context, DialogInterface.OnDismissListener dismissListener) {
        if(context == null)
            return;

        if (loadingMenu != null) {
            try {
                loadingMenu.cancel();
            } catch (Exception e) {
            } finally {
                loadingMenu = null;
                Log.d(TAG, "showLoadingMenu reset");
            }
        }

        View dialogContainer = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView ivHeader = dialogContainer.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        LottieAnimationView lavLoading = dialogContainer.findViewById(R.id.lavLoading);
        lavLoading.setAnimation(R.raw.popup_checking_120x120);
        // Loops until the sheet is closed, since the length of the wait is not known here.
        lavLoading.setRepeatCount(LottieDrawable.INFINITE);
        lavLoading.playAnimation();

        ImageView ivClose = dialogContainer.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingMenu != null)
                    loadingMenu.cancel();
            }
        });

        // Uses a different sheet style from the two add dialogs.
        loadingMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        loadingMenu.setContentView(dialogContainer);
        loadingMenu.setOnDismissListener(dismissListener);
        loadingMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loadingMenu = null;
            }
        });

        lockBottomSheetDialogDrag(loadingMenu);
        loadingMenu.show();
    }

    /**
     * Closes the loading sheet if one is open. Safe to call when none is shown, since it then does
     * nothing. Because it cancels, the dismissListener passed to showLoadingMenu still fires.
     */
    public static void dismissLoadingMenu() {
        if(loadingMenu != null) {
            try {
                // The cancel listener also clears the field. The finally block clears it too in
                // case cancel() throws, which would otherwise leave a stale reference behind.
                loadingMenu.cancel();
            } catch (Exception e) {
            } finally {
                loadingMenu = null;
                Log.d(TAG, "dismissLoadingMenu reset");
            }
        }
    }

    /**
     * Shows a bottom sheet with the message, its date and a status header picked from
     * itemInfo.result. The report button closes the sheet and opens the category report dialog. A
     * null context shows nothing.
     */
    public static void showMessageDetailMenu(final Context context, MessageHistoryItem itemInfo, final String pageFrom, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // Cancelling also fires that sheet's dismiss listener, so the previous caller's
        // onDismissListener runs before the new sheet appears. The field is cleared in finally, so
        // a failing cancel cannot block the new sheet.
        if (messageDetailMenu != null) {
            try {
                messageDetailMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                messageDetailMenu = null;
                Log.d(TAG, "showMessageDetailMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_detail, null);
        // pageFromSendMessage sets no screen page here; it only affects the feedback event on
        // report.
        if (pageFrom.equals(pageFromRecentMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_RecentMessage_Detail");
        } else if (pageFrom.equals(pageFromJunkMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_JunkMessage_Detail");
        }

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        RelativeLayout rlStatusWrapper = view.findViewById(R.id.rlStatusWrapper);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
            }
        });

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(itemInfo.message);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());

        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(itemInfo.date))));

        RelativeLayout rlReportAction = view.findViewById(R.id.rlReportAction);
        rlReportAction.setContentDescription("SMSFilter_Feedback_btn");
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
                // The feedback event is sent only for sheets opened from the send-message page.
                if (pageFrom.equals(pageFromSendMessage)) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_CheckRisk_Feedback"));
                }

                // The filter result stored for this message's uri is looked up at click time and
                // passed next to itemInfo.result.
                Message.FilterBy result = SMSHistoryDBHelper.getInstance().getFieldResultFrom(itemInfo.uri);
                DialogUtils.showReportMessageCategoryDialog(context, itemInfo.message, itemInfo.address, itemInfo.result, result, null);
            }
        });

        // A null itemInfo.result makes the switch throw. The catch logs it and leaves the status
        // views as the layout inflated them.
        try {
            switch (itemInfo.result) {
                // skip shows the same green safe header as safe.
                case skip:
                case safe:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_safe);
                    tvAddress.setText(R.string.main_sms_filter_status_safe_desc);
                    break;
                // transaction and promotion also use the green header, with their own text.
                case transaction:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_transaction);
                    tvAddress.setText(R.string.main_sms_filter_status_transaction_desc);
                    break;
                case promotion:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_promotion);
                    tvAddress.setText(R.string.main_sms_filter_status_promotion_desc);
                    break;
                case phishing:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_phishing);
                    tvAddress.setText(R.string.main_sms_filter_status_phishing_desc);
                    break;
                case scam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_scam);
                    tvAddress.setText(R.string.main_sms_filter_status_scam_desc);
                    break;
                case malicious:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_malicious);
                    tvAddress.setText(R.string.main_sms_filter_status_malicious_desc);
                    break;
                case spam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_spam);
                    tvAddress.setText(R.string.main_sms_filter_status_spam_desc);
                    break;
                // Any value not listed above falls back to the grey unknown header.
                default:
                    ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                    tvName.setText(R.string.main_sms_filter_status_unknown);
                    tvAddress.setText(R.string.main_sms_filter_status_unknown_desc);
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        // The sheet is built only after every view is bound, and the field is assigned before show
        // so the click handlers can reach it.
        messageDetailMenu = new BottomSheetDialog(context, R.style.SheetDialog_720);
        messageDetailMenu.setContentView(view);
        // Dialog.cancel() also dismisses, so this listener runs for both close paths.
        messageDetailMenu.setOnDismissListener(onDismissListener);
        // Only cancel clears the field. A plain dismiss() leaves it set until the next show call
        // cancels it.
        messageDetailMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                messageDetailMenu = null;
            }
        });
        lockBottomSheetDialogDrag(messageDetailMenu);
        messageDetailMenu.show();
    }

    /**
     * Uses the same layout and the same field as showMessageDetailMenu. The header still comes
     * from itemInfo.result; url and rating are used only by the report button.
     */
    public static void showCheckURLResultMenu(final Context context, MessageHistoryItem itemInfo, final String url, final URL.Rating rating, final String pageFrom, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // The log text matches showMessageDetailMenu because both reuse the same field.
        if (messageDetailMenu != null) {
            try {
                messageDetailMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                messageDetailMenu = null;
                Log.d(TAG, "showMessageDetailMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message_detail, null);
        if (pageFrom.equals(pageFromRecentMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_RecentMessage_Detail");
        } else if (pageFrom.equals(pageFromJunkMessage)) {
            EventHelper.getInstanse().setPage("EV_Screen_JunkMessage_Detail");
        }

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true, true));

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        RelativeLayout rlStatusWrapper = view.findViewById(R.id.rlStatusWrapper);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
            }
        });

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvAddress = view.findViewById(R.id.tvAddress);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(itemInfo.message);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());

        TextView tvDate = view.findViewById(R.id.tvDate);
        tvDate.setText(Html.fromHtml(String.format("<i>%s</i>", Utils.getTimeString(itemInfo.date))));

        RelativeLayout rlReportAction = view.findViewById(R.id.rlReportAction);
        rlReportAction.setContentDescription("RiskCheck_URLResult_Report_btn");
        rlReportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageDetailMenu != null) {
                    messageDetailMenu.cancel();
                }
                if (pageFrom.equals(pageFromSendMessage)) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Message_CheckRisk_Feedback"));
                }
                // Reports the URL with its rating, not the message text.
                showReportURLDialog(context,url, rating,null);
            }
        });

        try {
            switch (itemInfo.result) {
                case skip:
                case safe:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_safe);
                    tvAddress.setText(R.string.main_sms_filter_status_safe_desc);
                    break;
                case transaction:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_transaction);
                    tvAddress.setText(R.string.main_sms_filter_status_transaction_desc);
                    break;
                case promotion:
                    ivStatus.setImageResource(R.drawable.icon_popup_safe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_green);
                    tvName.setText(R.string.main_sms_filter_status_promotion);
                    tvAddress.setText(R.string.main_sms_filter_status_promotion_desc);
                    break;
                case phishing:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_phishing);
                    tvAddress.setText(R.string.main_sms_filter_status_phishing_desc);
                    break;
                case scam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_scam);
                    tvAddress.setText(R.string.main_sms_filter_status_scam_desc);
                    break;
                case malicious:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_malicious);
                    tvAddress.setText(R.string.main_sms_filter_status_malicious_desc);
                    break;
                case spam:
                    ivStatus.setImageResource(R.drawable.img_popup_unsafe_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_red);
                    tvName.setText(R.string.main_sms_filter_status_spam);
                    tvAddress.setText(R.string.main_sms_filter_status_spam_desc);
                    break;
                default:
                    ivStatus.setImageResource(R.drawable.img_popup_unknown_l);
                    rlStatusWrapper.setBackgroundResource(R.drawable.bg_popup_header_grey);
                    tvName.setText(R.string.main_sms_filter_status_unknown);
                    tvAddress.setText(R.string.main_sms_filter_status_unknown_desc);
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        messageDetailMenu = new BottomSheetDialog(context, R.style.SheetDialog_720);
        messageDetailMenu.setContentView(view);
        messageDetailMenu.setOnDismissListener(onDismissListener);
        messageDetailMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                messageDetailMenu = null;
            }
        });
        lockBottomSheetDialogDrag(messageDetailMenu);
        messageDetailMenu.show();
    }

    /**
     * Shows the text-check result in a fragment inside the sheet. With needFakeLoading the
     * fragment shows loading for 1500 ms after the sheet appears. forceToReport triggers the
     * report action exactly once, after that delay, or right after show when there is no delay.
     */
    public static void showCheckTextResultMenu(Context context, String message, String address, CheckSMSMessageResponse result, State state, boolean needFakeLoading, boolean forceToReport, DialogInterface.OnDismissListener onDismissListener) {
        Log.d(TAG, "showCheckTextResultMenu");
        if (context == null) {
            return;
        }
        // Same replace rule as the other sheets: the old sheet's dismiss listener runs and the
        // field is cleared even if cancel throws.
        if (checkTextResultMenu != null) {
            try {
                checkTextResultMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                checkTextResultMenu = null;
                Log.d(TAG, "showCheckTextResultMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);

        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (checkTextResultMenu != null) {
                        checkTextResultMenu.cancel();
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }
        });

        final CheckTextResultFragment fragment = new CheckTextResultFragment(context, state);
        fragment.setAddress(address);
        fragment.setMessage(message);
        fragment.setResult(result);
        // Closing after a report uses dismiss, so the caller's onDismissListener runs but the
        // cancel listener does not clear the field.
        fragment.setOnReported(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onReported called");
                if (checkTextResultMenu != null) {
                    checkTextResultMenu.dismiss();
                }
            }
        });
        // Makes the fragment background transparent so the sheet background shows through.
        fragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // Pushes the fragment 56 dp down inside rlRootView. The cast to int drops any fractional
        // pixel.
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(fragment.getRootView(), params);

        checkTextResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        checkTextResultMenu.setContentView(view);
        checkTextResultMenu.setOnDismissListener(onDismissListener);
        checkTextResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkTextResultMenu = null;
            }
        });
        lockBottomSheetDialogDrag(checkTextResultMenu);
        // The show listener must be set before show() below, or onShow would not fire for this
        // sheet.
        if (needFakeLoading) {
            fragment.setLoading(true);
            checkTextResultMenu.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Handler() binds to the looper of the thread running onShow, so the delayed
                    // runnable runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.setLoading(false);

                            // With fake loading, the forced report waits until loading ends, so it
                            // never runs while the loading state is shown.
                            if (forceToReport)
                            {
                                fragment.triggerReportAction(context);
                            }
                        }
                    }, 1500);
                }
            });
        } else {
            fragment.setLoading(false);
        }

        try{
            Log.d(TAG, "showCheckTextResultMenu show");
            checkTextResultMenu.show();
            // Without fake loading, the forced report fires right after show. Any exception from
            // show or the report is logged and not rethrown.
            if (forceToReport)
            {
                if (!needFakeLoading)
                    fragment.triggerReportAction(context);
            }

        }
        catch (Exception e)
        {
            Log.d(TAG, "showCheckTextResultMenu failed");
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the ID-check result sheet. The mapping below dereferences result.rating outside any
     * try, so result and its rating must not be null. By then the previous sheet has already been
     * cancelled.
     */
    public static void showCheckIDResultMenu(Context context, CheckLineIdResponse result, boolean needFakeLoading, DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        if (checkIDResultMenu != null) {
            try {
                checkIDResultMenu.cancel();
            } catch (Exception ex) {
                // ignore
            } finally {
                checkIDResultMenu = null;
                Log.d(TAG, "checkIDResultMenu reset");
            }
        }

        // safe maps to SAFE, scam to DANGER, and every other rating to UNKNOWN.
        State state = State.UNKNOWN;
        switch (result.rating) {
            case safe:
                state = State.SAFE;
                break;
            case scam:
                state = State.DANGER;
                break;
            default:
                state = State.UNKNOWN;
                break;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);

        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);

        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIDResultMenu != null) {
                    checkIDResultMenu.cancel();
                }
            }
        });

        // The runnable closes the sheet with dismiss, so the cancel listener does not clear the
        // field.
        final CheckIDResultFragment fragment = new CheckIDResultFragment(context, result, state, new Runnable() {
            @Override
            public void run() {
                if (checkIDResultMenu != null) {
                    checkIDResultMenu.dismiss();
                }
            }
        });
        fragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(fragment.getRootView(), params);

        checkIDResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        checkIDResultMenu.setContentView(view);
        checkIDResultMenu.setOnDismissListener(onDismissListener);
        checkIDResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkIDResultMenu = null;
            }
        });
        lockBottomSheetDialogDrag(checkIDResultMenu);
        if (needFakeLoading) {
            fragment.setLoading(true);
            // The fake loading here only hides the result for 1500 ms; nothing is triggered when
            // it ends.
            checkIDResultMenu.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.setLoading(false);
                        }
                    }, 1500);
                }
            });
        } else {
            fragment.setLoading(false);
        }
        // Unlike showCheckTextResultMenu, exceptions from show are not caught here.
        checkIDResultMenu.show();
    }

    /**
     * Shows the news-check dialog through the given FragmentManager.
     */
    public static void showCheckNewsResultMenu(FragmentManager manager, String originNews, CheckNewsResponse result, boolean showUnknownCard, DialogInterface.OnDismissListener onDismissListener) {
        // While a news dialog is held, further calls do nothing. The old dialog is neither
        // replaced nor updated with the new result.
        if (checkNewsResultMenu == null) {
            try {
                checkNewsResultMenu = new CheckNewsResultDialog();
                checkNewsResultMenu.setOriginNews(originNews);
                checkNewsResultMenu.setResult(result);
                checkNewsResultMenu.setShowUnknownCard(showUnknownCard);
                checkNewsResultMenu.setOnDismissListener(onDismissListener);
                // The dialog's own listeners run only on cancel; a plain dismiss (reporting from a
                // card) ends the fragment, so the field is also cleared when it is destroyed.
                final CheckNewsResultDialog thisMenu = checkNewsResultMenu;
                checkNewsResultMenu.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY && checkNewsResultMenu == thisMenu) {
                            checkNewsResultMenu = null;
                        }
                    }
                });
                // The field is cleared on cancel here, and when the dialog is destroyed above.
                checkNewsResultMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        checkNewsResultMenu = null;
                    }
                });
                // Any exception while building or showing is swallowed. The field is then
                // cleared, so later calls can show a new dialog.
                checkNewsResultMenu.show(manager, checkNewsResultMenu.getTag());
            } catch (Exception ex) {
                // ignore
                checkNewsResultMenu = null;
            }
        }
    }

    /**
     * Result status handed to the SMS check popup through setStatus.
     * INFO is never produced by the ID mapping above. Callers of showCheckTextResultMenu choose
     * the state themselves.
     * showReportCheckDialog has cases for SAFE, DANGER and UNKNOWN only. INFO is handled like
     * UNKNOWN there.
     */
    public enum State {
        SAFE,
        DANGER,
        UNKNOWN,
        INFO
    }

    public static void showCheckNewsSingleResultMenu(Context context, String message, CheckNewsResponse result, boolean fakeLoading, DialogInterface.OnDismissListener dismissAction) {
        if (context == null) return;
        // At most one news result sheet exists at a time: any previous one is cancelled first,
        // errors from cancelling are ignored, and the field is cleared in finally either way.
        if (checkNewsSingleResultMenu != null) {
            try {
                checkNewsSingleResultMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                checkNewsSingleResultMenu = null;
                Log.d(TAG, "checkNewsSingleResultMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivHeader = sheetView.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (checkNewsSingleResultMenu != null) {
                checkNewsSingleResultMenu.cancel();
            }
        });
        // The tint is cleared so the close icon is drawn in its own colors.
        ImageViewCompat.setImageTintList(ivClose, null);

        CheckNewsSingleResultFragment resultFragment = new CheckNewsSingleResultFragment(context, message, result);
        resultFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 56 dp top margin keeps the result content below the header row.
        params.setMargins(0, (int) Utils.convertDpToPixel(56, context), 0, 0);
        rlRootView.addView(resultFragment.getRootView(), params);

        checkNewsSingleResultMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        checkNewsSingleResultMenu.setContentView(sheetView);
        // The caller's listener takes the dialog's only dismiss slot, so this sheet clears its
        // field on cancel instead; the close button cancels rather than dismisses.
        checkNewsSingleResultMenu.setOnDismissListener(dismissAction);
        checkNewsSingleResultMenu.setOnCancelListener(dialogInterface -> {
            checkNewsSingleResultMenu = null;
        });
        lockBottomSheetDialogDrag(checkNewsSingleResultMenu);
        // With fakeLoading the fragment shows its loading state until 1500 ms after the sheet
        // appears; the Handler is bound to the calling thread's looper, so this must run on a
        // looper thread.
        if (fakeLoading) {
            resultFragment.setLoading(true);
            checkNewsSingleResultMenu.setOnShowListener(dialog -> new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resultFragment.setLoading(false);
                }
            }, 1500));
        } else {
            resultFragment.setLoading(false);
        }
        checkNewsSingleResultMenu.show();
    }

    public static void showRegionMenu(Context context, RegionAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_CBRegion");
        if (regionMenu != null) {
            try {
                regionMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                regionMenu = null;
                Log.d(TAG, "regionMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_region, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (regionMenu != null) {
                regionMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText(R.string.app_name_full);

        RegionFragment regionFragment = new RegionFragment(context);
        regionFragment.setOnClickItemListener(new RegionAdapter.OnClickItemListener() {
            @Override
            public void onClick(String selected) {
                onClickItemListener.onClick(selected);
            }
        });

        regionFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        // Index 0 makes the fragment the first child, so the layout's own views, such as the close
        // button, draw above it.
        rlRootView.addView(regionFragment.getRootView(), 0);

        regionMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        regionMenu.setContentView(sheetView);
        // Cancel also ends in a dismiss, so both listeners run; either one clears the field so the
        // next call starts fresh.
        regionMenu.setOnDismissListener(dialogInterface -> {
            regionMenu = null;
        });
        regionMenu.setOnCancelListener(dialogInterface -> {
            regionMenu = null;
        });
        lockBottomSheetDialogDrag(regionMenu);
        regionMenu.show();
    }

    /**
     * Does nothing when no region sheet is showing.
     */
    public static void dismissRegionMenu() {
        if (regionMenu != null) {
            regionMenu.dismiss();
        }
    }

    public static void showContactMenu(Context context, ContactAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Contact_List");
        if (contactMenu != null) {
            try {
                contactMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                contactMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_contact, null);
        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (contactMenu != null) {
                contactMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        // The header title depends on whether the sheet was opened from SendMessageActivity.
        if (context != null && context instanceof SendMessageActivity) {
            tvHeaderText.setText(R.string.main_contact_popup_title2);
        } else {
            tvHeaderText.setText(R.string.main_contact_popup_title);
        }

        ContactFragment contactFragment = new ContactFragment(context);
        contactFragment.loadContactData();
        contactFragment.setOnClickItemListener(new ContactAdapter.OnClickItemListener() {
            @Override
            public void onClick(ContactItem selected) {
                // The caller's callback runs before the sheet is dismissed, so contactMenu is
                // still set while it runs.
                onClickItemListener.onClick(selected);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.setOnDismiss(new Runnable() {
            @Override
            public void run() {
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        rlRootView.addView(contactFragment.getRootView(), 0);

        contactMenu = new BottomSheetDialog(context, R.style.SheetDialog_620);
        contactMenu.setContentView(sheetView);
        contactMenu.setOnDismissListener(dialogInterface -> {
            contactMenu = null;
        });
        contactMenu.setOnCancelListener(dialogInterface -> {
            contactMenu = null;
        });
        lockBottomSheetDialogDrag(contactMenu);
        contactMenu.show();
    }

    /**
     * Same single-instance contact sheet as the other overload, but for choosing recipients and
     * starting a message or attachment instead of picking one contact.
     */
    public static void showContactMenu(Context context, ContactFragment.onSendMessageListener onSendMessageListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Contact_List");
        if (contactMenu != null) {
            try {
                contactMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                contactMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_contact, null);

        RelativeLayout rlRootView = sheetView.findViewById(R.id.rlRootView);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            if (contactMenu != null) {
                contactMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        if (context != null && context instanceof SendMessageActivity) {
            tvHeaderText.setText(R.string.main_contact_popup_title2);
        } else {
            tvHeaderText.setText(R.string.main_contact_popup_title);
        }

        ContactFragment contactFragment = new ContactFragment(context);
        contactFragment.setOnSendMessageListener(new ContactFragment.onSendMessageListener() {
            @Override
            public void onSendMessage(ArrayList<ContactItem> selectedContact, String content) {
                // Each send or attach action forwards the selection to the caller and then closes
                // the sheet.
                onSendMessageListener.onSendMessage(selectedContact, content);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }

            @Override
            public void onAttachFile(ArrayList<ContactItem> selectedContact) {
                onSendMessageListener.onAttachFile(selectedContact);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }

            @Override
            public void onAttachContact(ArrayList<ContactItem> selectedContact) {
                onSendMessageListener.onAttachContact(selectedContact);
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.loadContactData();
        contactFragment.setOnDismiss(new Runnable() {
            @Override
            public void run() {
                if (contactMenu != null) {
                    contactMenu.dismiss();
                }
            }
        });
        contactFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        contactFragment.getRootView().setMinimumHeight((int) Utils.convertDpToPixel(400, context));
        View lvContacts = contactFragment.getRootView().findViewById(R.id.lvContacts);
        lvContacts.setMinimumHeight((int) Utils.convertDpToPixel(200, context));
        rlRootView.addView(contactFragment.getRootView(), 0);

        // The sheet content is fixed at 620 dp high, and the fragment and list get 400 dp and 200
        // dp minimum heights so the sheet keeps its size with few or no contacts.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.convertDpToPixel(620, context));
        rlRootView.setLayoutParams(layoutParams);

        contactMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        contactMenu.setContentView(sheetView);
        contactMenu.setOnDismissListener(dialogInterface -> {
            contactMenu = null;
        });
        contactMenu.setOnCancelListener(dialogInterface -> {
            contactMenu = null;
        });
        lockBottomSheetDialogDrag(contactMenu);
        contactMenu.show();

        final boolean[] isKeyboardListenerAdded = {false};
        contactFragment.setOnContactSelectListener(new ContactFragment.onContactSelectedListener() {
            @Override
            public void onContactSelected(ArrayList<ContactItem> selectedContact) {
                Log.d(TAG, "onContactSelected: " + selectedContact.toString());
                if (!isKeyboardListenerAdded[0]) {
                    isKeyboardListenerAdded[0] = true;
                    // Resize the placeholder under the send bar to follow the soft keyboard
                    rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        private boolean wasOpened = false;

                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout rlSendMessageContainer = rlRootView.findViewById(R.id.rlSendMessageContainer);
                            // Measurement is deferred 50 ms after each layout pass instead of
                            // running inside onGlobalLayout.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int heightThreshold = rlRootView.getRootView().getHeight();

                                    Rect r = new Rect();
                                    rlRootView.getWindowVisibleDisplayFrame(r);
                                    // The keyboard height is the root view height minus the
                                    // visible window frame, e.g. a 2000 px root with a 1200 px
                                    // visible frame gives 800 px.
                                    int keypadHeight = heightThreshold - (r.bottom - r.top);
                                    Log.d(TAG, "onGlobalLayout: keypadHeight = " + keypadHeight);
                                    // Only a gap above 15% of the root height counts as an open
                                    // keyboard (300 px for a 2000 px root), so smaller gaps such
                                    // as system bars are treated as hidden.
                                    if (keypadHeight > heightThreshold * 0.15) {
                                        // The placeholder is resized only on an open/closed
                                        // change; setLayoutParams requests a new layout pass,
                                        // which fires this listener again, so resizing on every
                                        // pass would keep relayouting.
                                        if (!wasOpened) {
                                            wasOpened = true;
                                            Log.d(TAG, "onGlobalLayout: keyboard is shown");
                                            View keyboardPlaceholder = rlRootView.findViewById(R.id.keyboardPlaceholder);
                                            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardPlaceholder.getLayoutParams();
                                            layoutParam.height = keypadHeight;
                                            keyboardPlaceholder.setLayoutParams(layoutParam);
                                        }
                                    } else {
                                        if (wasOpened) {
                                            wasOpened = false;
                                            Log.d(TAG, "onGlobalLayout: keyboard is hidden");
                                            View keyboardPlaceholder = rlRootView.findViewById(R.id.keyboardPlaceholder);
                                            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardPlaceholder.getLayoutParams();
                                            layoutParam.height = 0;
                                            keyboardPlaceholder.setLayoutParams(layoutParam);
                                        }
                                    }
                                    // The send bar is shown only once at least one contact is
                                    // selected; onContactRemoved hides it again.
                                    if (selectedContact.size() > 0) {
                                        rlSendMessageContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 50);
                        }
                    });
                }
            }

            @Override
            public void onContactRemoved() {
                Log.d(TAG, "onContactRemoved: ");
                View rlSendMessageContainer = rlRootView.findViewById(R.id.rlSendMessageContainer);
                rlSendMessageContainer.setVisibility(View.GONE);
            }
        });
    }

    public static void showReceiverList(Context context, ArrayList<ContactItem> list, ReceiverListAdapter.OnClickItemListener onClickItemListener) {
        if (context == null) return;
        EventHelper.getInstanse().setPage("EV_Screen_Receiver_List");
        if (receiverListMenu != null) {
            try {
                receiverListMenu.cancel();
            } catch (Exception ignored) {
            } finally {
                receiverListMenu = null;
                Log.d(TAG, "contactMenu reset");
            }
        }

        View sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_receiver_list, null);

        ImageView ivClose = sheetView.findViewById(R.id.ivClose);
        ivClose.setContentDescription("Receiver_List_Close_btn");
        ivClose.setOnClickListener(view -> {
            if (receiverListMenu != null) {
                receiverListMenu.cancel();
            }
        });

        TextView tvHeaderText = sheetView.findViewById(R.id.tvHeaderText);
        // The title shows the number of receivers, so list must not be null; the format string is
        // read from Global.sharedContext rather than from the passed context.
        tvHeaderText.setText(String.format(Global.sharedContext.getString(R.string.main_receiver_list_title), String.valueOf(list.size())));

        ListView lvReceiverList = sheetView.findViewById(R.id.lvReceiverList);
        ReceiverListAdapter adapter = new ReceiverListAdapter(context, list);
        adapter.setOnClickItemListener(new ReceiverListAdapter.OnClickItemListener() {
            @Override
            public void onClick(ContactItem selected) {
                onClickItemListener.onClick(selected);
            }
        });
        lvReceiverList.setAdapter(adapter);

        receiverListMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        receiverListMenu.setContentView(sheetView);
        receiverListMenu.setOnDismissListener(dialogInterface -> {
            receiverListMenu = null;
        });
        receiverListMenu.setOnCancelListener(dialogInterface -> {
            receiverListMenu = null;
        });
        lockBottomSheetDialogDrag(receiverListMenu);
        receiverListMenu.show();
    }

    public static void showCallCheckResultPopup(String name, String number, String phoneState, CheckPhoneNumberResponse result, int resultCode) {
        // Without overlay permission nothing is shown, and the result code is not sent either,
        // because sendResultUBM runs only after this check.
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showCallCheckResultPopup no overlay permission, skip");
            return;
        }
        CallIncomingReceiver.sendResultUBM(resultCode);
        Log.i(TAG, "showCallCheckResultPopup");
        // A null response gives tag 0; otherwise the tag is parsed from the response's phone
        // number.
        int tag = result == null ? 0 : CallHelper.parseTag(result.phoneNumber);
        // A new popup instance is created for each call shown.
        CallCheckResultPopupView.getNewInstance()
                .setName(name)
                .setNumber(number, phoneState)
                .setResultCode(resultCode)
                .setTag(tag)
                .setCheckPhoneNumberResponse(result)
                .show();
    }

    /**
     * Refreshes the fields of the current popup in place: there is no show() call and no
     * sendResultUBM call here.
     */
    public static void updateCallCheckResultPopup(String name, String number, String phoneState, CheckPhoneNumberResponse result, int resultCode) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "updateCallCheckResultPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "updateCallCheckResultPopup");
        int tag = result == null ? 0 : CallHelper.parseTag(result.phoneNumber);
        CallCheckResultPopupView.getInstance()
                .setName(name)
                .setNumber(number, phoneState)
                .setResultCode(resultCode)
                .setTag(tag)
                .setCheckPhoneNumberResponse(result);
    }

    public static void dismissCallCheckResultPopup() {
        Log.i(TAG, "dismissCallCheckResultPopup");
        // Does nothing when no popup exists; exceptions from dismissing are ignored.
        if (CallCheckResultPopupView.getInstance() != null) {
            try {
                if (CallCheckResultPopupView.getInstance() != null) {
                    CallCheckResultPopupView.getInstance().dismiss();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * state must not be null, because its name is logged before the popup is built.
     */
    public static void showSMSCheckResultPopup(Uri msgUri, String name, String number, String msgBody, Date updateDate, State state, CheckSMSMessageResponse result) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showSMSCheckResultPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "showSMSCheckResultPopup : " + state.name());
        SMSCheckResultPopupView.getNewInstance()
                .setUri(msgUri)
                .setName(name)
                .setNumber(number)
                .setMessage(msgBody)
                .setDate(updateDate)
                .setStatus(state)
                .setCheckSMSMessageResponse(result)
                .show();
    }

    public static void showReportCallDialog(Context context, ContactItem contact, String eventId, int tag, Runnable reportAction) {
        // The cast runs before the null check: a null context passes the cast and the
        // short-circuit skips the finishing checks, but any non-null context must be an Activity
        // or this throws ClassCastException.
        Activity topActivity = (Activity) context;
        if (context == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            // A missing, finishing or destroyed activity is swapped for the application's top
            // activity, so the dialog is attached to a live window.
            context = MainApplication.getTopActivity();
        }
        // Only one report dialog is kept; a previous one is cancelled with errors ignored, and the
        // field is cleared before the new one is created.
        if (reportCallDialog != null) {
            try {
                reportCallDialog.cancel();
            } catch (Exception ignored) {
            } finally {
                reportCallDialog = null;
                Log.d(TAG, "reportCallDialog reset");
            }
        }

        reportCallDialog = new ReportCallDialog(context);
        reportCallDialog.setContact(contact)
                .setEventId(eventId)
                .setReportedAction(reportAction)
                .setDisplayTag(tag).show();
    }

    /**
     * Opens the category dialog. checkResult is accepted but never read here. A context that is
     * null, finishing or destroyed is replaced with the current top activity, so the dialog gets a
     * live window.
     */
    public static void showReportMessageCategoryDialog(Context context, final String message,
                                                       final String address, final CheckSMSMessageResponse.Severity checkResult,
                                                       final Message.FilterBy filterBy, final Runnable onReported) {
        Activity activity;
        // When context is not null it is cast to Activity before the lifecycle checks, so callers
        // must pass an Activity here.
        if (context == null || (activity = (Activity) context).isFinishing() || activity.isDestroyed()) {
            context = MainApplication.getTopActivity();
        }

        // Cancel errors are swallowed, and the field is cleared in finally either way. A dialog
        // that fails to cancel therefore never stops a new one from opening.
        if (reportMessageCategoryDialog != null) {
            try {
                reportMessageCategoryDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageCategoryDialog = null;
                Log.d(TAG, "reportMessageCategoryDialog reset");
            }
        }

        reportMessageCategoryDialog = new ReportMessageCategoryDialog(context);
        reportMessageCategoryDialog.setMessage(message).setAddress(address)
                .setFilterBy(filterBy).setReportedAction(onReported).show();
    }

    /**
     * Opens the yes/no dialog that reports a text as dangerous or safe. Unlike the category
     * dialog, a null context simply returns and is not replaced.
     */
    public static void showReportMessageDialog(final Context context, final String message,
                                               final String address, final CheckSMSMessageResponse.Severity checkResult,
                                               boolean isSMS,
                                               final Message.FilterBy filterBy, final Runnable onReported) {
        if (context == null) {
            return;
        }

        // Any category dialog still tracked is cancelled first, so this dialog takes its place
        // instead of stacking on top of it.
        if (reportMessageCategoryDialog != null) {
            try {
                reportMessageCategoryDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageCategoryDialog = null;
                Log.d(TAG, "reportMessageCategoryDialog reset");
            }
        }

        if (reportMessageDialog != null) {
            try {
                reportMessageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                reportMessageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        reportMessageDialog = new ReportMessageDialog(context);
        reportMessageDialog.setMessage(message).setAddress(address).setReportedAction(onReported)
                .setYesAction(new Runnable() {
                    @Override
                    public void run() {
                        // Dangerous feedback is sent only when the text was not already rated
                        // scam, malicious, phishing or spam. For those ratings no request goes out
                        // and no success dialog is shown, but the event below is still sent and
                        // the dialog still closes.
                        if (checkResult != CheckSMSMessageResponse.Severity.scam &&
                                checkResult != CheckSMSMessageResponse.Severity.malicious &&
                                checkResult != CheckSMSMessageResponse.Severity.phishing &&
                                checkResult != CheckSMSMessageResponse.Severity.spam) {
                            // SMS texts go out as a one-item Message list with the device country
                            // code, sender address and filterBy. Other texts go out through
                            // reportNews with only the message body, so address and filterBy are
                            // not used.
                            if (isSMS) {
                                ArrayList<Message> messages = new ArrayList<>();
                                Message m = new Message(message, address, filterBy);
                                messages.add(m);
                                // The request is not awaited. Its result is only logged, and the
                                // success dialog below opens right away whatever the outcome.
                                TMCHelper.getsInstance(context).reportMessage(Integer.toString(
                                        Utils.getCountryCode()), messages,
                                        TMCHelperBase.FeedbackRating.dangerous,
                                        TMCHelperBase.Category.none, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportMessage success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportMessage failed");
                                            }
                                        });
                            } else {
                                TMCHelper.getsInstance(context).reportNews(message, TMCHelperBase.FeedbackRating.dangerous,
                                        Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportNews success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportNews failed");
                                            }
                                        });
                            }

                            showReportPhoneSuccessDialog(context);
                        }

                        // Severities not listed in the switch keep the default "tbc" as the
                        // event's from value.
                        String fromType = "tbc";
                        // checkResult must not be null. Switching on a null enum throws
                        // NullPointerException, which would stop the event, the close and
                        // onReported.
                        switch (checkResult) {
                            case safe:
                            case transaction:
                            case promotion:
                                fromType = "safe";
                                break;
                            case phishing:
                            case scam:
                            case malicious:
                            case spam:
                                fromType = "dangerous";
                                break;
                        }
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_RiskCheck_ReportType")
                                .addAttribute("source", "Text")
                                .addAttribute("from", fromType)
                                .addAttribute("to", "dangerous"));
                        // The dialog closes before onReported runs, so the callback sees it
                        // already dismissed.
                        reportMessageDialog.cancel();
                        if (onReported != null)
                            onReported.run();
                    }
                })
                .setNoAction(new Runnable() {
                    @Override
                    public void run() {
                        // Only a prior rating of safe skips the request. Transaction and promotion
                        // are sent as safe feedback here, yet are logged as "safe" in the event's
                        // from value below.
                        if (checkResult != CheckSMSMessageResponse.Severity.safe) {
                            if (isSMS) {
                                ArrayList<Message> messages = new ArrayList<>();
                                Message m = new Message(message, address, filterBy);
                                messages.add(m);
                                TMCHelper.getsInstance(context).reportMessage(Integer.toString(
                                        Utils.getCountryCode()), messages, TMCHelperBase.FeedbackRating.safe,
                                        TMCHelperBase.Category.none, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportMessage success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportMessage failed");
                                            }
                                        });
                            } else {
                                TMCHelper.getsInstance(context).reportNews(message,
                                        TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE,
                                        new TMCHelper.OnCompleteHandler() {
                                            @Override
                                            public void onSuccess(Response result) {
                                                Log.i(TAG, "reportNews success");
                                            }

                                            @Override
                                            public void onFailed(Response result) {
                                                Log.e(TAG, "reportNews failed");
                                            }
                                        });
                            }
                            showReportPhoneSuccessDialog(context);
                        }

                        String fromType = "tbc";
                        switch (checkResult) {
                            case safe:
                            case transaction:
                            case promotion:
                                fromType = "safe";
                                break;
                            case phishing:
                            case scam:
                            case malicious:
                            case spam:
                                fromType = "dangerous";
                                break;
                        }
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                                .createEvent("EV_RiskCheck_ReportType")
                                .addAttribute("source", "Text")
                                .addAttribute("from", fromType)
                                .addAttribute("to", "safe"));
                        reportMessageDialog.cancel();
                        if (onReported != null)
                            onReported.run();
                    }
                })
                .show();
    }

    /**
     * Opens the real/fake image dialog. Both buttons only close the dialog and run onReported. No
     * feedback request is sent from here.
     */
    public static void showReportDeepfakeImageDialog(final Context context, String bitmapBase64,
                                                     final Runnable onReported) {
        if (context == null) {
            return;
        }

        if (deepfakeReportImageDialog != null) {
            try {
                deepfakeReportImageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                deepfakeReportImageDialog = null;
                Log.d(TAG, "deepfakeReportImageDialog reset");
            }
        }

        if (deepfakeReportImageDialog != null) {
            try {
                deepfakeReportImageDialog.cancel();
            } catch (Exception ignore) {

            } finally {
                deepfakeReportImageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        // The reported action is set on the dialog and is also run by the real and fake buttons.
        deepfakeReportImageDialog = new DeepfakeReportImageDialog(context);
        deepfakeReportImageDialog.setReportedAction(onReported);

        deepfakeReportImageDialog.setBitmapBase64(bitmapBase64);
        deepfakeReportImageDialog.setRealAction(new Runnable() {
            @Override
            public void run() {
                deepfakeReportImageDialog.cancel();
                if (onReported != null)
                    onReported.run();
            }
        }).setFakeAction(new Runnable() {
            @Override
            public void run() {
                deepfakeReportImageDialog.cancel();
                if (onReported != null)
                    onReported.run();
            }
        }).show();
    }

    /**
     * Opens the video report dialog, with the video URL as its subtitle. The buttons offered
     * depend on the rating: scam offers only a switch to safe, safe offers only a switch to scam,
     * and any other rating offers both.
     */
    public static void showReportVideoDialog(final Context context, final String ticketID,
                                             final String videoUrl, final Video.Rating rating,
                                             final Runnable onReported) {
        if (context == null) {
            return;
        }

        if (videoReportDialog != null) {
            try {
                videoReportDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                videoReportDialog = null;
            }
        }

        videoReportDialog = new ReportScamCheckDialog(context);
        videoReportDialog.setSubTitle(videoUrl);

        // rating must not be null. Switching on a null enum throws NullPointerException before the
        // dialog is shown.
        switch (rating) {
            case scam: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_safe_title));
                videoReportDialog.setNoText(context.getString(R.string.cancel));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_safe));
                // In the single-choice cases, Cancel only closes the dialog. No event and no
                // feedback are sent.
                videoReportDialog.setYesButtonBlue();
                videoReportDialog.setNoAction(() -> {
                    videoReportDialog.cancel();
                });
                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", "dangerous")
                            .addAttribute("to", "safe"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    // The feedback carries the ticket ID and a one-item path list holding the
                    // video URL. The callbacks are empty, so a failed request is silent, and the
                    // success dialog appears without waiting for it.
                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.safe, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    // Order here is close, then onReported, then the success dialog. onReported is
                    // null-checked in this method, unlike in the image dialog.
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }

                    showReportTextSuccessDialog(context);
                });
            }
            break;
            case safe: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_scam_title));
                videoReportDialog.setNoText(context.getString(R.string.cancel));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_a_scam));
                videoReportDialog.setYesButtonBlue();
                videoReportDialog.setNoAction(() -> {
                    videoReportDialog.cancel();
                });
                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", "safe")
                            .addAttribute("to", "dangerous"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });
            }
            break;
            // This branch covers unknown and every rating besides scam and safe. The event's from
            // value is "tbc" for unknown and "cautious" for the rest.
            default: {
                videoReportDialog.setTitle(context.getString(R.string.lookup_result_video_report_issue_title));
                // Here the No button is itself a choice. It sends safe feedback, while Yes sends
                // dangerous feedback.
                videoReportDialog.setNoText(context.getString(R.string.lookup_result_video_report_btn_its_safe));
                videoReportDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_its_a_scam));
                videoReportDialog.setNoAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", rating == Video.Rating.unknown ? "tbc" : "cautious")
                            .addAttribute("to", "safe"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.safe, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });

                videoReportDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Video")
                            .addAttribute("from", rating == Video.Rating.unknown ? "tbc" : "cautious")
                            .addAttribute("to", "dangerous"));
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videoUrl);

                    TMCHelper.getsInstance(context).userFeedbackScamCheckVideo(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, paths, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    videoReportDialog.cancel();
                    if (onReported != null) {
                        onReported.run();
                    }
                    showReportTextSuccessDialog(context);
                });
            }
            break;
        }
        videoReportDialog.show();
    }

    /**
     * Opens the image report dialog. reportFrom is passed through unchanged as the event's from
     * value in every branch. onReported is run without a null check, so callers must pass one.
     */
    public static void showScamCheckReportImageDialog(final Context context, final String ticketID,
                                                      final String reportFrom,
                                                      final Image.Rating rating,
                                                      final Runnable onReported) {

        if (context == null) {
            return;
        }

        if (scamCheckReportImageDialog != null) {
            try {
                scamCheckReportImageDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                scamCheckReportImageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        scamCheckReportImageDialog = new ReportScamCheckDialog(context);

        // rating must not be null, since a switch on a null enum throws. scam offers a switch to
        // safe, low_risk offers a switch to scam, and other ratings offer both choices.
        switch (rating) {
            case scam: {
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_safe_title));
                scamCheckReportImageDialog.setSubTitle(context.getString(R.string.lookup_feedback_image_desc_safe));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.cancel));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_safe));
                scamCheckReportImageDialog.setYesButtonBlue();
                scamCheckReportImageDialog.setNoAction(() -> {
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "safe"));

                    // In this method onReported runs before the feedback request is issued and
                    // before the dialog closes. The video dialog uses the opposite order.
                    onReported.run();
                    // The image feedback has no path list and no success dialog. Its callbacks are
                    // empty, so the outcome is not observed.
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.safe, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
            case low_risk: {
                // low_risk reuses the video title and button texts, and sets no subtitle.
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_result_video_report_as_scam_title));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.cancel));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_result_video_report_btn_yes_its_a_scam));
                scamCheckReportImageDialog.setYesButtonBlue();
                scamCheckReportImageDialog.setNoAction(() -> {
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "dangerous"));
                    onReported.run();

                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
            // In the default branch both buttons send feedback. Yes sends dangerous and No sends
            // safe. Neither button merely cancels.
            default: {
                scamCheckReportImageDialog.setTitle(context.getString(R.string.lookup_feedback_image_title));
                scamCheckReportImageDialog.setNoText(context.getString(R.string.lookup_feedback_image_safe));
                scamCheckReportImageDialog.setYesText(context.getString(R.string.lookup_feedback_image_scam));
                scamCheckReportImageDialog.setYesAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "dangerous"));
                    onReported.run();
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.dangerous, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
                scamCheckReportImageDialog.setNoAction(() -> {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse()
                            .createEvent("EV_RiskCheck_ReportType")
                            .addAttribute("source", "Image")
                            .addAttribute("from", reportFrom)
                            .addAttribute("to", "safe"));

                    onReported.run();
                    TMCHelper.getsInstance(context).userFeedbackScamCheckImage(ticketID,
                            TMCHelperBase.FeedbackRating.safe, -1, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {

                                }

                                @Override
                                public void onFailed(Response result) {

                                }
                            });
                    scamCheckReportImageDialog.cancel();
                });
            }
            break;
        }
        // This is set after the switch, so it applies to every branch. onReported is also run
        // directly by the button actions above.
        scamCheckReportImageDialog.setReportedAction(onReported);
        scamCheckReportImageDialog.show();
    }

    /**
     * Asks the user whether the URL is dangerous or safe, and replaces any report message dialog
     * that is already open. rating must be non-null, because both actions switch on it.
     */
    public static void showReportURLDialog(final Context context, final String url, final URL.Rating rating, final Runnable onReported) {
        if (context == null) return;

        // The finally block clears the field even if cancel throws. This way the dialog created
        // below always becomes the tracked one.
        if (reportMessageDialog != null) {
            try {
                reportMessageDialog.cancel();
            } catch (Exception e) {
                // no-op
            } finally {
                reportMessageDialog = null;
                Log.d(TAG, "reportMessageDialog reset");
            }
        }

        reportMessageDialog = new ReportMessageDialog(context);
        reportMessageDialog.setMessage(url)
                .setReportedAction(onReported)
                .setYesAction(new Runnable() {
                    @Override
                    public void run() {
                        // only report when the current rating is not already a dangerous one
                        if (rating != URL.Rating.scam &&
                                rating != URL.Rating.malicious &&
                                rating != URL.Rating.phishing) {
                            // The success dialog below is shown without waiting for onSuccess or
                            // onFailed. Both outcomes are only logged.
                            TMCHelper.getsInstance(context).reportURL(url, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response result) {
                                    Log.i(TAG, "reportURL success");
                                }

                                @Override
                                public void onFailed(Response result) {
                                    Log.e(TAG, "reportURL failed");
                                }
                            });
                            showReportPhoneSuccessDialog(context);
                        }
                        // "tbc" is kept for any rating other than safe, scam, malicious and
                        // phishing.
                        String from = "tbc";
                        switch (rating) {
                            case safe:
                                from = "safe";
                                break;
                            case scam:
                            case malicious:
                            case phishing:
                                from = "dangerous";
                                break;
                        }
                        // The event is sent even when no report went out because the rating was
                        // already dangerous. In that case "from" and "to" are both "dangerous".
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "URL")
                                        .addAttribute("from", from)
                                        .addAttribute("to", "dangerous"));
                        // This reads the static field, so it cancels the current report message
                        // dialog. onReported runs afterwards whether or not a report was sent.
                        reportMessageDialog.cancel();
                        if (onReported != null) {
                            onReported.run();
                        }
                    }
                })
                .setNoAction(new Runnable() {
                    @Override
                    public void run() {
                        // Mirror of the yes action: no report and no success dialog when the URL
                        // is already rated safe.
                        if (rating != URL.Rating.safe) {
                            TMCHelper.getsInstance(context).reportURL(url, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                @Override
                                public void onSuccess(Response response) {
                                    Log.i(TAG, "reportURL success");
                                }

                                @Override
                                public void onFailed(Response response) {
                                    Log.e(TAG, "reportURL failed");
                                }
                            });
                            showReportPhoneSuccessDialog(context);
                        }
                        String from = "tbc";
                        switch (rating) {
                            case safe:
                                from = "safe";
                                break;
                            case scam:
                            case malicious:
                            case phishing:
                                from = "dangerous";
                                break;
                        }
                        // "to" is always "safe" here. "from" is "safe" exactly when nothing was
                        // reported.
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "URL")
                                        .addAttribute("from", from)
                                        .addAttribute("to", "safe"));
                        reportMessageDialog.cancel();
                        if (onReported != null) {
                            onReported.run();
                        }
                    }
                })
                .show();
    }

    /**
     * There are three states
     *
     * safe -> (1) scam
     * danger -> (2) safe
     * unknown -> scam, safe and cancel
     */
    public static void showReportCheckDialog(final Context context, final String name, final State state, final String eventId, final Runnable onReported) {
        // name must be non-null, since the button handlers and the SAFE title call
        // equalsIgnoreCase on it. INFO has no case of its own below and gets the UNKNOWN dialog.
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);
        switch (state) {
            case SAFE: {
                // When name matches R.string.report_website ignoring case, the title is built with
                // the R.string.report_url text instead of name itself.
                String title = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_title), Global.sharedContext.getString(R.string.report_url)) : String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_title), name);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_as_unsafe_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The event source is "URL" for the website name, "Line" for the
                                // id name, and an empty string for any other name.
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "safe")
                                                .addAttribute("to", "scam"));
                                // The SAFE state offers only a dangerous report, which matches the
                                // safe -> scam event above.
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        // The handler casts the response to ReportEventIdResponse
                                        // and re-parses its JSON before logging it. Any other
                                        // Response subtype would throw ClassCastException here.
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                // onReported and the success dialog run right after the request is
                                // made, before its outcome is known.
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                // reportDialog is assigned only after builder.show() returns, and
                                // showReportNewsDialog assigns it too. A click therefore dismisses
                                // the latest report dialog shown by either method.
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }

            case DANGER: {
                String title = Global.sharedContext.getString(R.string.report_result_as_safe_title);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_as_safe_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                // The event records "scam" as the previous rating for the DANGER
                                // state, and a safe report is sent.
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "scam")
                                                .addAttribute("to", "safe"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }

            // Both UNKNOWN and INFO end up here, with separate safe and dangerous buttons.
            case UNKNOWN:
            default: {
                String title = String.format(Global.sharedContext.getString(R.string.report_result_unknown_title), name);
                String message = String.format(Global.sharedContext.getString(R.string.report_result_unknown_desc), name);
                dialogView.setTitle(title)
                        .setMessage(message)
                        .setBtn1(Global.sharedContext.getString(R.string.report_safe), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "tbc")
                                                .addAttribute("to", "safe"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtn2(Global.sharedContext.getString(R.string.report_dangerous), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String source = name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_website)) ? "URL" : name.equalsIgnoreCase(Global.sharedContext.getString(R.string.report_id)) ? "Line" : "";
                                EventHelper.getInstanse().sendEvent(
                                        EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                                .addAttribute("source", source)
                                                .addAttribute("from", "tbc")
                                                .addAttribute("to", "scam"));
                                TMCHelper.getsInstance(context).reportEventId(eventId, TMCHelperBase.FeedbackRating.dangerous, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                                    @Override
                                    public void onSuccess(Response response) {
                                        ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                        Log.i(TAG, "reportEventId success");
                                        Log.d(TAG, "reportEventId success response = " + reportEventIdResponse.toString());
                                    }

                                    @Override
                                    public void onFailed(Response response) {
                                        Log.e(TAG, "reportEventId failed");
                                    }
                                });
                                if (onReported != null) {
                                    onReported.run();
                                }
                                showReportTextSuccessDialog(context);
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        })
                        .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        });
                break;
            }
        }
        // ReportBaseDialog serves only as a view holder. Its root view becomes the AlertDialog
        // content.
        builder.setView(dialogView.getRootView());
        // This field is never cleared in this class, so it can still refer to a dialog that was
        // already dismissed.
        reportDialog = builder.show();
    }


    /**
     * Same three-button layout as the UNKNOWN state, but the text itself is reported with a
     * severity instead of an event id. The "source" attribute is always "News".
     */
    public static void showReportNewsDialog(final Context context, final String text) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);
        String title = String.format(Global.sharedContext.getString(R.string.report_result_unknown_title), Global.sharedContext.getString(R.string.report_news));
        String message = String.format(Global.sharedContext.getString(R.string.report_result_unknown_desc), Global.sharedContext.getString(R.string.report_news));
        dialogView.setTitle(title)
                .setMessage(message)
                .setBtn1(Global.sharedContext.getString(R.string.report_safe), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "News")
                                        .addAttribute("from", "tbc")
                                        .addAttribute("to", "safe"));
                        // The response is again cast to ReportEventIdResponse, as in the event id
                        // reports.
                        TMCHelper.getsInstance(context).reportText(text, "", CheckSMSMessageResponse.Severity.safe, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                Log.i(TAG, "reportText success");
                                Log.d(TAG, "reportText success response = " + reportEventIdResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportText failed");
                            }
                        });
                        // The success dialog is shown without waiting for the reportText result. A
                        // failure is only logged.
                        showReportTextSuccessDialog(context);
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                })
                .setBtn2(Global.sharedContext.getString(R.string.report_dangerous), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventHelper.getInstanse().sendEvent(
                                EventHelper.getInstanse().createEvent("EV_RiskCheck_ReportType")
                                        .addAttribute("source", "News")
                                        .addAttribute("from", "tbc")
                                        .addAttribute("to", "scam"));
                        TMCHelper.getsInstance(context).reportText(text, "", CheckSMSMessageResponse.Severity.scam, Integer.MAX_VALUE, new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                ReportEventIdResponse reportEventIdResponse = ReportEventIdResponse.parseJson(((ReportEventIdResponse) response).toJSON());
                                Log.i(TAG, "reportText success");
                                Log.d(TAG, "reportText success response = " + reportEventIdResponse.toString());
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "reportText failed");
                            }
                        });
                        showReportTextSuccessDialog(context);
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                })
                .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reportDialog != null) {
                            reportDialog.dismiss();
                        }
                    }
                });
        builder.setView(dialogView.getRootView());
        reportDialog = builder.show();
    }

    /**
     * context must be non-null here: getString is called before the null check in
     * showReportSuccessDialog. The same holds for the two helpers below.
     */
    public static void showReportPhoneSuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.report_caller_reported_title),
                context.getString(R.string.report_caller_reported_desc));
    }

    public static void showReportTextSuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.report_message_reported_title),
                context.getString(R.string.report_message_reported_desc));
    }

    public static void showSurveySuccessDialog(Context context) {
        showReportSuccessDialog(context,
                context.getString(R.string.survey_reported_title),
                context.getString(R.string.survey_reported_desc));
    }

    /**
     * Shows a bottom sheet with the given title and description, and replaces any success sheet
     * that is already open.
     */
    public static void showReportSuccessDialog(Context context, String title, String desc) {
        if (context == null) return;

        // The finally block clears the field even if cancel throws.
        if (reportSuccessDialog != null) {
            try {
                reportSuccessDialog.cancel();
            } catch (Exception e) {
                // no-op
            } finally {
                reportSuccessDialog = null;
                Log.d(TAG, "reportSuccessDialog reset");
            }
        }

        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = dialogView.findViewById(R.id.rlRootView);
        ImageView imageView = dialogView.findViewById(R.id.ivHeader);
        imageView.setImageResource(Utils.getLockupResource(true, true));
        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportSuccessDialog != null) {
                    reportSuccessDialog.cancel();
                }
            }
        });

        ReportSuccessFragment reportSuccessFragment = new ReportSuccessFragment(context);
        reportSuccessFragment.getTitleView().setText(title);
        reportSuccessFragment.getDescView().setText(desc);
        // Index 0 makes this the first child of rlRootView, so the views already in the layout,
        // such as ivClose, are drawn over it.
        rlRootView.addView(reportSuccessFragment.getRootView(), 0);

        reportSuccessDialog = new BottomSheetDialog(context, R.style.SheetDialog_420);
        reportSuccessDialog.setContentView(dialogView);

        // Captured so that each cancel listener knows its own dialog. When an older sheet is
        // cancelled by a later call, its listener must not clear the field that now refers to the
        // newer sheet.
        final BottomSheetDialog thisDialog = reportSuccessDialog;
        reportSuccessDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (reportSuccessDialog == thisDialog) {
                    reportSuccessDialog = null;
                }
            }
        });
        // This is done before show(), while the sheet is set up but not yet visible.
        lockBottomSheetDialogDrag(reportSuccessDialog);
        reportSuccessDialog.show();
    }

    /**
     * Takes an Activity because the setup button passes it to Permission.grantDefaultSMS.
     */
    public static void showSetupDefaultSmsDialog(Activity context) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        ReportBaseDialog dialogView = new ReportBaseDialog(context);

        // The description string is parsed as HTML, so markup in the resource is rendered rather
        // than shown as text.
        dialogView.setTitle(Global.sharedContext.getString(R.string.send_message_setup_default_sms_title))
                .setMessage(Html.fromHtml(Global.sharedContext.getString(R.string.send_message_setup_default_sms_desc)))
                .setBtn1(Global.sharedContext.getString(R.string.main_sms_filter_permission_setup), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Permission.grantDefaultSMS(context);
                        if (setupDefaultSmsDialog != null) {
                            setupDefaultSmsDialog.dismiss();
                        }
                    }
                })
                .setBtnCancel(Global.sharedContext.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setupDefaultSmsDialog != null) {
                            setupDefaultSmsDialog.dismiss();
                        }
                    }
                });
        builder.setView(dialogView.getRootView());
        // Tracked so that both buttons can dismiss the dialog they belong to.
        setupDefaultSmsDialog = builder.show();
    }

    /**
     * Shows the error dialog for errorType, then runs cancelAction whenever that dialog is
     * dismissed. cancelAction may be null.
     */
    public static void showErrorDialog(Context context,
                                       ErrorType errorType,
                                       Runnable cancelAction) {
        if (context == null) {
            return;
        }
        showErrorDialog(context, errorType);
        // This expects the two-argument overload to have left errorDialog set.
        // setOnDismissListener replaces any dismiss listener that dialog already had. The action
        // runs on every dismissal, not only on cancel.
        errorDialog.setOnDismissListener(dialog -> {
            if (cancelAction != null) {
                cancelAction.run();
            }
        });
    }

    public enum ErrorType {
        PINNING,
        NETWORK,
        SERVER,
        NO_SIM,
        SIM_NOT_SUPPORT,
        DUPLICATE_KEYWORD,
        SERVER_TO_CLIENT_SSO_FAILED,
        REDEEM_FAILED,
        RESTORE_FAILED,
    }

    /**
     * Shows one of the fixed error messages with a single button. A null context does nothing.
     * Texts come from Global.sharedContext rather than context, so that must already be set.
     */
    public static void showErrorDialog(@Nullable Context context, ErrorType type) {
        if(context == null) {
            return;
        }

        if(errorDialog != null) {
            // Any exception from cancelling the old dialog is ignored. The finally clears the slot
            // either way, so a broken previous dialog never blocks a new one.
            try {
                errorDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                errorDialog = null;
                Log.d(TAG, "errorDialog reset");
            }
        }

        String title = "";
        String desc = "";
        // The default label is used by every type except SERVER_TO_CLIENT_SSO_FAILED, which swaps
        // in the close label.
        String btn1MainTxt = Global.sharedContext.getString(R.string.ok);

        switch(type) {
            case PINNING:
                title = Global.sharedContext.getString(R.string.error_dialog_pinning_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_pinning_desc);
                break;

            case NETWORK:
                title = Global.sharedContext.getString(R.string.error_dialog_no_network_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_no_network_desc);
                break;

            case SERVER:
                title = Global.sharedContext.getString(R.string.error_dialog_server_failed_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_server_failed_desc);
                break;

            case NO_SIM:
                title = Global.sharedContext.getString(R.string.error_dialog_no_sim_card_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_no_sim_card_desc);
                break;

            case SIM_NOT_SUPPORT:
                title = Global.sharedContext.getString(R.string.error_dialog_sim_card_not_support_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_sim_card_not_support_desc);
                break;

            case DUPLICATE_KEYWORD:
                title = Global.sharedContext.getString(R.string.error_dialog_keyword_duplicate_title);
                desc = Global.sharedContext.getString(R.string.error_dialog_keyword_duplicate_desc);
                break;

            case SERVER_TO_CLIENT_SSO_FAILED:
                title = Global.sharedContext.getString(R.string.server_to_client_sso_error_dialog_title);
                desc = Global.sharedContext.getString(R.string.server_to_client_sso_error_dialog_desc);
                btn1MainTxt = Global.sharedContext.getString(R.string.redeem_dialog_close);
                break;

            case REDEEM_FAILED:
                title = Global.sharedContext.getString(R.string.redeem_error_dialog_title);
                desc = Global.sharedContext.getString(R.string.redeem_error_dialog_desc);
                break;

            case RESTORE_FAILED:
                title = Global.sharedContext.getString(R.string.eula_redeem_dialog_restore_failed);
                // RESTORE_FAILED shows a title only, with an empty message.
                desc = "";
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        // ReportBaseDialog only supplies the content view. The AlertDialog returned by the builder
        // is what is shown and stored.
        ReportBaseDialog dialog = new ReportBaseDialog(context);

        dialog.setTitle(title)
              .setMessage(desc)
              .setBtn1(btn1MainTxt, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // This reads the slot at click time, so it dismisses whichever error or info
                      // dialog is current. Each new one cancels the previous, so that is normally
                      // this one.
                      if(errorDialog != null) {
                          errorDialog.dismiss();
                      }
                  }
              });

        builder.setView(dialog.getRootView());
        errorDialog = builder.show();
    }

    /**
     * The shorter overloads default cancelable to true and onClickLongAction to null.
     */
    public static void showInfoDialog(@Nullable Context context, String title, String desc, String btnMainTxt, Runnable onClickAction) {
        showInfoDialog(context, title, desc, true, btnMainTxt, onClickAction, null);
    }

    public static void showInfoDialog(@Nullable Context context, String title, String desc, boolean cancelable, String btnMainTxt, Runnable onClickAction) {
        showInfoDialog(context, title, desc, cancelable, btnMainTxt, onClickAction, null);
    }

    public static void showInfoDialog(@Nullable Context context, String title, String desc, String btnMainTxt, Runnable onClickAction, Runnable onClickLongAction) {
        showInfoDialog(context, title, desc, true, btnMainTxt, onClickAction, onClickLongAction);
    }

    /**
     * With cancelable false, the back key and outside touches cannot close the dialog, so the
     * button is the only way out.
     */
    public static void showInfoDialog(@Nullable Context context, String title, String desc, boolean cancelable, String btnMainTxt, Runnable onClickAction, Runnable onClickLongAction) {
        if(context == null) {
            return;
        }

        if(errorDialog != null) {
            try {
                errorDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                errorDialog = null;
                Log.d(TAG, "errorDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        ReportBaseDialog dialog = new ReportBaseDialog(context);

        dialog.setTitle(title)
              .setMessage(desc, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // onClickLongAction is passed to setMessage as the message's click listener
                      // and may be null.
                      if(onClickLongAction != null) {
                          onClickLongAction.run();
                      }
                  }
              })
              .setBtn1(btnMainTxt, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The action runs before the dismiss below. If it opens another error or
                      // info dialog, that dialog now holds the slot, and the dismiss closes it
                      // instead.
                      if(onClickAction != null) {
                          onClickAction.run();
                      }

                      if(errorDialog != null) {
                          errorDialog.dismiss();
                      }
                  }
              });

        builder.setView(dialog.getRootView());
        errorDialog = builder.setCancelable(cancelable).show();
    }

    /**
     * Sets accessibility labels on the dialog currently held in errorDialog, which is usually
     * called right after showInfoDialog. Nothing happens when the slot is empty. The held dialog
     * must contain tvTitle, tvMessage and btnBtn1, because the lookups are not null-checked.
     */
    public static void setInfoDialogContentDescription(String title, String desc, String btnMainTxt) {
        if(errorDialog != null) {
            View tvTitle = errorDialog.findViewById(R.id.tvTitle);
            tvTitle.setContentDescription(title);

            View tvMessage = errorDialog.findViewById(R.id.tvMessage);
            tvMessage.setContentDescription(desc);

            View btnMain = errorDialog.findViewById(R.id.btnBtn1);
            btnMain.setContentDescription(btnMainTxt);
        }
    }

    /**
     * The context is needed here for the default action color, which is why it is checked before
     * delegating. The defaults are the report_action color, the cancel label and no cancel action.
     */
    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, Runnable onActionClickAction) {
        if(context == null) {
            return;
        }

        showSimpleActionDialog(context, title, message, mainText, context.getColor(R.color.report_action), onActionClickAction, Global.sharedContext.getString(R.string.cancel), null);
    }

    /**
     * The null-context check happens in the full overload.
     */
    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, int mainTxtColor, Runnable onActionClickAction) {
        showSimpleActionDialog(context, title, message, mainText, mainTxtColor, onActionClickAction, Global.sharedContext.getString(R.string.cancel), null);
    }

    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, Runnable onActionClickAction, String cancelText, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        showSimpleActionDialog(context, title, message, mainText, context.getColor(R.color.report_action), onActionClickAction, cancelText, onCancelAction);
    }

    public static void showSimpleActionDialog(@Nullable Context context, String title, String message, String mainText, int mainTxtColor, Runnable onActionClickAction, String cancelText, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        // Only a showing dialog is cancelled. Cancelling fires the old dialog's OnCancelListener,
        // so replacing a visible action dialog runs its onCancelAction.
        if(actionDialog != null) {
            try {
                if(actionDialog.isShowing()) {
                    actionDialog.cancel();
                }
            }
            catch(Exception ex) {

            }
            finally {
                actionDialog = null;
                Log.d(TAG, "actionDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        ActionDialog dialog = new ActionDialog(context);

        dialog.setTitle(title)
              .setMessage(Utils.getTextHtmlFormat(message))
              .setBtnAction(mainText, mainTxtColor, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if(onActionClickAction != null) {
                          onActionClickAction.run();
                      }

                      if(actionDialog != null) {
                          // dismiss does not fire the OnCancelListener, so tapping the action
                          // button never runs onCancelAction.
                          actionDialog.dismiss();
                      }
                  }
              }).setBtnCancel(cancelText, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if(onCancelAction != null) {
                          onCancelAction.run();
                      }

                      if(actionDialog != null) {
                          // dismiss rather than cancel, so the cancel button runs onCancelAction
                          // exactly once and not again through the listener below.
                          actionDialog.dismiss();
                      }
                  }
              });

        // This runs for the back key or an outside touch, and also when a newer action dialog
        // replaces a showing one.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(onCancelAction != null) {
                    onCancelAction.run();
                }
            }
        });

        builder.setView(dialog.getRootView());
        actionDialog = builder.show();
    }

    /**
     * onCloseAction runs only when the panel is cancelled. That includes a newer test panel
     * replacing a showing one.
     */
    public static void showTestPanelDialog(@Nullable Context context, Runnable onCloseAction) {
        if(context == null) {
            return;
        }

        if(testDialog != null) {
            try {
                if(testDialog.isShowing()) {
                    testDialog.cancel();
                }
            }
            catch(Exception ex) {

            }
            finally {
                testDialog = null;
                Log.d(TAG, "testDialog reset");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);

        TestPanelDialog dialog = new TestPanelDialog(context);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(onCloseAction != null) {
                    onCloseAction.run();
                }
            }
        });

        builder.setView(dialog.getRootView());
        testDialog = builder.show();
    }

    /**
     * Accessibility labels for the current action dialog. Nothing happens when the slot is empty.
     * The views tvTitle, tvMessage, btnAction and btnCancel must exist, because the lookups are
     * not null-checked.
     */
    public static void setSimpleActionDialogContentDescription(String title, String message, String mainTxt, String cancelTxt) {
        if(actionDialog != null) {
            View tvTitle = actionDialog.findViewById(R.id.tvTitle);
            tvTitle.setContentDescription(title);

            View tvMessage = actionDialog.findViewById(R.id.tvMessage);
            tvMessage.setContentDescription(message);

            View btnAction = actionDialog.findViewById(R.id.btnAction);
            btnAction.setContentDescription(mainTxt);

            View btnCancel = actionDialog.findViewById(R.id.btnCancel);
            btnCancel.setContentDescription(cancelTxt);
        }
    }

    /**
     * Bottom sheet with one action and a Cancel row. onCancelAction runs only from the Cancel row.
     * Closing the sheet any other way just clears the slot.
     */
    public static void showBottomInfoDialog(@Nullable Context context, String title, String title2, String mainText, Runnable onActionClickAction, Runnable onCancelAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_info, null);
        RelativeLayout rlRootView = rootView.findViewById(R.id.rlRootView);
        ImageView ivHeader = rootView.findViewById(R.id.ivHeader);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(title2);

        TextView tvAction = rootView.findViewById(R.id.tvAction);
        tvAction.setText(mainText);

        RelativeLayout rlAction = rootView.findViewById(R.id.rlAction);
        rlAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onActionClickAction != null) {
                    onActionClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    // cancel rather than dismiss, so the OnCancelListener clears the slot.
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tvCancel);

        RelativeLayout rlCancel = rootView.findViewById(R.id.rlCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancelAction != null) {
                    onCancelAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        // The click listeners above read bottomInfoMenu when tapped, so they act on this instance
        // even though it is created after them.
        bottomInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_470);
        bottomInfoMenu.setContentView(rootView);

        bottomInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The slot is emptied however the sheet is cancelled, so the next show finds
                // nothing to cancel.
                bottomInfoMenu = null;
            }
        });

        lockBottomSheetDialogDrag(bottomInfoMenu);

        bottomInfoMenu.show();
    }

    /**
     * Full-screen explanation dialog. Any open bottom sheet is cancelled first, so this dialog
     * never appears on top of one.
     */
    public static void showReadNotificationExplainDialog(@Nullable Context context, Runnable onNextAction, Runnable onLaterAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        if(readNotificationPromoDialog != null) {
            try {
                readNotificationPromoDialog.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                readNotificationPromoDialog = null;
                Log.d(TAG, "readNotificationPromoDialog reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_read_notification_promo, null);

        // Title
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);

        // Title Styling
        Utils.setTextViewBold(tvTitle);

        // Next Button
        Button btnNext = rootView.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onNextAction != null) {
                    onNextAction.run();
                }

                if(readNotificationPromoDialog != null) {
                    // cancel rather than dismiss, so the OnCancelListener below clears the slot.
                    readNotificationPromoDialog.cancel();
                }
            }
        });

        // Later Button
        TextView tvLater = rootView.findViewById(R.id.tvLater);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLaterAction != null) {
                    onLaterAction.run();
                }

                if(readNotificationPromoDialog != null) {
                    readNotificationPromoDialog.cancel();
                }
            }
        });

        // Dialog
        readNotificationPromoDialog = new Dialog(context, R.style.ReadNotificationPromoDialog);
        readNotificationPromoDialog.setContentView(rootView);

        Window window = readNotificationPromoDialog.getWindow();
        if(window != null) {
            // Full Screen
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);

            // Status Bar Color & Navigation Bar Color
            window.setStatusBarColor(context.getColor(R.color.white_F2F2F2));
            window.setNavigationBarColor(context.getColor(R.color.white_F2F2F2));

            // Set Light Status And Navigation Bar
            WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
            // Light appearance means dark bar icons, which keeps them visible on the white_F2F2F2
            // bars set above.
            windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
            windowInsetsControllerCompat.setAppearanceLightNavigationBars(true);

            // Pad the content for system bars and display cutout
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                    // Combining the types gives the larger inset per side. For example, a 24 px
                    // status bar and a 32 px cutout at the top give a top padding of 32.
                    Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    // CONSUMED stops the insets from reaching child views, so they are not padded
                    // a second time.
                    return WindowInsetsCompat.CONSUMED;
                }
            });
        }

        readNotificationPromoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The slot is cleared however the dialog is closed.
                readNotificationPromoDialog = null;
            }
        });

        readNotificationPromoDialog.show();
    }

    /**
     * A two-action variant with its own layout and sheet style. Its Cancel row has no callback and
     * only closes the sheet.
     */
    public static void showBottomInfoDialog(@Nullable Context context, String title, String title2, String mainText, Runnable onActionClickAction, String mainText2, Runnable onAction2ClickAction) {
        if(context == null) {
            return;
        }

        if(bottomInfoMenu != null) {
            try {
                bottomInfoMenu.cancel();
            }
            catch(Exception ex) {

            }
            finally {
                bottomInfoMenu = null;
                Log.d(TAG, "bottomInfoMenu reset");
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_info2, null);
        RelativeLayout rlRootView = rootView.findViewById(R.id.rlRootView);
        ImageView ivHeader = rootView.findViewById(R.id.ivHeader);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvAction = rootView.findViewById(R.id.tvAction);
        tvAction.setText(mainText);

        RelativeLayout rlAction = rootView.findViewById(R.id.rlAction);
        rlAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onActionClickAction != null) {
                    onActionClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvAction2 = rootView.findViewById(R.id.tvAction2);
        tvAction2.setText(mainText2);

        RelativeLayout rlAction2 = rootView.findViewById(R.id.rlAction2);
        rlAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAction2ClickAction != null) {
                    onAction2ClickAction.run();
                }

                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        TextView tvCancel = rootView.findViewById(R.id.tvCancel);

        RelativeLayout rlCancel = rootView.findViewById(R.id.rlCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, so the OnCancelListener clears the slot.
                if(bottomInfoMenu != null) {
                    bottomInfoMenu.cancel();
                }
            }
        });

        bottomInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_420);
        bottomInfoMenu.setContentView(rootView);

        bottomInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomInfoMenu = null;
            }
        });

        lockBottomSheetDialogDrag(bottomInfoMenu);

        bottomInfoMenu.show();
    }

    /**
     * Shows the permission list for one onboarding feature. clickBtnAction may be null, and then
     * the button only closes the sheet.
     */
    public static void showPermissionInfoDialog(Context context, final Permission.Feature feature, boolean hideFinishedPermission, boolean showCancelBtn, Runnable clickBtnAction) {
        // With a null context nothing is shown, and an existing permission sheet is left as it is.
        if(context == null) return;
        // Only one permission sheet exists at a time: a sheet still held here is cancelled before
        // the new one is built. The field is cleared in finally, so it is reset even when cancel
        // throws, for example on a window that is already gone.
        if(permissionInfoMenu != null) {
            try {
                permissionInfoMenu.cancel();
            } catch (Exception e) {

            } finally {
                permissionInfoMenu = null;
                Log.d(TAG, "permissionInfoMenu reset");
            }
        }

        View permissionInfo = LayoutInflater.from(context).inflate(R.layout.dialog_permission_info, null);
        RelativeLayout rlRootView = permissionInfo.findViewById(R.id.rlRootView);
        TextView tvTitle = permissionInfo.findViewById(R.id.tvTitle);
        Utils.setTextViewBold(tvTitle);
        LinearLayout llPermissionItem1 = permissionInfo.findViewById(R.id.llPermissionItem1);
        LinearLayout llPermissionItem2 = permissionInfo.findViewById(R.id.llPermissionItem2);
        LinearLayout llPermissionItem3 = permissionInfo.findViewById(R.id.llPermissionItem3);
        LinearLayout llPermissionItem4 = permissionInfo.findViewById(R.id.llPermissionItem4);
        ImageView ivPermissionItem1 = permissionInfo.findViewById(R.id.ivPermissionItem1);
        ImageView ivPermissionItem2 = permissionInfo.findViewById(R.id.ivPermissionItem2);
        ImageView ivPermissionItem3 = permissionInfo.findViewById(R.id.ivPermissionItem3);
        ImageView ivPermissionItem4 = permissionInfo.findViewById(R.id.ivPermissionItem4);
        TextView tvPermissionItem1 = permissionInfo.findViewById(R.id.tvPermissionItem1);
        TextView tvPermissionItem2 = permissionInfo.findViewById(R.id.tvPermissionItem2);
        TextView tvPermissionItem3 = permissionInfo.findViewById(R.id.tvPermissionItem3);
        TextView tvPermissionItem4 = permissionInfo.findViewById(R.id.tvPermissionItem4);

        // The per-row icons are hidden for every feature. Only the text rows carry state here.
        ivPermissionItem1.setVisibility(View.GONE);
        ivPermissionItem2.setVisibility(View.GONE);
        ivPermissionItem3.setVisibility(View.GONE);
        ivPermissionItem4.setVisibility(View.GONE);

        switch (feature) {
            case CallBlock_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_callblock_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.VISIBLE);
                llPermissionItem4.setVisibility(View.VISIBLE);
                // Row labels come from Global.sharedContext rather than the passed context. Each
                // label is prefixed with a bullet and two spaces.
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_caller_id_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_make_call_title));
                tvPermissionItem3.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_call_log_title));
                tvPermissionItem4.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_background_title));
                // With hideFinishedPermission false, every row set up above stays visible whatever
                // the current grants are. With it true, each row whose check passes is hidden.
                if(hideFinishedPermission) {
                    // When check 1001 passes, the first row is reused. It shows the overlay text
                    // while check 1011 fails and is hidden once 1011 passes. While 1001 fails, the
                    // row keeps its caller ID text.
                    if(Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_CALLER_ID)) {
                        if(!Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY)) {
                            tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_overlay));
                            tvPermissionItem1.setVisibility(View.VISIBLE);
                        } else {
                            tvPermissionItem1.setVisibility(View.GONE);
                        }
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_PHONE)) {
                        tvPermissionItem2.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_READ_CALL_LOG)) {
                        tvPermissionItem3.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_BACKGROUND)) {
                        tvPermissionItem4.setVisibility(View.GONE);
                    }
                }
                break;
            case SMSFilter_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_sms_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.VISIBLE);
                llPermissionItem4.setVisibility(View.VISIBLE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_read_sms_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_notification_title));
                tvPermissionItem3.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_contact_title));
                tvPermissionItem4.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_read_notification_title));
                if(hideFinishedPermission) {
                    if(Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)) {
                        llPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION)) {
                        llPermissionItem2.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_READ_CONTACT)) {
                        llPermissionItem3.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) {
                        llPermissionItem4.setVisibility(View.GONE);
                    }
                }
                break;
            case WTP_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_wtp_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.GONE);
                llPermissionItem4.setVisibility(View.GONE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_overlay));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_accessibility_title));
                if(hideFinishedPermission) {
                    if(Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY)) {
                        tvPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_ACCESSIBILITY)) {
                        tvPermissionItem2.setVisibility(View.GONE);
                    }
                }
                break;
            case AppScan_Onboard:
                tvTitle.setText(R.string.onboard_permission_tactics_dialog_appscan_title);
                llPermissionItem1.setVisibility(View.VISIBLE);
                llPermissionItem2.setVisibility(View.VISIBLE);
                llPermissionItem3.setVisibility(View.GONE);
                llPermissionItem4.setVisibility(View.GONE);
                tvPermissionItem1.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_data_collection_notice_title));
                tvPermissionItem2.setText("\u2022  " + Global.sharedContext.getString(R.string.permission_notification_title));
                if(hideFinishedPermission) {
                    // This row depends on the app scan disclosure setting, not on a permission
                    // code.
                    if(ScanSettings.isAppScanDisclosureAccepted()) {
                        llPermissionItem1.setVisibility(View.GONE);
                    }
                    if(Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION)) {
                        llPermissionItem2.setVisibility(View.GONE);
                    }
                }
                break;
        }
        Button btnAction = permissionInfo.findViewById(R.id.btnAction);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs while the sheet is still showing. Only after it returns
                // is the sheet cancelled, which also nulls permissionInfoMenu through the cancel
                // listener.
                if(clickBtnAction != null) {
                    clickBtnAction.run();
                }

                if(permissionInfoMenu != null) {
                    permissionInfoMenu.cancel();
                }
            }
        });
        btnAction.setText(R.string.onboard_permission_tactics_dialog_next);
        RelativeLayout rlCancel = permissionInfo.findViewById(R.id.btnCancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(permissionInfoMenu != null) {
                    permissionInfoMenu.cancel();
                }
            }
        });

        // The cancel row is hidden unless requested, which leaves the action button as the only
        // control on the sheet.
        if(showCancelBtn) {
            rlCancel.setVisibility(View.VISIBLE);
        } else {
            rlCancel.setVisibility(View.GONE);
        }

        permissionInfoMenu = new BottomSheetDialog(context, R.style.SheetDialog_420);
        permissionInfoMenu.setContentView(permissionInfo);
        permissionInfoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel keeps it from holding a closed sheet. The button,
                // the cancel row and back or outside touch all end here, because each one closes
                // the sheet through cancel.
                permissionInfoMenu = null;
            }
        });

        DialogUtils.lockBottomSheetDialogDrag(permissionInfoMenu);
        permissionInfoMenu.show();
    }

    /**
     * Shows a modal redeem result built from RedeemSuccessDialog. A previous redeem dialog is
     * cancelled first.
     */
    public static void showRedeemSuccessDialog(Context context, String title, String message, Runnable clickBtnAction) {
        if(context == null) return;
        if(redeemDialog != null) {
            try {
                redeemDialog.cancel();
            } catch (Exception e) {

            } finally {
                redeemDialog = null;
                Log.d(TAG, "redeemDialog reset");
            }
        }

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.Dialog);
        RedeemSuccessDialog redeemSuccessDialog = new RedeemSuccessDialog(context);
        redeemSuccessDialog.setTitle(title).setMessage(message).setBtn1Action(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickBtnAction != null) {
                    clickBtnAction.run();
                }

                if(redeemDialog != null) {
                    // dismiss does not fire a cancel listener, and none is set, so redeemDialog
                    // keeps pointing at the dismissed dialog. The next call cancels it inside the
                    // try and then replaces it.
                    redeemDialog.dismiss();
                }
            }
        });

        alertDialogBuilder.setView(redeemSuccessDialog.getRootView());
        // setCancelable(false) ignores back and outside touches, so the button is the only way to
        // close this dialog.
        redeemDialog = alertDialogBuilder
                .setCancelable(false)
                .show();
    }

    public static void showPromoDialog(Context context) {
        if(context == null) return;
        // At most one promo sheet is kept. A previous one is cancelled and the field reset, even
        // if cancel throws.
        if(promoMenu != null) {
            try {
                promoMenu.cancel();
            } catch (Exception e) {

            } finally {
                promoMenu = null;
                Log.d(TAG, "promoMenu reset");
            }
        }
        PromoDialog promoDialog = new PromoDialog(context);
        // The close callback from PromoDialog cancels the sheet, and the cancel listener then
        // clears promoMenu.
        promoDialog.setOnCloseListener(new Runnable() {
            @Override
            public void run() {
                if(promoMenu != null) {
                    promoMenu.cancel();
                }
            }
        });

        promoMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        promoMenu.setContentView(promoDialog.getRootView());
        promoMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                promoMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(promoMenu);
        promoMenu.show();
    }

    /**
     * Shows a non-cancelable update prompt. Accepting opens the store listing for this package and
     * then ends the app process.
     */
    public static void showVersionControlPopup(final Context context) {
        if(context == null) return;

        // Unlike the other dialogs, a previous vcDialog is not cancelled here. Each call just
        // overwrites the field with a new dialog.
        AlertDialog.Builder vcDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(R.string.vc_title)
                .setMessage(R.string.vc_desc)
                .setPositiveButton(R.string.vc_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = context.getPackageName();
                        try {
                            // The market scheme opens the store app directly. When no activity
                            // handles it, the browser URL for the same package is used instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        if(vcDialog != null) {
                            vcDialog.dismiss();
                        }

                        // The process is ended one second after the store is launched, giving the
                        // store activity time to start first. The Handler is bound to the looper
                        // of the thread running this click, the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainApplication.endProcess();
                            }
                        }, 1000);
                    }
                })
                .setCancelable(false);

        vcDialog = vcDialogBuilder.create();
        // The positive button does not exist until the dialog is shown, so its colour is set in
        // the show listener rather than after create.
        vcDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                (vcDialog.getButton(AlertDialog.BUTTON_POSITIVE))
                        .setTextColor(context.getColor(R.color.vc_update_color));
            }
        });
        vcDialog.show();
    }

    /**
     * Shows the news centre sheet for articleList. onCancel, when not null, runs each time the
     * sheet is cancelled.
     */
    public static void showNewsCenter(Context context, ArrayList<NewsArticleItem> articleList, final Runnable onCancel) {
        // articleList must not be null. Its size is read before the context check, so a null list
        // throws even when context is null.
        Log.i(TAG, "showNewsCenter size : "+articleList.size());
        if(context == null) return;
        if(newsCenterMenu != null) {
            try {
                newsCenterMenu.cancel();
            } catch (Exception e) {

            } finally {
                newsCenterMenu = null;
                Log.d(TAG, "newsCenterMenu reset");
            }
        }

        // The news centre, expiry and survey finished sheets share the dialog_url_result layout: a
        // header image and close icon, with the content view added below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newsCenterMenu != null) {
                    newsCenterMenu.cancel();
                }
            }
        });
        btnClose.setContentDescription(context.getString(R.string.label_news_center_close_btn));

        NewsCenterFragment newsCenterFragment = new NewsCenterFragment(context, articleList);
        // The content view gets a transparent background so the sheet's own background shows
        // through.
        newsCenterFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        // The content fills the width and wraps its height: -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT.
        RelativeLayout.LayoutParams fragmentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // A 56dp top margin, converted to pixels, keeps the content below the header image and
        // close icon.
        fragmentLayoutParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(newsCenterFragment.getRootView(), fragmentLayoutParams);

        newsCenterMenu = new BottomSheetDialog(context, R.style.SheetDialog_600);
        newsCenterMenu.setContentView(view);
        newsCenterMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // onCancel runs for every close path: the close icon, back and outside touch. It
                // runs before the field is cleared.
                if(onCancel != null) {
                    onCancel.run();
                }
                newsCenterMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(newsCenterMenu);
        newsCenterMenu.show();
    }

    public static void showExpiredPopup(Context context) {
        if(context == null) return;
        // Same single-instance rule as the other sheets: a previous expiry sheet is cancelled
        // before a new one is shown.
        if(expiredMenu != null) {
            try {
                expiredMenu.cancel();
            } catch (Exception e) {

            } finally {
                expiredMenu = null;
                Log.d(TAG, "expiredMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expiredMenu != null) {
                    expiredMenu.cancel();
                }
            }
        });

        ExpiredFragment expiredFragment = new ExpiredFragment(context);
        // The fragment's button closes the sheet the same way the close icon does.
        expiredFragment.setButtonAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expiredMenu != null) {
                    expiredMenu.cancel();
                }
            }
        });
        expiredFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams expiredLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        expiredLayoutParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(expiredFragment.getRootView(), expiredLayoutParams);

        expiredMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        expiredMenu.setContentView(view);
        expiredMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                expiredMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(expiredMenu);
        expiredMenu.show();
    }

    /**
     * Shows the survey finished sheet. type selects which analytics event the fragment's button
     * sends.
     */
    public static void showSurveyFinishedPopup(Context context, final InAppSurveyUtil.SurveyType type) {
        if(context == null) return;
        // Same single-instance rule: an earlier survey finished sheet is cancelled and the field
        // reset before rebuilding.
        if(surveyFinishedMenu != null) {
            try {
                surveyFinishedMenu.cancel();
            } catch (Exception e) {

            } finally {
                surveyFinishedMenu = null;
                Log.d(TAG, "surveyFinishedMenu reset");
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_url_result, null);
        RelativeLayout rlRootView = view.findViewById(R.id.rlRootView);
        ImageView ivHeader = view.findViewById(R.id.ivHeader);
        ivHeader.setImageResource(Utils.getLockupResource(true));
        ImageView btnClose = view.findViewById(R.id.ivClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(surveyFinishedMenu != null) {
                    surveyFinishedMenu.cancel();
                }
            }
        });

        SurveyFinishedFragment surveyFinishedFragment = new SurveyFinishedFragment(context);
        surveyFinishedFragment.setButtonAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event is sent only for the ONBOARD and FEATURE_PREFERENCE survey types. Any
                // other type just closes the sheet.
                switch (type) {
                    case ONBOARD:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_Onboarding_Exploring"));
                        break;
                    case FEATURE_PREFERENCE:
                        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Survey_Feature_Exploring"));
                        break;
                }

                if(surveyFinishedMenu != null) {
                    surveyFinishedMenu.cancel();
                }
            }
        });
        surveyFinishedFragment.getRootView().setBackgroundColor(context.getColor(R.color.transparent));
        RelativeLayout.LayoutParams surveyFinishedFragmentParams = new RelativeLayout.LayoutParams(-1, -2);
        surveyFinishedFragmentParams.setMargins(0, (int)Utils.convertDpToPixel(56f, context), 0, 0);
        rlRootView.addView(surveyFinishedFragment.getRootView(), surveyFinishedFragmentParams);

        surveyFinishedMenu = new BottomSheetDialog(context, R.style.SheetDialog_520);
        surveyFinishedMenu.setContentView(view);
        surveyFinishedMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                surveyFinishedMenu = null;
            }
        });
        DialogUtils.lockBottomSheetDialogDrag(surveyFinishedMenu);
        surveyFinishedMenu.show();
    }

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

    /**
     * 显示关键字过滤提示对话框
     */
    public static void showCheckKeywordFilterDialog(final Context activity, ArrayList<String> keywords) {
        if (activity == null) {
            return;
        }
        // Only one keyword dialog exists at a time. Any earlier one is cancelled first, and the
        // field is cleared in finally even if cancel throws.
        if (showCheckKeywordFilterDialog != null) {
            try {
                showCheckKeywordFilterDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                showCheckKeywordFilterDialog = null;
                Log.d(TAG,"showCheckKeywordFilterDialog reset");
            }
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.Dialog);
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(activity.getString(R.string.main_dashboard_add_common_spam_popup_title));
        String content = "";
        // Builds a quoted, comma-separated list with the localized "and" before the last item.
        // ["a","b","c"] gives "a, b, and c" inside double quotes, and ["a"] gives "a" inside
        // double quotes. An empty list leaves the content empty.
        for (String keyword : keywords){
            if (TextUtils.isEmpty(content)){
                content = content + "\"" + keyword;
            }else {
                // The last item is found with indexOf, which compares by value and returns the
                // first match.
                if (keywords.indexOf(keyword) == keywords.size() - 1){
                    content = content + ", " + Global.sharedContext.getString(R.string.and) + " " + keyword;
                }else {
                    content = content + ", " + keyword;
                }
            }
            if (keywords.indexOf(keyword) == keywords.size() - 1){
                content = content + "\"";
            }
        }
        dialog.setMessage(String.format(activity.getString(R.string.main_dashboard_add_common_spam_popup_desc), content));
        dialog.setBtnAction(activity.getString(R.string.main_dashboard_add_common_spam_popup_add_more),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.autoOpenSMSList = false;
                Utils.openPage(Utils.Page.KEYWORD_FILTER, null);
                // The dialog is dismissed through the static field, which at this point holds the
                // dialog that was shown.
                showCheckKeywordFilterDialog.dismiss();
                showCheckKeywordFilterDialog = null;
            }
        });

        dialog.setBtnCancel(activity.getString(R.string.main_dashboard_add_common_spam_popup_not_now),new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCheckKeywordFilterDialog.dismiss();
                showCheckKeywordFilterDialog = null;
            }
        });
        alertDialogBuilder.setView(dialog.getRootView());
        // Both the dismiss and cancel paths clear the field, so no closed dialog is cancelled
        // again on the next call.
        alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showCheckKeywordFilterDialog = null;
            }
        });
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showCheckKeywordFilterDialog = null;
            }
        });
        // show() returns the created dialog. It is stored so the button handlers and the next call
        // can reach it.
        showCheckKeywordFilterDialog = alertDialogBuilder.show();
    }

    /**
     * 锁定BottomSheetDialog不能拖动
     *
     * @param dialog dialog
     */
    public static void lockBottomSheetDialogDrag(BottomSheetDialog dialog) {
        try {
            // The behavior is read from the dialog's non-public "behavior" field. If the field is
            // absent or inaccessible, only a stack trace is printed and dragging stays unlocked.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // As soon as the user starts a drag, the sheet is forced back to collapsed, so
                    // it can never be pulled to another state.
                    if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen size is read lazily and cached after the first successful read. The value -1 means
     * not read yet, so a failed init is retried on the next call.
     */
    private static class DisplayMetricsHolder {
        private static int screenHeight = -1;
        private static int screenWidth = -1;

        static int getScreenWidth(Context context) {
            if (screenWidth <= 0) {
                init(context);
            }
            return screenWidth;
        }

        static int getScreenHeight(Context context) {
            if (screenHeight <= 0) {
                init(context);
            }
            return screenHeight;
        }

        private static void init(Context context) {
            try {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            } catch (Exception e) {
            }
        }
    }

    /** 将 Uri 加载成下采样后的 Bitmap：第一遍用 inJustDecodeBounds 拿原始宽高，
     *  按最长边不超过目标像素（全屏宽高的较大值、夹到 1920–2560）计算 inSampleSize，
     *  再二次解码；流使用 try-with-resources 保证关闭。失败返回 null。 */
    private static Bitmap loadSampledBitmap(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        try {
            int screenW = DisplayMetricsHolder.getScreenWidth(context);
            int screenH = DisplayMetricsHolder.getScreenHeight(context);
            // Cap the long edge at the larger screen side, clamped to 1920–2560. For example, a
            // 720x1280 screen gives 1920, a 1080x2400 screen gives 2400, and a 1440x3200 screen
            // gives 2560. If the screen size could not be read, both sides stay -1 and the cap is
            // 1920.
            int longEdgeCap = Math.max(1920, Math.min(2560, Math.max(screenW, screenH)));

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The first pass reads only the header, and it consumes the stream. That is why the
            // second decode opens the Uri again instead of reusing this stream.
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                if (is == null) return null;
                BitmapFactory.decodeStream(is, null, bounds);
            }
            // A non-positive size means the header could not be decoded as an image, so the method
            // returns null without decoding pixels.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

            int sample = 1;
            // Doubling keeps the sample factor a power of two. Integer division is used, so for a
            // 4000x3000 image with a cap of 2400, 4000/1 is over the cap and 4000/2 = 2000 is not,
            // giving a sample of 2.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > longEdgeCap) {
                sample *= 2;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                if (is == null) return null;
                return BitmapFactory.decodeStream(is, null, opts);
            }
        } catch (Exception e) {
            Log.d(TAG, "loadSampledBitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 显示预览图dialog
     * @param context
     */
    public static void showPreviewImage(final Context context, final Uri uri) {
        if (context == null) {
            return;
        }
        if (previewImageDialog != null) {
            try {
                previewImageDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                previewImageDialog = null;
                Log.d(TAG,"previewImageDialog reset");
            }
        }
        View YourCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_preview_image, null);
        RelativeLayout rlRootView = YourCustomView.findViewById(R.id.rlRootView);
        // Tapping anywhere on the root view closes the preview, the same as the close icon.
        rlRootView.setOnClickListener(v -> {
                if (previewImageDialog != null) {
                    previewImageDialog.cancel();
                }
        });
        ImageView ivPreviewImage = rlRootView.findViewById(R.id.ivPreviewImage);
        // A null bitmap from a failed load clears the ImageView, so the preview dialog still
        // opens, just without an image.
        ivPreviewImage.setImageBitmap(loadSampledBitmap(context, uri));
        previewImageDialog = new Dialog(context, R.style.previewImage);
        previewImageDialog.setContentView(YourCustomView);
        previewImageDialog.setCancelable(true);
        // Clears the field on every cancel, including back press and the taps above, so the next
        // call starts fresh.
        previewImageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                previewImageDialog = null;
            }
        });
        ImageView ivClose = rlRootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v ->  {
                if (previewImageDialog != null) {
                    previewImageDialog.cancel();
                }
        });
        previewImageDialog.show();
    }

    /**
     * 显示检测图片tips给用户的dialog
     * @param context
     */
    public static void showScamCheckTipsDialog(final Context context) {
        if (context == null) {
            return;
        }
        if (scamCheckTipsDialog != null) {
            try {
                scamCheckTipsDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                scamCheckTipsDialog = null;
                Log.d(TAG,"scamCheckTipsDialog reset");
            }
        }
        View YourCustomView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_check_tips, null);
        TextView tvTitle = YourCustomView.findViewById(R.id.tvTipsTitle);
        Utils.setTextViewBold(tvTitle);
        RelativeLayout rlRootView = YourCustomView.findViewById(R.id.rlScamCheckTipsContainer);
        Button btnOk = rlRootView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v ->  {
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_ClickImgTutorial"));
            if (scamCheckTipsDialog != null) {
                    scamCheckTipsDialog.cancel();
                }
        });
        scamCheckTipsDialog = new Dialog(context, R.style.previewImage);
        scamCheckTipsDialog.setContentView(YourCustomView);
        // Back press and outside taps cannot close the tips dialog. Only the OK button closes it,
        // through cancel(), which still runs the cancel listener below.
        scamCheckTipsDialog.setCancelable(false);
        scamCheckTipsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamCheckTipsDialog = null;
            }
        });
        scamCheckTipsDialog.show();
    }

    public interface OnUseTutorialImage{
        /**
         * 用户最终确定选择教程图片后的回调
         * @param drawableId
         */
        void OnUseTutorialImage(int drawableId);
    }

    public static void showScamCheckTutorialDialog(final Context context, final boolean isFirstTimeShowDialog, final OnUseTutorialImage onUseTutorialImage, final Runnable onUploadRunnable) {
        if (context == null) {
            return;
        }
        if (scamCheckTutorialDialog != null) {
            try {
                scamCheckTutorialDialog.cancel();
            } catch (Exception e){
                // 忽略异常
            } finally {
                scamCheckTutorialDialog = null;
                Log.d(TAG,"scamCheckTutorialDialog reset");
            }
        }

        View scamCheckTutorialView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_check_tutorial, null);
        TextView tvTitle = scamCheckTutorialView.findViewById(R.id.tvTitle);
        if (isFirstTimeShowDialog) {
            tvTitle.setText(R.string.lookup_tutorial_title);
        } else {
            tvTitle.setText(R.string.lookup_tutorial_title2);
        }
        Utils.setTextViewBold(tvTitle);
        Button btnCheck = scamCheckTutorialView.findViewById(R.id.btnCheck);
        Button btnUpload = scamCheckTutorialView.findViewById(R.id.btnUpload);
        LinearLayout llCheck1 = scamCheckTutorialView.findViewById(R.id.llCheck1);
        LinearLayout llCheck2 = scamCheckTutorialView.findViewById(R.id.llCheck2);
        LinearLayout llCheck3 = scamCheckTutorialView.findViewById(R.id.llCheck3);
        RadioButton rbCheck1 = scamCheckTutorialView.findViewById(R.id.rbCheck1);
        RadioButton rbCheck2 = scamCheckTutorialView.findViewById(R.id.rbCheck2);
        RadioButton rbCheck3 = scamCheckTutorialView.findViewById(R.id.rbCheck3);
        // Each radio button and its row keep exactly one of the three options checked. Any choice
        // enables the check button.
        rbCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(true);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        rbCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(true);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        rbCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(true);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(true);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(true);
                rbCheck3.setChecked(false);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        llCheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbCheck1.setChecked(false);
                rbCheck2.setChecked(false);
                rbCheck3.setChecked(true);
                btnCheck.setEnabled(true);
                btnCheck.setAlpha(1.0f);
            }
        });
        btnCheck.setOnClickListener(v ->  {
                // A drawableId of 0 means no option is checked. The callback is then skipped, but
                // the events are still sent with example "1".
                int drawableId = 0;
                String example = "1";
                if (rbCheck1.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_01;
                    example = "1";
                } else if (rbCheck2.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_02;
                    example = "2";
                } else if (rbCheck3.isChecked()) {
                    drawableId = R.drawable.img_popup_screen_03;
                    example = "3";
                }
                if (onUseTutorialImage != null) {
                    if (drawableId != 0) {
                        onUseTutorialImage.OnUseTutorialImage(drawableId);
                    }
                }
                // The events are sent before the dialog is cancelled. The first-time event is sent
                // only when the dialog was opened as the first-time variant.
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptImage_Example").addAttribute("example", example));
                if (isFirstTimeShowDialog) {
                    EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_1stImgScanUpload").addAttribute("example", example));
                }
                if (scamCheckTutorialDialog != null) {
                        scamCheckTutorialDialog.cancel();
                    }
        });
        // The check button starts disabled and half transparent until an option is picked.
        btnCheck.setEnabled(false);
        btnCheck.setAlpha(0.5f);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Lookup_PromptImage_Album"));
                if (onUploadRunnable != null) {
                    onUploadRunnable.run();
                }
                if (scamCheckTutorialDialog != null) {
                    scamCheckTutorialDialog.cancel();
                }
            }
        });
        // The first-time variant preselects option 1, enables checking at once, and hides the
        // upload button.
        if (isFirstTimeShowDialog) {
            rbCheck1.setChecked(true);
            rbCheck2.setChecked(false);
            rbCheck3.setChecked(false);
            btnCheck.setEnabled(true);
            btnCheck.setAlpha(1.0f);
            btnUpload.setVisibility(View.GONE);
        }
        ImageView ivClose = scamCheckTutorialView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scamCheckTutorialDialog.cancel();
            }
        });
        scamCheckTutorialDialog = new Dialog(context, R.style.previewImage);
        scamCheckTutorialDialog.setContentView(scamCheckTutorialView);
        // The tutorial dialog cannot be closed by back press or outside taps. It closes only
        // through its buttons or the close icon.
        scamCheckTutorialDialog.setCancelable(false);
        scamCheckTutorialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamCheckTutorialDialog = null;
                // Every close path goes through cancel(), so the analytics page is reset to the
                // lookup screen whenever this dialog closes.
                EventHelper.getInstanse().setPage("EV_Screen_Lookup");
            }
        });
        scamCheckTutorialDialog.show();
    }

    /**
     * A null context shows nothing and sends no event. The reason selects both the analytics event
     * and the dialog content.
     */
    public static void showLicensePromoDialog(Context context, String reason, int days, boolean isExpired, Runnable r) {
        if (context == null) {
            return;
        }

        // The paid-license reason always uses the fixed expired title, text and image, whatever
        // isExpired says. It returns early, so it never reaches the shared branches below.
        if (TextUtils.equals(reason, "paidlicensenoti")) {
            // The sign of days is flipped for the event attribute, so days = -5 is sent as "5".
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_General_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
                            .addAttribute("licensestatus", "paid_expired")
            );

            // Cancel the previous promo dialog so only one is kept. The field is cleared in
            // finally, so a cancel that throws still lets a new dialog be created.
            if (licensePromoDialog != null) {
                try {
                    licensePromoDialog.cancel();
                } catch (Exception ignore) {
                } finally {
                    licensePromoDialog = null;
                    Log.d(TAG, "licensePromoDialog reset");
                }
            }

            String title = context.getString(R.string.license_notification_full_dialog_expired_title);
            String description = context.getString(R.string.license_notification_full_dialog_expired_desc);

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
            PromoLicenseDialog promoLicenseDialog = new PromoLicenseDialog(context);
            promoLicenseDialog
                    .setTitle(title)
                    .setMessage(description)
                    .setKeyImage(R.drawable.img_feature_source)
                    .setBtn1(context.getString(R.string.license_notification_full_dialog_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This reads the static field at click time, so it dismisses whichever
                            // promo dialog is current. Because each call cancels the previous
                            // dialog first, the current one is the one on screen.
                            licensePromoDialog.dismiss();
                        }
                    });
            builder.setView(promoLicenseDialog.getRootView());

            licensePromoDialog = builder.create();
            if (licensePromoDialog.getWindow() != null) {
                // A transparent window background leaves only the inflated promo view's own
                // drawing visible.
                licensePromoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            licensePromoDialog.show();
            return;
        } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_CallBlock_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
            );
        } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_SMS_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
            );
        } else if (!TextUtils.equals(reason, "scamradarnoti") && !TextUtils.equals(reason, "callblocknoti")
                && !TextUtils.equals(reason, "webguardnoti") && !TextUtils.equals(reason, "smsfilternoti")) {
            EventHelper.getInstanse().sendEvent(
                    EventHelper.getInstanse()
                            .createEvent("EV_Noti_IAP_General_Popup")
                            .addAttribute("expired_days", String.valueOf(-days))
                            .addAttribute("licensestatus", "trial_expired")
            );
        }

        // Same replacement rule as the paid-license branch, for every other reason.
        if (licensePromoDialog != null) {
            try {
                licensePromoDialog.cancel();
            } catch (Exception ignore) {
            } finally {
                licensePromoDialog = null;
                Log.d(TAG, "licensePromoDialog reset");
            }
        }

        String title = context.getString(R.string.license_notification_dialog_before_expire_title);
        String message = context.getString(R.string.license_notification_dialog_before_expire_general_desc);
        int keyImage = 0;

        // isExpired takes precedence over the reason. An expired license with reason
        // "scamradarnoti", "callblocknoti", "webguardnoti" or "smsfilternoti" gets the general
        // expired text, not the trial-ending text.
        if (isExpired) {
            title = context.getString(R.string.license_notification_dialog_expired_title);
            if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
                message = context.getString(R.string.license_notification_dialog_expired_callblock_desc);
                keyImage = R.drawable.block;
            } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
                message = context.getString(R.string.license_notification_dialog_expired_sms_desc);
                keyImage = R.drawable.filter;
            } else {
                message = context.getString(R.string.license_notification_dialog_expired_general_desc);
                // Only the language code is compared, so every Chinese variant gets the tc image.
                // German and French share one image here.
                String language = Locale.getDefault().getLanguage();
                if (language.equals(new Locale("zh").getLanguage())) {
                    keyImage = R.drawable.img_scam_tc;
                } else if (language.equals(new Locale("ja").getLanguage())) {
                    keyImage = R.drawable.img_scam_jp;
                } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                    keyImage = R.drawable.scam;
                } else {
                    keyImage = R.drawable.img_scam_en;
                }
            }
        } else if (TextUtils.equals(reason, "scamradarnoti")) {
            title = context.getString(R.string.trial_ending_dialog_scams_title);
            message = context.getString(R.string.trial_ending_dialog_scams_desc);
            keyImage = R.drawable.img_radar_all;
        } else if (TextUtils.equals(reason, "callblocknoti")) {
            title = context.getString(R.string.trial_ending_dialog_unwanted_calls_title);
            message = context.getString(R.string.trial_ending_dialog_unwanted_calls_desc);
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_block_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_block_jp;
            } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.block;
            } else {
                keyImage = R.drawable.img_block_en;
            }
        } else if (TextUtils.equals(reason, "webguardnoti")) {
            title = context.getString(R.string.trial_ending_dialog_scam_websites_title);
            message = context.getString(R.string.trial_ending_dialog_scam_websites_desc);
            // Unlike the other reasons, web guard has separate German and French images.
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_web_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_web_jp;
            } else if (language.equals(new Locale("de").getLanguage())) {
                keyImage = R.drawable.img_web_de;
            } else if (language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.img_web_fr;
            } else {
                keyImage = R.drawable.img_web_en;
            }
        } else if (TextUtils.equals(reason, "smsfilternoti")) {
            title = context.getString(R.string.trial_ending_dialog_title);
            message = context.getString(R.string.trial_ending_dialog_desc);
            String language = Locale.getDefault().getLanguage();
            if (language.equals(new Locale("zh").getLanguage())) {
                keyImage = R.drawable.img_filter_tc;
            } else if (language.equals(new Locale("ja").getLanguage())) {
                keyImage = R.drawable.img_filter_jp;
            } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                keyImage = R.drawable.filter;
            } else {
                keyImage = R.drawable.img_filter_en;
            }
        } else {
            title = context.getString(R.string.license_notification_dialog_before_expire_title);
            if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_CALLBLOCK")) {
                message = context.getString(R.string.license_notification_dialog_before_expire_callblock_desc);
                keyImage = R.drawable.block;
            } else if (TextUtils.equals(reason, "com.pelsavio.iap.ui.PurchaseActivity.FROM_NOTIFICATION_SMS")) {
                message = context.getString(R.string.license_notification_dialog_before_expire_sms_desc);
                keyImage = R.drawable.filter;
            } else {
                message = context.getString(R.string.license_notification_dialog_before_expire_general_desc);
                String language = Locale.getDefault().getLanguage();
                if (language.equals(new Locale("zh").getLanguage())) {
                    keyImage = R.drawable.img_scam_tc;
                } else if (language.equals(new Locale("ja").getLanguage())) {
                    keyImage = R.drawable.img_scam_jp;
                } else if (language.equals(new Locale("de").getLanguage()) || language.equals(new Locale("fr").getLanguage())) {
                    keyImage = R.drawable.scam;
                } else {
                    keyImage = R.drawable.img_scam_en;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog);
        PromoLicenseDialog promoLicenseDialog = new PromoLicenseDialog(context);
        promoLicenseDialog
                .setTitle(title)
                .setMessage(message)
                .setKeyImage(keyImage)
                .setBtn1(context.getString(R.string.license_notification_full_dialog_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        licensePromoDialog.dismiss();
                    }
                });
        builder.setView(promoLicenseDialog.getRootView());

        licensePromoDialog = builder.create();
        if (licensePromoDialog.getWindow() != null) {
            licensePromoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        licensePromoDialog.show();
    }

    /**
     * Without overlay permission nothing is shown; the attempt is only logged.
     */
    public static void showIMUrlResultWarningPopup(String url) {
        if (!Permission.checkOverlayPermission()) {
            Log.i(TAG, "showIMUrlResultWarningPopup no overlay permission, skip");
            return;
        }
        Log.i(TAG, "showIMUrlResultWarningPopup");
        IMUrlResultPopupView.getNewInstance().setUrl(url).show();
    }

    /**
     * A null context shows nothing. The callback runs from the cancel listener and is also passed
     * to submitScamAlertSurvey on every answer.
     */
    public static void showScamAlertSurvey(final Context context, final Runnable onCompleteCallback) {
        if (context == null) {
            return;
        }

        // Close previous dialog if open
        if (scamAlertSurveyDialog != null) {
            try {
                scamAlertSurveyDialog.cancel();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                scamAlertSurveyDialog = null;
            }
        }

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_scam_alert_survey, null);
        bottomSheetDialog.setContentView(dialogView);

        // Configure BottomSheetBehavior
        BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setSkipCollapsed(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The peek height is 90% of the display height, so a 2000 px display gives 1800.
        int expandedHeight = (int) (screenHeight * 0.90f);
        bottomSheetBehavior.setPeekHeight(expandedHeight);
        // With dragging off, the sheet cannot be swiped away, so only the controls in the sheet
        // close it.
        bottomSheetBehavior.setDraggable(false); // Disable dragging
        
        // Ensure the keyboard doesn't hide the bottom sheet
        if (bottomSheetDialog.getWindow() != null) {
            // ALWAYS_VISIBLE opens the keyboard with the sheet. The feedback form later replaces
            // this with UNSPECIFIED.
            bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | 
                                                           WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Get views
        final RelativeLayout rlSurveyView = dialogView.findViewById(R.id.rlSurveyView);
        final RelativeLayout rlFeedbackView = dialogView.findViewById(R.id.rlFeedbackView);
        final EditText etFeedback = dialogView.findViewById(R.id.etFeedback);
        final RelativeLayout btnSubmit = dialogView.findViewById(R.id.btnSubmit);
        
        // Setup close button
        ImageView btnClose = dialogView.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
            });
        }
        
        // Get radio buttons
        final RadioGroup rgOptions = dialogView.findViewById(R.id.rgOptions);
        final RadioButton rbHelpful = dialogView.findViewById(R.id.rbHelpful);
        final RadioButton rbNotHelpful = dialogView.findViewById(R.id.rbNotHelpful);
        final RadioButton rbNotSure = dialogView.findViewById(R.id.rbNotSure);
        final RadioButton rbOther = dialogView.findViewById(R.id.rbOther);

        // Handle radio button selection
        rbHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send event and dismiss immediately
                submitScamAlertSurvey(context, 1, null, onCompleteCallback);
                bottomSheetDialog.dismiss();
            }
        });

        rbNotHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state (button disabled, EditText cleared, etc.)
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 2, onCompleteCallback);
            }
        });
        
        rbNotSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 3, onCompleteCallback);
            }
        });
        
        rbOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch to the feedback view
                rlSurveyView.setVisibility(View.GONE);
                rlFeedbackView.setVisibility(View.VISIBLE);
                
                // Initialize feedback view state
                setupFeedbackView(context, bottomSheetDialog, etFeedback, btnSubmit, 4, onCompleteCallback);
            }
        });

        // Back presses and outside touches cannot close the survey, which leaves the close button,
        // submit or a cancel in code.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        // With back and outside touches disabled below, this fires only when the dialog is
        // cancelled in code, such as when a new survey replaces it. Closing through the close
        // button or a submit uses dismiss, which does not run this listener.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                scamAlertSurveyDialog = null;
                if (onCompleteCallback != null) {
                    onCompleteCallback.run();
                }
            }
        });
        
        // Show dialog
        scamAlertSurveyDialog = bottomSheetDialog;
        bottomSheetDialog.show();
        
        // Send survey show event
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("scam_alert_survey_show"));
    }

    /**
     * Switches the sheet from the option list to the free-text form for feedbackType 2, 3 or 4.
     * Each call adds another text watcher and layout listener. In practice it runs once per
     * survey, because the option list is hidden before it is called.
     */
    private static void setupFeedbackView(final Context context, final BottomSheetDialog dialog, 
                                         final EditText etFeedback, 
                                         final RelativeLayout btnSubmit, final int feedbackType,
                                          final Runnable onCompleteCallback) {
        // Update title
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(context.getString(R.string.scam_alert_survey_feedback_title));
        }
        
        // Clear EditText
        etFeedback.setText("");
        
        // Button starts disabled and with low opacity
        btnSubmit.setEnabled(false);
        btnSubmit.setAlpha(0.5f);
        
        // Fix the bottom sheet height for the feedback view
        final View rootView = dialog.findViewById(R.id.rlRootView);
        if (rootView != null) {
            // Posted so it runs after layout, when rootView's parent is the sheet container that
            // BottomSheetBehavior.from needs.
            rootView.post(() -> {
                // Screen height minus 40% of it and a 140dp margin
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                // Each part is truncated separately. With a 2000 px screen and 140dp converting to
                // 350 px, the result is 2000 - 800 - 350 = 850.
                int sheetHeight = screenHeight - (int) (screenHeight * 0.4f) - (int) Utils.convertDpToPixel(140.0f, context);
                
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                behavior.setPeekHeight(sheetHeight);
                behavior.setMaxHeight(sheetHeight);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }

        // Monitor text changes to enable/disable submit button
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the submit button stays disabled for
                // it.
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setAlpha(0.5f);
                } else {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setAlpha(1.0f);
                }
            }
        });

        // Handle submit button click
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get feedback text
                String feedbackText = etFeedback.getText().toString().trim();
                
                // Send event with feedback
                submitScamAlertSurvey(context, feedbackType, feedbackText, onCompleteCallback);
                
                dialog.dismiss();
            }
        });
        
        // Setup touch outside listener to hide keyboard when clicking outside
        if (rootView != null) {
            setupTouchOutsideToHideKeyboard(context, rootView, etFeedback);
            
            // Resize the window when the keyboard is shown
            if (dialog.getWindow() != null) {
                // Replaces ALWAYS_VISIBLE from the survey setup and keeps ADJUST_RESIZE, so the
                // visible frame shrinks when the keyboard opens.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                                                   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            
            // Monitor keyboard visibility and adjust dialog height dynamically
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Global layout fires again and again, including after the layout changes made
                // below, so this flag limits the height work to the moment the keyboard appears or
                // disappears. Without it each pass would reapply the sizes and trigger yet another
                // layout.
                private boolean wasKeyboardShown = false;
                
                @Override
                public void onGlobalLayout() {
                    // Use a small delay to ensure layout is complete
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Rect r = new Rect();
                            rootView.getWindowVisibleDisplayFrame(r);
                            int screenHeight = rootView.getRootView().getHeight();
                            int keypadHeight = screenHeight - r.bottom;
                            
                            // The keyboard counts as shown when the hidden strip below the visible
                            // frame is more than 15% of the root height. For example, a 2000 px
                            // root with r.bottom at 1200 leaves 800 px, which is more than 300, so
                            // it counts as shown.
                            boolean isKeyboardShown = keypadHeight > screenHeight * 0.15;
                            
                            if (isKeyboardShown && !wasKeyboardShown) {
                                // Keyboard just appeared, adjust dialog height
                                wasKeyboardShown = true;
                                int visibleHeight = r.bottom;
                                int titleHeight = (int) Utils.convertDpToPixel(140, context);
                                int editTextHeight = (int) Utils.convertDpToPixel(212, context);
                                int bottomSpace = (int) Utils.convertDpToPixel(120, context);
                                
                                // When keyboard appears, limit dialog height to visible area minus some margin
                                // This allows the user to scroll to see all content
                                int dialogHeight = visibleHeight - titleHeight; // 140dp margin from top
                                int minHeight = titleHeight + editTextHeight + bottomSpace; // Minimum: title(140) + edittext(212) + bottom margin(120)
                                dialogHeight = Math.max(dialogHeight, minHeight); // Use the larger of calculated or minimum
                                
                                // Get behavior from rootView's parent
                                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                                
                                // Set peek height to allow dialog to be resizable with fixed height
                                behavior.setPeekHeight(dialogHeight);
                                behavior.setMaxHeight(dialogHeight);
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                
                                // Set bottomMargin of btnSubmit to 30dp
                                ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) btnSubmit.getLayoutParams();
                                int bottomMargin = (int) Utils.convertDpToPixel(30, context);
                                btnParams.bottomMargin = bottomMargin;
                                btnSubmit.setLayoutParams(btnParams);
                                
                                // Set height of rlFeedbackView
                                RelativeLayout rlFeedbackView = (RelativeLayout) dialog.findViewById(R.id.rlFeedbackView);
                                if (rlFeedbackView != null) {
                                    ViewGroup.LayoutParams feedbackParams = rlFeedbackView.getLayoutParams();
                                    // Height = dialog height - (title height + bottom margin)
                                    int feedbackHeight = dialogHeight - bottomSpace - titleHeight;
                                    // Ensure minimum height
                                    feedbackHeight = Math.max(feedbackHeight, minHeight - titleHeight);
                                    feedbackParams.height = feedbackHeight;
                                    rlFeedbackView.setLayoutParams(feedbackParams);
                                    
                                    // Set height of etFeedback to 212dp and make it scrollable
                                    ViewGroup.LayoutParams editTextParams = etFeedback.getLayoutParams();
                                    editTextParams.height = editTextHeight;
                                    etFeedback.setLayoutParams(editTextParams);
                                    
                                    // Enable scrolling in EditText
                                    etFeedback.setMaxLines(Integer.MAX_VALUE);
                                    etFeedback.setVerticalScrollBarEnabled(true);
                                    etFeedback.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                                }
                            } else if (!isKeyboardShown && wasKeyboardShown) {
                                // Keyboard just hidden, restore dialog height
                                wasKeyboardShown = false;
                                
                                // Get behavior from rootView's parent
                                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) rootView.getParent());
                                
                                // Restore peek height to 80% of the display height
                                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                                int displayHeight = displayMetrics.heightPixels;
                                // Here the height is 80% of the display, which differs from the
                                // 90% set when the survey opened.
                                int originalDialogHeight = (int) (displayHeight * 0.80f);
                                
                                behavior.setPeekHeight(originalDialogHeight);
                                behavior.setMaxHeight(-1); // Remove constraint
                                
                                // Restore bottomMargin of btnSubmit to 25dp
                                ViewGroup.MarginLayoutParams btnParams = (ViewGroup.MarginLayoutParams) btnSubmit.getLayoutParams();
                                int bottomMargin = (int) Utils.convertDpToPixel(25, context);
                                btnParams.bottomMargin = bottomMargin;
                                btnSubmit.setLayoutParams(btnParams);
                                
                                // Restore rlFeedbackView height to wrap_content
                                RelativeLayout rlFeedbackView = (RelativeLayout) dialog.findViewById(R.id.rlFeedbackView);
                                if (rlFeedbackView != null) {
                                    ViewGroup.LayoutParams feedbackParams = rlFeedbackView.getLayoutParams();
                                    feedbackParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    rlFeedbackView.setLayoutParams(feedbackParams);
                                    
                                    // Restore etFeedback height to 212dp
                                    ViewGroup.LayoutParams editTextParams = etFeedback.getLayoutParams();
                                    editTextParams.height = (int) Utils.convertDpToPixel(212, context);
                                    etFeedback.setLayoutParams(editTextParams);
                                    
                                    // Restore EditText scrolling settings
                                    etFeedback.setMaxLines(Integer.MAX_VALUE);
                                    etFeedback.setVerticalScrollBarEnabled(true);
                                    etFeedback.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                                }
                            }
                        }
                    }, 100);
                }
            });
        }
        
        // Ensure EditText can get focus and show keyboard
        etFeedback.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Ensure keyboard is shown when EditText gets focus
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(etFeedback, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                }
            }
        });
        
        // Request focus and show keyboard once the EditText is laid out
        etFeedback.post(new Runnable() {
            @Override
            public void run() {
                etFeedback.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etFeedback, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Posts the thank-you sheet before the upload starts, so the user sees it whatever the server
     * answers. onComplete runs exactly once on every path: success, failure, or a JSON build
     * error. The upload uses Global.sharedContext, not the passed context.
     */
    private static void submitScamAlertSurvey(Context context, int selectedOption, String feedbackText, Runnable onComplete) {
        Log.d(TAG, "[Survey] Submitting scam alert survey - option: " + selectedOption + ", feedback: " + feedbackText);
        
        // Convert option to index
        int[] ansArray;
        // Options 1 to 4 pass through unchanged. Any other value, such as 0 or 5, is sent as
        // answer 1.
        switch (selectedOption) {
            case 1:
                ansArray = new int[]{1};
                break;
            case 2:
                ansArray = new int[]{2};
                break;
            case 3:
                ansArray = new int[]{3};
                break;
            case 4:
                ansArray = new int[]{4};
                break;
            default:
                ansArray = new int[]{1};
                break;
        }
        
        // Prepare options array
        String[] optArray = null;
        // Free text goes into "opt" only when it is non-empty. Otherwise the server receives an
        // empty "opt" array.
        if (feedbackText != null && !feedbackText.isEmpty()) {
            optArray = new String[]{feedbackText};
        }
        
        // Send analytics event
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("scam_alert_survey_option").addAttribute("option", String.valueOf(selectedOption)).addAttribute("has_feedback", feedbackText != null ? "true" : "false"));
        
        // Show thank you screen immediately after analytics
        showScamAlertSurveyThankYou(context);
        
        // Send data to server (results array)
        try {
            // Create results array
            JSONObject jsonBody = new JSONObject();
            // The survey body has this shape: {"surveyVersion":..., "surveyTag":[],
            // "results":[{"ans":[n], "opt":[text?]}]}. It always holds exactly one result.
            jsonBody.put("surveyVersion", "20250710");
            jsonBody.put("surveyTag", new JSONArray());
            
            JSONArray results = new JSONArray();
            
            // Create single result object
            JSONObject result = new JSONObject();
            
            // Add ansArray
            JSONArray ansArrayJson = new JSONArray();
            for (int ans : ansArray) {
                ansArrayJson.put(ans);
            }
            result.put("ans", ansArrayJson);
            
            // Add optArray
            JSONArray optArrayJson = new JSONArray();
            if (optArray != null) {
                for (String opt : optArray) {
                    if (opt != null && !opt.isEmpty()) {
                        optArrayJson.put(opt);
                    }
                }
            }
            result.put("opt", optArrayJson);
            
            results.put(result);
            jsonBody.put("results", results);
            
            String jsonTxt = jsonBody.toString();
            Log.d(TAG, "[Survey] Calling TMCHelper.userFeedbackSurvey with content: " + jsonTxt);
            TMCHelper.getsInstance(Global.sharedContext).userFeedbackSurvey(jsonTxt, -1, new TMCHelper.OnCompleteHandler() {
                @Override
                public void onSuccess(Response r) {
                    Log.d(TAG, "[Survey] Scam alert survey submitted successfully");
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
                
                @Override
                public void onFailed(Response r) {
                    Log.e(TAG, "[Survey] Failed to submit scam alert survey: " + (r != null ? r.toString() : "null"));
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
            
        } catch (Exception e) {
            Log.e(TAG, "[Survey] Failed to create survey JSON: " + e.getMessage());
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    /**
     * Posts to the main looper, so this can be called from any thread, including a network
     * callback. A null context makes it a silent no-op.
     */
    private static void showScamAlertSurveyThankYou(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                return;
            }
            
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_scam_alert_survey_thanks, null);
            dialog.setContentView(view);
            
            // Configure bottom sheet behavior
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setDraggable(false);
            
            // Auto-dismiss after 2 seconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The sheet may already be gone by the time the 2000 ms timer fires, for example
                // if the user pressed back. The isShowing check stops dismiss from running on a
                // dialog that is no longer shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, 2000);
            
            dialog.setOnCancelListener(dialogInterface -> {
            });
            
            dialog.show();
        });
    }


    /**
     * This only removes an existing touch listener from rootView, and only when both views are
     * non-null. It installs no new listener.
     */
    private static void setupTouchOutsideToHideKeyboard(Context context, View rootView, EditText editText) {
        // Clears any touch listener on the root view
        if (rootView != null && editText != null) {
            rootView.setOnTouchListener(null);
        }
    }

        public static void showAddCircleMemberDialog(final Context context,
                                             DialogInterface.OnDismissListener dismissListener,
                                             OnMemberAddListener listener) {
        if (context == null) {
            return;
        }
        // Only one add-member sheet exists at a time. The field is nulled in finally, so a failing
        // cancel still cannot leave a stale reference behind.
        if (addCircleMemberMenu != null) {
            try {
                addCircleMemberMenu.cancel();
            } catch (Exception e) {
            } finally {
                addCircleMemberMenu = null;
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_member, null, false);
        final EditText etName = view.findViewById(R.id.etMemberName);
        final TextView btnShareInvitation = view.findViewById(R.id.btnShareInvitation);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        final TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        com.pelsavio.util.Utils.setTextViewBold(tvDialogTitle);

        // The icon id is drawn once per dialog, so every tap of the share button reports the same
        // id.
        final int memberColorId = generateRandomMemberColor();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button enables on any character, including spaces. The click handler trims
                // the name, so whitespace-only input does nothing when tapped.
                if (s.length() > 0) {
                    btnShareInvitation.setEnabled(true);
                } else {
                    btnShareInvitation.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCircleMemberMenu != null) {
                    addCircleMemberMenu.cancel();
                }
            }
        });

        btnShareInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (listener != null) {
                        listener.onMemberAdded(name, memberColorId);
                    }
                    if (addCircleMemberMenu != null) {
                        addCircleMemberMenu.cancel();
                    }
                }
            }
        });

        addCircleMemberMenu = new BottomSheetDialog(context, R.style.SheetDialog_Full);
        addCircleMemberMenu.setContentView(view);
        
        // Keep the window from resizing when the keyboard appears
        if (addCircleMemberMenu.getWindow() != null) {
            addCircleMemberMenu.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            );
        }
        
        // Handle keyboard showing/hiding to adjust button area position
        final View rlButtonArea = view.findViewById(R.id.rlButtonArea);
        final int originalBottomMargin = (int) com.pelsavio.util.Utils.convertDpToPixel(24, context);
        
        // The keyboard tracking is installed only when context is an Activity. With any other
        // context the button area keeps its layout margin.
        if (context instanceof android.app.Activity) {
            final android.app.Activity activity = (android.app.Activity) context;
            final View activityRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    private int previousKeyboardHeight = 0;
                    
                    @Override
                    public void onGlobalLayout() {
                    Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                    // Keyboard height is the root view height minus the visible frame height. For
                    // example, a root of 2400 px with a frame from 0 to 1500 gives 900.
                    int keyboardHeight = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                        
                        // Check if keyboard state has changed
                        if (Math.abs(keyboardHeight - previousKeyboardHeight) > 100) {
                            if (rlButtonArea != null) {
                                ViewGroup.LayoutParams params = rlButtonArea.getLayoutParams();
                            if (params instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                                if (keyboardHeight > 200) {
                                    // Keyboard is showing - calculate position above keyboard
                                    int[] location = new int[2];
                                    rlButtonArea.getLocationOnScreen(location);
                                    int buttonBottom = location[1] + rlButtonArea.getHeight();
                                    int screenHeight = r.bottom;
                                    int keyboardTop = screenHeight;
                                    
                                    // The visible frame bottom serves as the keyboard top. For
                                    // example, a button bottom of 1700 with a frame bottom of 1500
                                    // gives a margin of 200 px plus 40dp. When nothing overlaps,
                                    // the 24dp default is restored.
                                    if (buttonBottom > keyboardTop) {
                                        int additionalMargin = buttonBottom - keyboardTop;
                                        marginParams.bottomMargin = additionalMargin + (int) com.pelsavio.util.Utils.convertDpToPixel(40, context);
                                    } else {
                                        marginParams.bottomMargin = originalBottomMargin;
                                    }
                                } else {
                                    // Keyboard is hidden - reset to original position
                                    marginParams.bottomMargin = originalBottomMargin;
                                }
                                rlButtonArea.setLayoutParams(marginParams);
                            }
                        }
                        
                        previousKeyboardHeight = keyboardHeight;
                    }
                    }
                };
                // The listener lives only while the sheet's view is attached to its window.
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
                    }
                });
            
        }
        
        addCircleMemberMenu.setOnDismissListener(dismissListener);
        addCircleMemberMenu.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field on cancel keeps the close and share handlers from cancelling
                // a dialog that is already gone. A plain dismiss does not clear the field.
                addCircleMemberMenu = null;
            }
        });

        addCircleMemberMenu.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                
                View sheetView = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                if (sheetView != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheetView);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                    
                    // Set minimum height to prevent dialog from shrinking when keyboard appears
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The sheet height, peek height and max height are all pinned to 80% of the
                    // screen. For example, a 2400 px tall display gives 1920 px, so the sheet
                    // neither collapses nor grows.
                    int minHeight = (int) (displayMetrics.heightPixels * 0.8); // 80% of screen height
                    ViewGroup.LayoutParams params = sheetView.getLayoutParams();
                    params.height = minHeight;
                    sheetView.setLayoutParams(params);
                    
                    // Set peek height to prevent dialog from shrinking
                    behavior.setPeekHeight(minHeight);
                    behavior.setMaxHeight(minHeight);
                }
                
                // Focus on the input field
                etName.requestFocus();
                // Handler() binds to the current looper, which is the main one inside onShow. The
                // 200 ms delay lets the sheet attach before the keyboard is requested.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(etName, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }, 200);
            }
        });
        lockBottomSheetDialogDrag(addCircleMemberMenu);
        addCircleMemberMenu.show();
        
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_CC_CreateMember");
    }

    public static interface OnMemberAddListener {
        void onMemberAdded(String memberName, int iconId);
    }

    public static void showInvitationQRDialog(final Context context,
                                             final String memberName,
                                             final String invitationUrl,
                                             final String invitationCode,
                                             DialogInterface.OnDismissListener dismissListener) {
        // Without a URL there is nothing to encode or share, so no dialog is shown.
        if (context == null || invitationUrl == null || invitationUrl.isEmpty()) {
            return;
        }

        // Closes a previous QR sheet first, so that at most one stays referenced.
        dismissInvitationQRDialog();

        invitationQRDialog = new BottomSheetDialog(context, R.style.SheetDialog_560);
        final BottomSheetDialog dialog = invitationQRDialog;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_device_qr, null);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ImageView ivQRCode = view.findViewById(R.id.ivQRCode);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        LinearLayout btnCopyLink = view.findViewById(R.id.btnCopyLink);
        LinearLayout btnShare = view.findViewById(R.id.btnShare);

        // 生成 QR Code
        Bitmap qrCodeBitmap = generateQRCode(invitationUrl, 480);
        if (qrCodeBitmap != null) {
            ivQRCode.setImageBitmap(qrCodeBitmap);
        } else {
            Log.e("DialogUtils", "Failed to generate QR code bitmap");
        }

        // 设置描述文字，包含成员昵称
        if (memberName != null && !memberName.isEmpty()) {
            // Without a member name, the description keeps its text from the layout.
            String descriptionText = context.getString(R.string.caring_circle_qr_code_desc, memberName);
            tvDescription.setText(descriptionText);
        }

        // 关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copy Link 按钮
        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(com.pelsavio.util.EventHelper.getInstanse().
                        createEvent("EV_CC_Invite_CopyLink"));
                copyToClipboard(context, invitationUrl);
            }
        });

        // Share 按钮
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.pelsavio.util.EventHelper.getInstanse().sendEvent(com.pelsavio.util.EventHelper.getInstanse().
                        createEvent("EV_CC_Invite_Share"));
                shareInvitationLink(context, invitationUrl, invitationCode);
            }
        });

        dialog.setContentView(view);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        
        // 锁定底部滑动，防止手势关闭
        try {
            // view has a parent only after setContentView, so this has to come after that call. A
            // failure here is logged and the dialog is still shown.
            View parent = (View) view.getParent();
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
            behavior.setDraggable(false);
        } catch (Exception e) {
            Log.e("DialogUtils", "Failed to lock bottom sheet drag", e);
        }
        
        dialog.show();
        com.pelsavio.util.EventHelper.getInstanse().setPage("EV_Screen_CC_InviteQRCode");
    }

    public static void dismissInvitationQRDialog() {
        // The field is cleared only when the dialog was showing. A dialog that is not showing
        // stays referenced until the next call replaces it.
        if (invitationQRDialog != null && invitationQRDialog.isShowing()) {
            invitationQRDialog.dismiss();
            invitationQRDialog = null;
        }
    }

    /**
     * Returns null on an encoding failure, and the caller then leaves the image view empty. The
     * bitmap size comes from the matrix, not from size.
     */
    private static Bitmap generateQRCode(String url, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // A margin of 0 drops the white border around the code, so the modules fill the whole
            // bitmap.
            hints.put(EncodeHintType.MARGIN, 0);
            
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel, which is enough for pure black and white pixels and
            // uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            
            return bitmap;
        } catch (WriterException e) {
            Log.e("DialogUtils", "Failed to generate QR code", e);
            return null;
        }
    }

    private static void copyToClipboard(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Invitation Link", url);
        clipboard.setPrimaryClip(clip);
    }

    public static void shareInvitationLink(Context context, String invitationUrl, String invitationCode) {
        if (invitationUrl == null || invitationUrl.isEmpty()) {
            return;
        }
        
        String chooserTitle = "";
        // Format arguments are passed in this order: full app name, URL, then invitation code. The
        // chooser title is left empty.
        String shareMessage = context.getString(R.string.caring_circle_share_message,
                                               context.getString(R.string.app_name_full),
                                               invitationUrl,
                                               invitationCode);
        
        Utils.shareTextToOtherApp(context, chooserTitle, shareMessage);
    }

    private static int generateRandomMemberColor() {
        return ProfileIconHelper.getRandomIconId();
    }
}
