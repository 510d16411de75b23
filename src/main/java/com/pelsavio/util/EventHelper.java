/*
 * Collects app analytics and sends it to three destinations: Firebase Analytics through a lazily
 * created singleton, a JSON POST to the endpoint named by the one_link_url resource, and GET
 * requests to the endpoint named by the wse_data_service resource. Screens report themselves
 * through setPage or one of its variants, which update the shared static page state and then build
 * an Event whose bundle already carries page_id before handing it to sendEvent. sendEvent first
 * refreshes a fixed set of Firebase user properties, built from permission checks, preferences and
 * license data by the private helper methods, and only then logs the event. Network calls run on
 * background threads, and their failures are caught and logged without retry.
 */
package com.pelsavio.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.ApproveDBHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.activity.EulaActivity;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.event.OneLinkDataReadyEvent;
import com.pelsavio.callblock.settings.CallblockSettings;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.PlanDetails;
import com.pelsavio.license.response.PlanInfo;
import com.pelsavio.tmmssuite.scan.internal.ScanSettings;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that both defines the analytics vocabulary and sends it. The string constants are
 * event names, bundle keys, bundle values and user-property names. The methods below read only a
 * few of them directly: EV_SCREEN_HOME, EV_SCREEN_SCAMALERT_CONTACTLIST, EV_SCREEN_ONBOARD with
 * its four feature pages, EV_SCREEN_NOTISCAN_DETAIL, EV_SCREEN_SETTING, KEY_PAGE_ID and the two
 * session values. Renaming a constant's value changes the event name that reaches Firebase, so
 * reports keyed on the old name stop matching.
 */
public class EventHelper {
    private final static String TAG = EventHelper.class.getSimpleName();
    public static final String EVENT_TYPE_ITEM_CLICKED = "item_clicked";

    public static final String FER_PERMISSION_ENABLED = "FER_Permission_Enabled";

    public static final String EV_SCREEN_ADD_KEYWORD_FILTER_BLOCK_LIST = "EV_Screen_AddKeywordFilterBlocklist";
    public static final String EV_SCREEN_ADD_KEYWORD_FILTER_WHITE_LIST = "EV_Screen_AddKeywordFilterWhitelist";
    public static final String EV_SCREEN_ADDBLOCKLIST = "EV_Screen_AddBlockList";
    public static final String EV_SCREEN_ADDAPPROVEDLIST = "EV_Screen_AddApprovedList";
    public static final String EV_SCREEN_APPROVEDLIST = "EV_Screen_ApprovedList";
    public static final String EV_EULA_ACCEPT = "EV_EULA_Accept";
    public static final String EV_EULA_CLICK_START_TRIAL = "EV_EULA_ClickStartTrial";
    public static final String EV_EULA_CLICK_REDEEM = "EV_EULA_ClickRedeem";
    public static final String EV_CONTACT_UNBLOCK = "EV_Contact_Unblock";
    public static final String EV_CONTACT_REPORT = "EV_Contact_Report";
    public static final String EV_CONTACT_MESSAGE = "EV_Contact_Message";
    public static final String EV_CONTACT_CALL = "EV_Contact_Call";
    public static final String EV_BLOCKLIST_UNBLOCK = "EV_BlockList_Unblock";
    public static final String EV_CONTACT_BLOCK = "EV_Contact_Block";
    public static final String EV_RECENTCALL_BLOCK = "EV_RecentCall_Block";
    public static final String EV_RECENTCALL_UNBLOCK = "EV_RecentCall_Unblock";
    public static final String EV_RECENTCALL_REPORT = "EV_RecentCall_Report";
    public static final String EV_RECENTCALL_MESSAGE = "EV_RecentCall_Message";
    public static final String EV_RECENTCALL_CALL = "EV_RecentCall_Call";
    public static final String EV_RECENTCALL_DELETE_RECORD = "EV_RecentCall_DeleteRecord";
    public static final String EV_BLOCKLIST_STARTADD = "EV_BlockList_StartAdd";
    public static final String EV_BLOCKLIST_CLICKBLOCKSMS = "EV_BlockList_Click_Block_SMS";
    public static final String EV_BLOCKLIST_UNCLICKBLOCKSMS = "EV_BlockList_UnClick_Block_SMS";
    public static final String EV_BLOCKLIST_FINISHADD = "EV_BlockList_FinishAdd";
    public static final String EV_BLOCKLIST_REPORT = "EV_BlockList_Report";
    public static final String EV_APPROVEDLIST_STARTADD = "EV_ApprovedList_StartAdd";
    public static final String EV_APPROVEDLIST_FINISHADD = "EV_ApprovedList_FinishAdd";
    public static final String EV_NOTIFICATION_RECEIVE_SMS = "EV_Notification_Receive_SMS";
    public static final String EV_NOTIFICATION_SMS_REPLY = "EV_Notification_SMS_Reply";
    public static final String EV_NOTIFICATION_SMS_MARK_READ = "EV_Notification_SMS_Mark_Read";
    public static final String EV_NOTIFICATION_SMS_PROMO = "EV_Notification_SMS_Promo";

    public static final String EV_HOME_PROTECT_PAGE_CLICK = "EV_Home_ProtectPage_Click";

    public static final String EV_NOTI_PAIDEXPIRE_GENERAL_POPUP = "EV_Noti_PaidExpire_General_Popup";
    public static final String EV_NOTI_PAIDEXPIRE_SMS_POPUP = "EV_Noti_PaidExpire_SMS_Popup";
    public static final String EV_NOTI_IAP_SMS_POPUP = "EV_Noti_IAP_SMS_Popup";
    public static final String EV_NOTI_IAP_CALLBLOCK_POPUP = "EV_Noti_IAP_CallBlock_Popup";
    public static final String EV_NOTI_IAP_GENERAL_POPUP = "EV_Noti_IAP_General_Popup";
    public static final String EV_NOTI_FEATURE_PROMOTE = "EV_Noti_Feature_Promote";

    public static final String EV_NOTISCAN_RECEIVED = "EV_NotiScan_Received";
    public static final String EV_NOTISCAN_CLICK = "EV_NotiScan_Click";
    public static final String EV_SCREEN_NOTISCAN = "EV_Screen_NotiScan";
    public static final String EV_SCREEN_NOTISCAN_DETAIL = "EV_Screen_NotiScan_Detail";

    public static final String EV_NOTI_AHA_CALLBLOCK_POPUP = "EV_Noti_Aha_CallBlock_Popup";
    public static final String EV_NOTI_AHA_CALLBLOCK_LATER = "EV_Noti_Aha_CallBlock_Later";
    public static final String EV_NOTI_AHA_SMSFILTER_POPUP = "EV_Noti_Aha_SMSFilter_Popup";
    public static final String EV_NOTI_AHA_SMSFILTER_LATER = "EV_Noti_Aha_SMSFilter_Later";
    public static final String EV_NOTI_AHA_SCAMRADAR_POPUP = "EV_Noti_Aha_ScamRadar_Popup";
    public static final String EV_NOTI_AHA_SCAMRADAR_LATER = "EV_Noti_Aha_ScamRadar_Later";
    public static final String EV_NOTI_AHA_WEBGUARD_POPUP = "EV_Noti_Aha_WebGuard_Popup";
    public static final String EV_NOTI_AHA_WEBGUARD_LATER = "EV_Noti_Aha_WebGuard_Later";

    public static final String EV_REGIONAL_ALERT_NOTIFICATION_CLICK = "EV_Regional_Alert_Notification_Click";
    public final static String EV_NOTI_REGIONAL_ALERT = "EV_Noti_RegionalAlert";

    public static final String EV_JUNKMESSAGE_REPORTSAFE = "EV_JunkMessage_ReportSafe";
    public static final String EV_MESSAGE_ATTACHMENT = "EV_Message_Attachment";
    public static final String EV_MESSAGE_MUTE = "EV_Message_Mute";
    public static final String EV_MESSAGE_UNMUTE = "EV_Message_Unmute";
    public static final String EV_MESSAGE_DELETE = "EV_Message_Delete";
    public static final String EV_RECENTMESSAGE_REPORTSCAM = "EV_RecentMessage_ReportScam";
    public static final String EV_MESSAGE_SEND = "EV_Message_Send";
    public static final String EV_MESSAGE_SEND_PERMISSION = "EV_Message_Send_Permission";
    public static final String EV_MESSAGE_OPENCONTACT = "EV_Message_OpenContact";
    public static final String EV_MESSAGE_OPENDETAIL = "EV_Message_OpenDetail";
    public static final String EV_MESSAGE_CHECKRISK = "EV_Message_CheckRisk";
    public static final String EV_MESSAGE_CHECKRISK_FEEDBACK = "EV_Message_CheckRisk_Feedback";
    public static final String EV_SENDMESSAGE_REPORT = "EV_SendMessage_Report";
    public static final String EV_SENDMESSAGE_CALL = "EV_SendMessage_Call";

    public static final String EV_SMARTBLOCK_HINT = "EV_SmartBlock_Hint";

    public static final String EV_FILTER_CLICK_BLOCK_CALL = "EV_Filter_Click_Block_Call";
    public static final String EV_FILTER_CUSTOMIZE_KEYWORD = "EV_Filter_Customize_Keyword";
    public static final String EV_FILTER_UNCLICK_BLOCK_CALL = "EV_Filter_UnClick_Block_Call";
    public static final String EV_FILTER_SMS_CUSTOMIZE_KEYWORD = "EV_Filter_SMS_Customize_Keyword";

    public static final String EV_POPUP_CLEAR_JUNK = "EV_Popup_Clear_Junk";
    public static final String EV_POPUP_ACCOUNT_SECURE = "EV_Popup_Account_Secure";
    public static final String EV_POPUP_ACCOUNT_SECURE_OPEN = "EV_Popup_Account_Secure_Open";

    public static final String EV_FILTER_MANUALLY_ADD = "EV_Filter_ManuallyAdd";
    public static final String EV_FILTER_RECOMMEND_ADD = "EV_Filter_RecommendAdd";
    public static final String EV_FILTER_RECOMMEND_ADD_HOME = "EV_Filter_RecommendAdd_Home";
    public static final String EV_FILTER_MANUALLY_START_ADD = "EV_Filter_Manually_StartAdd";

    public static final String EV_SOCIO_PHONE_COMFIRMED = "EV_Socio_Phone_Comfirmed";

    public final static String EV_NOTIFICATION_PERMISSION = "EV_Notification_Permission";
    public final static String EV_NOTIFICATION_ACTIVATE = "EV_Notification_Activate";
    public final static String EV_NOTIFICATION_INCOMING_REPORT = "EV_Notification_Incoming_Report";
    public final static String EV_NOTIFICATION_INCOMING_DETAIL = "EV_Notification_Incoming_Detail";
    public final static String EV_NOTIFICATION_UPDATE = "EV_Notification_Update";
    public final static String EV_NOTIFICATION_REMOTE_PUSH = "EV_Notification_Remote_Push";
    public final static String EV_NOTIFICATION_REMOTE_PUSH_CLICK = "EV_Notification_Remote_Push_Click";

    public final static String EV_NUMBERLOOKUP_FINISHSEARCH = "EV_NumberLookup_FinishSearch";
    public final static String EV_NUMBERLOOKUP_BLOCK = "EV_NumberLookup_Block";
    public final static String EV_NUMBERLOOKUP_REPORT = "EV_NumberLookup_Report";
    public final static String EV_NUMBERLOOKUP_UNBLOCK = "EV_NumberLookup_Unblock";
    public final static String EV_NUMBERLOOKUP_CALL = "EV_NumberLookup_Call";
    public final static String EV_NUMBERLOOKUP_MESSAGE = "EV_NumberLookup_Message";
    public final static String EV_SCREEN_NUMBERELOOKUP = "EV_Screen_NumberLookup";
    public final static String EV_SCREEN_NUMBERELOOKUP_RESULT = "EV_Screen_NumberLookup_Result";

    public final static String EV_CALLERPOPUP = "EV_CallerPopup";
    public final static String EV_CALLER_POPUP_BLOCK = "EV_CallerPopup_Block";
    public final static String EV_CALLER_POPUP_REPORT = "EV_CallerPopup_Report";
    public final static String EV_CALLER_POPUP_CLICK_IN = "EV_CallerPopup_ClickIn";
    public final static String EV_CALLER_POPUP_CLOSE = "EV_CallerPopup_Close";
    public final static String EV_CALLER_POPUP_CORRECT = "EV_CallerPopup_Correct";
    public final static String EV_CALLER_POPUP_INCORRECT = "EV_CallerPopup_Incorrect";

    public final static String EV_MESSAGEPOPUP = "EV_MessagePopup";
    public final static String EV_MESSAGE_POPUP_CLOSE = "EV_MessagePopup_Close";
    public final static String EV_MESSAGE_POPUP_REPORT = "EV_MessagePopup_Report";
    public final static String EV_MESSAGE_POPUP_CLICK_IN = "EV_MessagePopup_ClickIn";
    public final static String EV_MESSAGE_POPUP_CHECK_LINK = "EV_MessagePopup_Check_Link";
    public final static String EV_MESSAGE_POPUP_CHECK = "EV_MessagePopup_Check";

    public final static String EV_APPSCAN_SCAN = "EV_AppScan_Scan";
    public final static String EV_APPSCAN_TRUST = "EV_AppScan_Trust";
    public final static String EV_APPSCAN_UNINSTALL = "EV_AppScan_Uninstall";
    public static final String EV_APPSCAN_SETUP_NOW = "EV_AppScan_SetupNow";

    public final static String EV_TIPS_2NDPHONE_SETUP = "EV_Tips_2ndPhone_Setup";

    public final static String EV_ERROR_DOWNLOAD_PATTERN = "EV_Error_DownloadPattern";
    public final static String EV_ERROR_CHECK_SHA_256 = "EV_Error_CheckSHA256";
    public final static String EV_ERROR_UNZIP_PATTERN = "EV_Error_UnzipPattern";
    public final static String EV_ERROR_NOSIMCARD = "EV_Error_NoSIMCard";
    public final static String EV_ERROR_SIMCARDNOTSUPPORT = "EV_Error_SIMCardNotSupport";

    public final static String EV_CALLBLOCK_ENDUNZIPPATTERN = "EV_CallBlock_EndUnzipPattern";
    public final static String EV_CALLBLOCK_STARTUNZIPPATTERN = "EV_CallBlock_StartUnzipPattern";
    public final static String EV_CALLBLOCK_ENDUPDATEPATTERN = "EV_CallBlock_EndUpdatePattern";
    public final static String EV_CALLBLOCK_STARTUPDATEPATTERN = "EV_CallBlock_StartUpdatePattern";
    public final static String EV_CALLBLOCK_SETUP_NOW = "EV_CallBlock_SetupNow";
    public final static String EV_CALLBLOCK_SETUPDONE = "EV_CallBlock_SetupDone";
    public final static String EV_CALLBLOCK_CHECK_RESULT = "EV_CallBlock_CheckResult";
    public final static String EV_BACKGROUND_CHECK = "EV_Background_Check";

    public final static String EV_SMSFILTER_SETUP_NOW = "EV_SMSFilter_SetupNow";
    public final static String EV_SMSFILTER_DEFAULT_SETUP_NOW = "EV_SMSFilter_Default_SetupNow";
    public final static String EV_SMSFILTER_DEFAULT_SETUPDONE = "EV_SMSFilter_Default_SetupDone";
    public final static String EV_SMSFILTER_SETUPDONE = "EV_SMSFilter_SetupDone";
    public final static String EV_SMSFILTER_DATACOLLECTION_ACCEPT = "EV_SMSFilter_DataCollection_Accept";
    public final static String EV_SMSFILTER_DATACOLLECTION_DENY = "EV_SMSFilter_DataCollection_Deny";
    public final static String EV_SMSFILTER_BACK = "EV_SMSFilter_Back";
    public final static String EV_SMSFILTER_MESSAGE = "EV_SMSFilter_Message";
    public final static String EV_SMSFILTER_POPUP_DELETE = "EV_SMSFilter_Popup_Delete";
    public final static String EV_SMSFILTER_MESSAGE_LONG_PRESS = "EV_SMSFilter_Message_LongPress";
    public final static String EV_SMSFILTER_MESSAGE_DELETE = "EV_SMSFilter_Message_Delete";
    public final static String EV_SMSFILTER_MESSAGE_EDIT = "EV_SMSFilter_Message_Edit";
    public final static String EV_SMSFILTER_MESSAGE_SHARE = "EV_SMSFilter_Message_Share";
    public final static String EV_SMSFILTER_MESSAGE_COPY = "EV_SMSFilter_Message_Copy";
    public final static String EV_SMSFILTER_MESSAGE_REPORT = "EV_SMSFilter_Message_Report";
    public final static String EV_TUTORIAL_SMS_FILTER = "EV_Tutorial_SMSFilter";
    public final static String EV_SCREEN_SMSFILTER_DATACOLLECTION = "EV_Screen_SMSFilter_DataCollection";
    public final static String EV_SCREEN_SMSFILTER_PERMISSION = "EV_Screen_SMSFilter_Permission";
    public final static String EV_SCREEN_SMSFILTER_FILTER_ON = "EV_Screen_SMSFilter_FilterOn";
    public final static String EV_SCREEN_SMSFILTER_READ_PERMISSION = "EV_Screen_SMSFilter_Read_Permission";
    public final static String EV_SMSFILTER_VIEW_TOP_MESSAGE = "EV_SMSFilter_View_Top_Message";
    public final static String EV_SMSFILTER_CLEAR_JUNK = "EV_SMSFilter_Clear_Junk";
    public final static String EV_SMSFILTER_ACTIVE = "EV_SMSFilter_Active";
    public final static String EV_SMSFILTER_AUDIO_PLAY = "EV_SMSFilter_Audio_Play";
    public final static String EV_SMSFILTER_AUDIO_STOP = "EV_SMSFilter_Audio_Stop";
    public final static String EV_SMSFILTER_AUDIO_DELETE = "EV_SMSFilter_Audio_Delete";
    public final static String EV_SMSFILTER_AUDIO_SHARE = "EV_SMSFilter_Audio_Share";
    public final static String EV_SMSFILTER_VIDEO_PLAY = "EV_SMSFilter_Video_Play";
    public final static String EV_SMSFILTER_VIDEO_STOP = "EV_SMSFilter_Video_Stop";
    public final static String EV_SMSFILTER_VIDEO_DELETE = "EV_SMSFilter_Video_Delete";
    public final static String EV_SMSFILTER_VIDEO_SHARE = "EV_SMSFilter_Video_Share";
    public final static String EV_SMSFILTER_IMAGE_DELETE = "EV_SMSFilter_Image_Delete";
    public final static String EV_SMSFILTER_IMAGE_SHARE = "EV_SMSFilter_Image_Share";

    public final static String EV_CALLBLOCK_ACTIVE = "EV_CallBlock_Active";
    public final static String EV_WTP_ACTIVE = "EV_WTP_Active";

    public final static String EV_WTP_SETUP_NOW = "EV_WTP_SetupNow";
    public final static String EV_TUTORIAL_WEB_GUARD = "EV_Tutorial_Web_Guard";
    public final static String EV_TUTORIAL_CALLBLOCK = "EV_Tutorial_CallBlock";
    public final static String EV_TUTORIAL_APPSCAN = "EV_Tutorial_Appscan";
    public final static String EV_SCREEN_WTP_PERMISSION = "EV_Screen_WTP_Permission";
    public final static String EV_SCREEN_WTP = "EV_Screen_WTP";
    public final static String EV_SCREEN_WTP_APPROVELIST = "EV_Screen_WTP_Approvelist";
    public final static String EV_SCREEN_WTP_BLOCKLIST = "EV_Screen_WTP_Blocklist";
    public final static String EV_SCREEN_WTP_HISTORY = "EV_Screen_WTP_History";
    public final static String EV_SCREEN_CALLBLOCK_PERMISSION = "EV_Screen_CallBlock_Permission";
    public final static String EV_WTP_SETUPDONE = "EV_WTP_SetupDone";
    public final static String EV_WTP_DATA_COLLECTION_ACCEPT = "EV_WTP_DataCollection_Accept";
    public final static String EV_WTP_DATA_COLLECTION_DENY = "EV_WTP_DataCollection_Deny";

    public final static String EV_HOME_NOTI_ALLOW_NOW = "EV_Home_Noti_AllowNow";
    public final static String EV_HOME_CC_VIEWDETAILS = "EV_Home_CC_ViewDetails";
    public final static String EV_HOME_CC_INVITE = "EV_Home_CC_Invite";
    public final static String EV_HOME_CC_SETUP = "EV_Home_CC_Setup";
    public static final String EV_HOME_SCAM_RISK_CARD_CLICK = "EV_Home_ScamRiskCard_Click";
    public static final String EV_HOME_IAPPAGE_CLICK = "EV_Home_IAPPage_Click";
    public static final String EV_HOME_NEWS_CLICK = "EV_Home_News_Click";
    public static final String EV_HOME_FREE_TRIAL_CARD_CLICK = "EV_Home_FreeTrialCard_Click";


    public final static String PERMISSION_OVERLAP = "Overlap";
    public final static String PERMISSION_DEFAULT_SMS = "DefaultSMS";
    public final static String PERMISSION_CONTACT = "Contact";
    public final static String PERMISSION_DefaultCallerID = "DefaultCallerID";

    public final static String EV_SCREEN_HOME = "EV_Screen_Home";
    public final static String EV_SCREEN_HOME_2ND_REMINDER = "EV_Screen_Home_2nd_Reminder";
    public final static String EV_SCREEN_BLOCKLIST = "EV_Screen_BlockList";
    public final static String EV_SCREEN_BLOCKLIST_SEARCHRESULT = "EV_Screen_BlockList_SearchResult";
    public final static String EV_SCREEN_RECENTMESSAGE = "EV_Screen_RecentMessage";
    public final static String EV_SCREEN_LOOKUP = "EV_Screen_Lookup";
    public final static String EV_SCREEN_LOOKUP_DISCLAIMER = "EV_Screen_Lookup_Disclaimer";
    public final static String EV_SCREEN_NEWS_CENTER = "EV_Screen_News_Center";
    public final static String EV_SCREEN_KEYWORD_FILTER = "EV_Screen_KeywordFilter";
    public final static String EV_SCREEN_SMS_PROTECT_POPUP = "EV_Screen_SMSProtectPopup";
    public final static String EV_SCREEN_SMART_FILTER = "EV_Screen_SmartFilter";

    public final static String EV_SCREEN_CALLBLOCK = "EV_Screen_CallBlock";
    public final static String EV_SCREEN_RECENTCALL = "EV_Screen_RecentCall";
    public final static String EV_SCREEN_RECENTCALL_SEARCHRESULT = "EV_Screen_RecentCall_SearchResult";
    public final static String EV_SCREEN_CONTACT = "EV_Screen_Contact";
    public final static String EV_SCREEN_CONTACT_LIST = "EV_Screen_Contact_List";
    public final static String EV_SCREEN_CONTACT_PERMISSION = "EV_Screen_Contact_Permission";
    public final static String EV_SCREEN_CONTACT_SEARCHRESULT = "EV_Screen_Contact_SearchResult";
    public final static String EV_SCREEN_APPSCAN = "EV_Screen_AppScan";
    public final static String EV_SCREEN_APPSCAN_SCANRESULT = "EV_Screen_AppScan_ScanResult";
    public final static String EV_SCREEN_APPSCAN_SCANRESULTDETAILS = "EV_Screen_AppScan_ScanResultDetails";
    public final static String EV_SCREEN_CALLBLOCK_QA = "EV_Screen_CallBlock_QA";
    public final static String EV_SCREEN_SMSFILTER_QA = "EV_Screen_SMSFilter_QA";

    public final static String EV_SCREEN_CC_GUIDANCEPAGE = "EV_Screen_CC_GuidancePage";
    public final static String EV_SCREEN_CC_SELECTPROFILE = "EV_Screen_CC_SelectProfile";
    public final static String EV_SCREEN_CC_CREATEPROFILE = "EV_Screen_CC_CreateProfile";
    public final static String EV_SCREEN_CC_CIRCLEMEMBERPAGE = "EV_Screen_CC_CircleMemberPage";
    public final static String EV_SCREEN_CC_MEMBERPAGE = "EV_Screen_CC_MemberPage";
    public final static String EV_SCREEN_CC_MEMBERJOINPAGE = "EV_Screen_CC_MemberJoinPage";
    public final static String EV_SCREEN_CC_ORGANIZERPAGE = "EV_Screen_CC_OrganizerPage";
    public final static String EV_SCREEN_CC_INVITE_METHOD = "EV_Screen_CC_InviteMethod";
    public final static String EV_SCREEN_CC_INVITEMEMBER = "EV_Screen_CC_InviteMember";
    public final static String EV_SCREEN_CC_INVITEQRCODE = "EV_Screen_CC_InviteQRCode";
    public final static String EV_SCREEN_CC_CREATEMEMBER = "EV_Screen_CC_CreateMember";
    public final static String EV_SCREEN_CC_ENTERNUMBER = "EV_Screen_CC_EnterNumber";

    public static final String EV_CC_SETUPNOW = "EV_CC_SetupNow";
    public static final String EV_CC_INVITE = "EV_CC_Invite";
    public static final String EV_CC_INVITE_NEW = "EV_CC_Invite_New";
    public static final String EV_CC_INVITE_QRCODE = "EV_CC_Invite_QRCode";
    public static final String EV_CC_INVITE_COPYLINK = "EV_CC_Invite_CopyLink";
    public static final String EV_CC_INVITE_SHARE = "EV_CC_Invite_Share";
    public static final String EV_CC_INVITE_SHARE_TEXT = "EV_CC_Invite_ShareText";
    public static final String EV_CC_INVITE_LATER = "EV_CC_Invite_Later";
    public static final String EV_CC_MEMBER_REMOVE = "EV_CC_Member_Remove";
    public static final String EV_CC_MEMBER_REMOVE_CONFIRM = "EV_CC_Member_Remove_Confirm";
    public static final String EV_CC_MEMBER_RESENDINVITE = "EV_CC_Member_ResendInvite";
    public static final String EV_CC_MEMBER_ADDDEVICE = "EV_CC_Member_AddDevice";
    public static final String EV_CC_MEMBER_JOIN = "EV_CC_Member_Join";
    public static final String EV_CC_MEMBER_JOIN_REJECT = "EV_CC_Member_Join_Reject";
    public static final String EV_CC_MEMBER_ALERT_SHARETEXT = "EV_CC_Member_Alert_ShareText";
    public static final String EV_CC_MEMBER_ALERT_MARKSAFE = "EV_CC_Member_Alert_MarkSafe";
    public static final String EV_CC_MEMBER_ALERT_REMINDER_SENT = "EV_CC_Member_Alert_Reminder_Sent";

    public static final String EV_CC_PROMOTE_DIALOG_SHOWN_AFTER_IAP = "EV_CC_Promote_Dialog_Shown_After_IAP";

    public final static String EV_COUNT_RECENT_CALL = "EV_Count_RecentCall";
    public final static String EV_COUNT_CONTACT = "EV_Count_Contact";

    public final static String EV_SCREEN_RISKCHECK_TEXT = "EV_Screen_RiskCheck_Text";
    public final static String EV_SCREEN_RISKCHECK_LINE = "EV_Screen_RiskCheck_Line";
    public final static String EV_SCREEN_RISKCHECK_PHONE = "EV_Screen_RiskCheck_Phone";
    public final static String EV_SCREEN_RISKCHECK_URL = "EV_Screen_RiskCheck_URL";
    public final static String EV_SCREEN_RECENTMESSAGE_DETAIL = "EV_Screen_RecentMessage_Detail";
    public final static String EV_SCREEN_MESSAGE_GROUP = "EV_Screen_Message_GroupMsg";
    public final static String EV_SCREEN_SENDMESSAGE_SEARCH_RESULT = "EV_Screen_SendMessage_Search_Result";
    public final static String EV_SCREEN_RECEIVER_LIST = "EV_Screen_Receiver_List";
    public final static String EV_SCREEN_JUNKMESSAGE = "EV_Screen_JunkMessage";
    public final static String EV_SCREEN_JUNKMESSAGE_DETAIL = "EV_Screen_JunkMessage_Detail";
    public final static String EV_SCREEN_JUNKMESSAGE_EDIT = "EV_Screen_JunkMessage_Edit";
    public final static String EV_SCREEN_RECENTMESSAGE_EDIT = "EV_Screen_RecentMessage_Edit";
    public final static String EV_SCREEN_SETTING = "EV_Screen_Setting";
    public final static String EV_SCREEN_ABOUT = "EV_Screen_About";
    public final static String EV_ABOUT_COLLECT_LOG = "EV_About_CollectLog";
    public final static String EV_SCREEN_FEEDBACK_RESPONSE = "EV_Screen_Feedback_Response";
    public final static String EV_SCREEN_PERMISSION = "EV_Screen_Permission";
    public final static String EV_SCREEN_UNKNOWN = "EV_Screen_Unknown";
    public final static String EV_SCREEN_UNKNOWN_EDIT = "EV_Screen_Unknown_Edit";
    public final static String EV_SCREEN_MESSAGE = "EV_Screen_Message";
    public final static String EV_SCREEN_MESSAGE_JUNK = "EV_Screen_Message_Junk";
    public final static String EV_SCREEN_MESSAGE_IMAGE = "EV_Screen_Message_Image";
    public final static String EV_SCREEN_MESSAGE_VIDEO = "EV_Screen_Message_Video";
    public final static String EV_SCREEN_MESSAGE_AUDIO = "EV_Screen_Message_Audio";
    public final static String EV_SCREEN_MESSAGE_EDIT = "EV_Screen_Message_Edit";
    public final static String EV_SCREEN_MESSAGE_PROMOTION = "EV_Screen_Message_Promotion";
    public final static String EV_SCREEN_MESSAGE_HEALTH = "EV_Screen_Message_Health";
    public final static String EV_SCREEN_MESSAGE_COUPON = "EV_Screen_Message_Coupon";
    public final static String EV_SCREEN_MESSAGE_TRANSACTION = "EV_Screen_Message_Transaction";
    public final static String EV_SCREEN_MESSAGE_WEATHER = "EV_Screen_Message_Weather";
    public final static String EV_SCREEN_MESSAGE_CARRIER = "EV_Screen_Message_Carrier";
    public final static String EV_SCREEN_MESSAGE_KNOWN = "EV_Screen_Message_Known";
    public final static String EV_SCREEN_MESSAGE_UNKNOWN = "EV_Screen_Message_UnKnown";
    public final static String EV_SCREEN_MESSAGE_ALL = "EV_Screen_Message_All";
    public final static String EV_SCREEN_MESSAGE_ALL_READ = "EV_Screen_Message_Read_All";
    public final static String EV_SCREEN_MESSAGE_SEARCH = "EV_Screen_Message_Search";

    public final static String EV_SCREEN_2ND_HOME = "EV_Screen_2nd_Home";
    public final static String EV_SCREEN_2ND_HOME_REMINDER = "EV_Screen_2nd_Home_Reminder";
    public final static String EV_SCREEN_2ND_WELCOME = "EV_Screen_2nd_Welcome";
    public final static String EV_SCREEN_2ND_SEARCH = "EV_Screen_2nd_Search";
    public final static String EV_2ND_SEARCH = "EV_2nd_Search";
    public final static String EV_2ND_SEARCH_VIEW_MORE = "EV_2nd_Search_ViewMore";
    public final static String EV_2ND_JOIN_WAITLIST = "EV_2nd_Join_Waitlist";
    public final static String EV_2ND_TELL_MORE = "EV_2nd_Tell_More";
    public final static String EV_2ND_REMINDER_FROM_HOME = "EV_2nd_Reminder_FromHome";
    public final static String EV_SCREEN_2ND_UNKNOWN = "EV_Screen_2nd_UnKnown";
    public final static String EV_SCREEN_2ND_KNOWN = "EV_Screen_2nd_Known";
    public final static String EV_SCREEN_2ND_ALL = "EV_Screen_2nd_All";
    public final static String EV_SCREEN_2ND_JUNK = "EV_Screen_2nd_Junk";
    public final static String EV_SCREEN_2ND_PROMOTION = "EV_Screen_2nd_Promotion";
    public final static String EV_SCREEN_2ND_HEALTH = "EV_Screen_2nd_Health";
    public final static String EV_SCREEN_2ND_COUPON = "EV_Screen_2nd_Coupon";
    public final static String EV_SCREEN_2ND_TRANSACTION = "EV_Screen_2nd_Transaction";
    public final static String EV_SCREEN_2ND_WEATHER = "EV_Screen_2nd_Weather";
    public final static String EV_SCREEN_2ND_CARRIER = "EV_Screen_2nd_Carrier";
    public final static String EV_SCREEN_2ND_QA = "EV_Screen_2nd_QA";

    public final static String EV_SCREEN_2ND_MESSAGE = "EV_Screen_2nd_Message";
    public final static String EV_SCREEN_2ND_SEARCH_MESSAGE = "EV_Screen_2nd_Search_Message";
    public final static String EV_SCREEN_2ND_MESSAGE_EDIT = "EV_Screen_2nd_Message_Edit";

    public final static String EV_SCREEN_2ND_DISABLED = "EV_Screen_2nd_Disabled";
    public final static String EV_SCREEN_2ND_REMOVED = "EV_Screen_2nd_Removed";
    public final static String EV_SCREEN_2ND_APPLY_STEP1 = "EV_Screen_2nd_Apply_Step1";
    public final static String EV_SCREEN_2ND_APPLY_STEP2 = "EV_Screen_2nd_Apply_Step2";
    public final static String EV_SCREEN_2ND_APPLY_STEP3 = "EV_Screen_2nd_Apply_Step3";
    public final static String EV_SCREEN_2ND_FEEDBACK_POPUP = "EV_Screen_2nd_Feedback_Popup";
    public final static String EV_SCREEN_2ND_REMOVE_POPUP= "EV_Screen_2nd_Remove_Popup";
    public final static String EV_SCREEN_2ND_RECYCLED_POPUP = "EV_Screen_2nd_Recycled_Popup";
    public final static String EV_SCREEN_2ND_REACH_QUOTA = "EV_Screen_2nd_Reach_Quota";

    public final static String EV_SCREEN_ONBOARD = "EV_Screen_Onboard";
    public final static String EV_ONBOARDING_CALLBLOCK = "EV_Onboarding_CallBlock";
    public final static String EV_ONBOARDING_SMS_FILTER = "EV_Onboarding_SMSFilter";
    public final static String EV_ONBOARDING_2ND = "EV_Onboarding_2nd";
    public final static String EV_ONBOARDING_SKIP = "EV_Onboarding_Skip";
    public final static String EV_SOCIO_CONSENT_AGREE = "EV_Socio_Consent_Agree";
    public final static String EV_SOCIO_CONSENT_SKIP = "EV_Socio_Consent_Skip";
    public final static String EV_SOCIO_INFO_COMFIRMED = "EV_Socio_Info_Comfirmed";
    public final static String EV_ONBOARD_CALLBLOCK = "EV_Onboard_CallBlock";
    public final static String EV_ONBOARD_SMS_FILTER = "EV_Onboard_SMSFilter";
    public final static String EV_ONBOARD_WEBGUARD = "EV_Onboard_WebGuard";
    public final static String EV_ONBOARD_SCAM_CHECK = "EV_Onboard_ScamCheck";
    public final static String EV_ONBOARD_SKIP = "EV_Onboard_Skip";

    public final static String EV_TIPS_TAKE_SURVEY = "EV_Tips_Take_Survey";
    public final static String EV_TIPS_IDP_LEACK_CHECKER = "EV_Tips_IDP_LeakChecker";
    public final static String EV_TIPS_2ND_PHONE = "EV_Tips_2nd_Phone";
    public final static String EV_TIPS_ID_PROTECTION = "EV_Tips_ID_Protection";
    public final static String EV_TIPS_2ND_SURVEY = "EV_Tips_2nd_Survey";
    public final static String EV_TIPS_SPAM_KB = "EV_Tips_Spam_KB";

    public final static String EV_2ND_NUMBER_HIDE = "EV_2nd_Number_Hide";
    public final static String EV_2ND_NUMBER_HIDE_HOME = "EV_2nd_Num_Hide_Home";
    public final static String EV_2ND_NUMBER_EXPOSE = "EV_2nd_Number_Expose";
    public final static String EV_2ND_NUMBER_EXPOSE_HOME = "EV_2nd_Num_Expose_Home";
    public final static String EV_2ND_NUMBER_COPY = "EV_2nd_Number_Copy";
    public final static String EV_2ND_NUMBER_COPY_HOME = "EV_2nd_Num_Copy_Home";
    public final static String EV_2ND_REMOVE_CONFIRM = "EV_2nd_Remove_Confirm";
    public final static String EV_2ND_RESEND = "EV_2nd_Apply_Resend";
    public final static String EV_2ND_APPLY = "EV_2nd_Apply";
    public final static String EV_2ND_VERIFY = "EV_2nd_Apply_Verfiy";
    public final static String EV_2ND_EXTEND = "EV_2nd_Extend";
    public final static String EV_2ND_QA_EXTEND = "EV_2nd_QA_Extend";
    public final static String EV_2ND_FEEDBACK = "EV_2nd_Feedback";
    public final static String EV_2ND_SURVEY = "EV_2nd_Survey";
    public final static String EV_2ND_MESSAGE_DELETE = "EV_2nd_Message_Delete";
    public final static String EV_2ND_MESSAGE_EDIT = "EV_2nd_Message_Edit";
    public final static String EV_2ND_MESSAGE_OPEN_DETAIL = "EV_2nd_Message_OpenDetail";
    public final static String EV_2ND_MESSAGE_SEND = "EV_2nd_Message_Send";
    public final static String EV_2ND_MESSAGE_SEND_FAIL = "EV_2nd_Message_Send_Fail";
    public final static String EV_2ND_MESSAGE_CHECK_RISK = "EV_2nd_Message_CheckRisk";
    public final static String EV_2ND_CHAT_DELETE = "EV_2nd_Chat_Delete";
    public final static String EV_2ND_CHAT_EDIT = "EV_2nd_Chat_Edit";
    public final static String EV_2ND_CHAT_HIDE = "EV_2nd_Chat_Hide";
    public final static String EV_2ND_NUMBER_HIDE_2ND = "EV_2nd_Num_Hide_2nd";
    public final static String EV_2ND_NUMBER_EXPOSE_2ND = "EV_2nd_Num_Expose_2nd";
    public final static String EV_2ND_NUMBER_COPY_2ND = "EV_2nd_Num_Copy_2nd";
    public final static String EV_2ND_IDP_LEAKCHECKER = "EV_2nd_IDP_LeakChecker";

    public final static String EV_2ND_APPLY_VERIFY_FAIL = "EV_2nd_Apply_Verify_Fail";

    public final static String EV_SETTINGS_SHARE_TO = "EV_Settings_ShareTo";
    public final static String EV_SETTINGS_HELP_CENTER = "EV_Settings_HelpCenter";
    public final static String EV_SETTINGS_POLICE_REPORT = "EV_Settings_PoliceReport";
    public final static String EV_SETTINGS_CB_REGION = "EV_Settings_CBRegion";
    public final static String EV_SETTINGS_CB_REGION_CONFIRMED = "EV_Settings_CBRegion_Confirmed";

    public final static String EV_SETTINGS_REDEEM_CODE = "EV_Settings_RedeemCode";
    public final static String EV_SETTINGS_SIGN_IN_ACCOUNT = "EV_Settings_SignInAccount";
    public final static String EV_SCREEN_SIGN_IN = "EV_Screen_Sign_In";


    public final static String EV_RISKCHECK_CHECKNOW = "EV_RiskCheck_CheckNow";
    public final static String EV_RISKCHECK_FINISHCHECK = "EV_RiskCheck_FinishCheck";
    public final static String EV_RISKCHECK_REPORT = "EV_RiskCheck_Report";
    public final static String EV_RISKCHECK_REPORTTYPE = "EV_RiskCheck_ReportType";
    public final static String EV_SCREEN_RISKCHECKRESULT = "EV_Screen_RiskCheckResult";
    public final static String EV_SCREEN_ONBOARDING_VIEW_CONTROLLER = "EV_Screen_OnboardingViewController";

    public final static String EV_SCREEN_EULA = "EV_Screen_EULA";
    public final static String EV_SCREEN_TAP_ARTICLE = "EV_Screen_TapArticle";
    public final static String EV_SCREEN_SCAM_ALERT_AGREEMENT = "EV_Screen_ScamAlert_Agreement";
    public final static String EV_SCREEN_SCAM_ALERT_INTRO = "EV_Screen_ScamAlert_Intro";
    public final static String EV_SCREEN_SCAMALERT_CONTACTLIST = "EV_Screen_ScamAlert_ContactList";
    public final static String EV_SCREEN_SCAMALERT_DIALER = "EV_Screen_ScamAlert_Dialer";
    public final static String EV_SCREEN_PROTECT_PAGE = "EV_Screen_ProtectPage";
    public final static String EV_SCREEN_SCAM_RISK_CARD = "EV_Screen_ScamRiskCard";

    public final static String EV_SCREEN_FORCE_UPDATE = "EV_Screen_Force_Update";
    public final static String EV_FORCE_UPDATE_CLICK = "EV_Force_Update_Click";

    public final static String EV_SCAM_ALERT_LIST_ADD = "EV_ScamAlert_ListAdd";
    public final static String EV_SCAM_ALERT_CLICK = "EV_ScamAlert_Click";
    public final static String EV_SCAM_ALERT_CONTACT_ADD = "EV_ScamAlert_ContactAdd";
    public final static String EV_SCAM_ALERT_CONTACT_DELETE = "EV_ScamAlert_ContactDelete";
    public final static String EV_SCAM_ALERT_CONTACT_CALL = "EV_ScamAlert_Call";
    public final static String EV_SCAM_ALERT_CONTACT_CALL_SCAM = "EV_ScamAlert_CallScam";
    public final static String EV_SCAM_ALERT_CONTACT_CALL_SCAM_CANCEL = "EV_ScamAlert_CallScamCancel";

    public final static String EV_SMSFILTER_CHAT_LONG_PRESS = "EV_SMSFilter_Chat_LongPress";
    public final static String EV_SMSFILTER_CHAT_MARK_READ = "EV_SMSFilter_Chat_MarkRead";
    public final static String EV_SMSFILTER_CHAT_READ_ALL = "EV_SMSFilter_Chat_ReadAll";
    public final static String EV_SMSFILTER_CHAT_DELETE = "EV_SMSFilter_Chat_Delete";
    public final static String EV_SMSFILTER_CHAT_HIDE = "EV_SMSFilter_Chat_Hide";
    public final static String EV_SMSFILTER_CHAT_EDIT = "EV_SMSFilter_Chat_Edit";
    public final static String EV_SMSFILTER_CHAT_MUTE = "EV_SMSFilter_Chat_Mute";
    public final static String EV_SMSFILTER_CHAT_UNMUTE = "EV_SMSFilter_Chat_Unmute";
    public final static String EV_SMSFILTER_CHAT_BLOCK = "EV_SMSFilter_Chat_Block";
    public final static String EV_SMSFILTER_CHAT_UNBLOCK = "EV_SMSFilter_Chat_Unblock";

    //ScamRisk
    public final static String EV_SCAM_RISK_CALL_HELP = "EV_ScamRisk_CallHelp";
    public final static String EV_SCAM_RISK_FEEDBACK = "EV_ScamRisk_Feedback";
    public final static String EV_SCAM_RISK_TIPS = "EV_ScamRisk_Tips";
    public final static String EV_SCAM_RISK_TIPS_CLOSE = "EV_ScamRisk_Tips_Close";
    public final static String EV_SCAM_RISK_TIPS_EXPAND = "EV_ScamRisk_Tips_Expand";
    public final static String EV_SCAM_RISK_UPLOAD_IMG = "EV_ScamRisk_UploadImg";
    public final static String EV_SCAM_RISK_UPLOAD_IMG_NEXT = "EV_ScamRisk_UploadImg_Next";
    public final static String EV_SCAM_RISK_PROTECT_PAGE = "EV_ScamRisk_ProtectPage";
    public final static String EV_SCAM_RISK_IMG_ICON_CLICK = "EV_ScamRisk_ImgIcon_Click";

    public final static String EV_REDEEM_ENTER_CODE = "EV_Redeem_EnterCode";
    public final static String EV_REDEEM_CLICK_CODE = "EV_Redeem_ClickCode";
    public final static String EV_REDEEM_CLICK_SIGN_IN = "EV_Redeem_ClickSignIn";
    public final static String EV_REDEEM_CLICK_RESTORE = "EV_Redeem_ClickRestore";
    public final static String EV_SCREEN_REDEEM_CODE = "EV_Screen_RedeemCode";

    public final static String EV_LOGIN_SUCCESS = "EV_Login_Success";
    public final static String EV_APP_LAUNCH = "EV_AppLaunch";
    public final static String EV_APP_FIRST_OPEN = "EV_AppFirstOpen";
    public final static String EV_APP_RE_FIRST_OPEN = "EV_AppReFirstOpen";

    public final static String EV_SCREEN_CALLBLOCK_READ_PERMISSION = "EV_Screen_CallBlock_Read_Permission";

    // Socio status
    public final static String EV_SCREEN_SOCIO_CONSENT = "EV_Screen_Socio_Consent";

    public final static String EV_SOURCE_CHANNEL = "EV_Source_Channel";

    public final static String EV_SCAMRISK_INTRO_POPUP = "EV_ScamRisk_Intro_Popup";
    public static final String EV_SURVEY_2ND_COMPLETED = "EV_Survey_2nd_Completed";
    public static final String EV_SURVEY_2ND_CLOSE_1 = "EV_Survey_2nd_Close_1";
    public static final String EV_SURVEY_2ND_CLOSE_2 = "EV_Survey_2nd_Close_2";
    public static final String EV_SURVEY_2ND_CLOSE_3 = "EV_Survey_2nd_Close_3";
    public static final String EV_SURVEY_2ND_CLOSE_4 = "EV_Survey_2nd_Close_4";
    public final static String EV_SURVEY_SCAM_RISK = "EV_Survey_ScamRisk";

    public final static String EV_SCREEN_SURVEY_2ND_1_DISABLE = "EV_Screen_Survey_2nd_1_Disable";
    public final static String EV_SCREEN_SURVEY_2ND_1_ENABLE = "EV_Screen_Survey_2nd_1_Enable";
    public final static String EV_SCREEN_SURVEY_2ND_2 = "EV_Screen_Survey_2nd_2";
    public final static String EV_SCREEN_SURVEY_2ND_3 = "EV_Screen_Survey_2nd_3";
    public final static String EV_SCREEN_SURVEY_2ND_4_199 = "EV_Screen_Survey_2nd_4_199";
    public final static String EV_SCREEN_SURVEY_2ND_4_399 = "EV_Screen_Survey_2nd_4_399";

    public final static String EV_SCREEN_IAP_PURCHASE = "EV_Screen_IAP_Purchase";
    public final static String EV_IAP_START_BUY = "EV_IAP_StartBuy";
    public final static String EV_IAP_END_BUY = "EV_IAP_EndBuy";
    public final static String EV_IAP_CANCEL = "EV_IAP_Cancel";
    public final static String EV_IAP_RESTORE = "EV_IAP_Restore";

    public static final String EV_MAIN_CARD_CALLBLOCK_TAPITEM = "EV_Main_Card_CallBlock_TapItem";
    public static final String EV_MAIN_CARD_CALLBLOCK_VIEWMORE = "EV_Main_Card_CallBlock_ViewMore";
    public static final String EV_MAIN_CARD_SMSFilter_TAPITEM = "EV_Main_Card_SMSFilter_TapItem";
    public static final String EV_MAIN_CARD_SMSFilter_VIEWMORE = "EV_Main_Card_SMSFilter_ViewMore";
    public static final String EV_SCAM_REMINDER_NOTIFICATION_SENT = "EV_Scam_Reminder_Notification_Sent";

    public final static String EV_SCREEN_PERMISSION_PAGE_1 = "EV_Screen_Permission_Page_1";
    public final static String EV_SCREEN_PERMISSION_PAGE_2 = "EV_Screen_Permission_Page_2";
    public final static String EV_SCREEN_PERMISSION_PAGE_3 = "EV_Screen_Permission_Page_3";
    public final static String EV_PERMISSION_DEFAULT_CALLERID = "EV_Permission_DefaultCallerID";
    public final static String EV_PERMISSION_ACCESSIBILITY = "EV_Permission_Accessibility";
    public final static String EV_PERMISSION_OVERLAP = "EV_Permission_Overlap";
    public final static String EV_PERMISSION_MANAGEPHONECALL = "EV_Permission_ManagePhoneCall";
    public final static String EV_PERMISSION_CHECK = "EV_Permission_Check";
    public final static String EV_PERMISSION_SKIP = "EV_Permission_Skip";
    public final static String EV_PERMISSION_SETUPNOW = "EV_Permission_SetupNow";

    public final static String EV_RATING_GOOD = "EV_Rating_Good";
    public final static String EV_RATING_BAD = "EV_Rating_Bad";
    public final static String EV_RATING_BAD_FEEDBACK = "EV_Rating_Bad_Feedback";
    public final static String EV_RATING_RATE_US = "EV_Rating_Rate_Us";
    public final static String EV_RATING_CONTACT_US = "EV_Rating_Contact_Us";
    public final static String EV_SCREEN_RATING = "EV_Screen_Rating";
    public final static String EV_SCREEN_RATING_HOME = "EV_Screen_Rating_Home";

    public final static String EV_SCREEN_DEEPFAKE = "EV_Screen_Deepfake";
    public final static String EV_SCREEN_DEEPFAKE_DETAIL = "EV_Screen_Deepfake_Detail";
    public final static String EV_DEEPFAKE_START = "EV_Deepfake_Start";
    public final static String EV_DEEPFAKE_DETECT = "EV_Deepfake_Detect";
    public final static String EV_DEEPFAKE_REPORT_TYPE = "EV_Deepfake_ReportType";

    //WSE Event
    public final static String KEY_ITEM_ID = "item_id";
    public final static String KEY_STAY_TIME = "stay_time";
    /**
     * Bundle key that createEvent attaches to every event it builds, holding the value of
     * currentPage at the moment the event is created.
     */
    public final static String KEY_PAGE_ID = "page_id";
    public final static String KEY_NEXT_PAGE_ID = "next_page_id";
    public final static String KEY_DEVICE_ID = "device_id";
    public final static String KEY_PROMO_NOTIFICATION_TRIGGER_DAY = "promo_notification_trigger_day";
    public final static String VALUE_BLOCK_LIST = "blocklist";
    public final static String VALUE_KEYWORD = "keyword";
    public final static String VALUE_KEYWORD_GROUP = "keyword_group";
    public final static String VALUE_WHITE_LIST = "whitelist";
    public final static String VALUE_PHONE = "phone";
    public final static String VALUE_JUNK = "junk";
    public final static String VALUE_ITEM_ID_LINK_PRIVACY = "LinkPrivacy";
    public final static String VALUE_ITEM_ID_LINK_LICENSE = "LinkLicense";
    public final static String VALUE_ITEM_ID_LINK_THIRD_PARTY = "Link3rdParty";
    public final static String VALUE_ITEM_ID_LINK_DATA_COLLECTION = "LinkDataCollection";
    public final static String VALUE_ITEM_ID_LINK_PRIVACY_PROCEDURE = "LinkPrivacyProcedure";
    public final static String VALUE_WSE_SCREEN_FIRST_OPEN = "FirstOpen";
    public final static String VALUE_WSE_SCREEN_LAUNCH = "Launch";
    public final static String VALUE_WSE_SCREEN_EULA = "EULA";
    /**
     * Passed as the page id by sendWSESessionEvent, together with VALUE_WSE_EVENT_SESSION_ACTIVE
     * as the event id, for the once-a-day session ping.
     */
    public final static String VALUE_WSE_SCREEN_SESSION = "session";
    public final static String VALUE_WSE_SCREEN_MAIN_UI = "MainUI";
    public final static String VALUE_WSE_EVENT_ACCEPT_EULA = "AcceptEula";
    public final static String VALUE_WSE_EVENT_LAUNCH = "AppLaunch";
    public final static String VALUE_WSE_EVENT_FIRST_OPEN = "FirstOpen";
    public final static String VALUE_WSE_EVENT_FIRST_ACCEPT_EULA = "FirstAcceptEula";
    public final static String VALUE_WSE_EVENT_SESSION_ACTIVE = "active";
    public final static String VALUE_WSE_EVENT_PAGE_VIEW = "PageView";
    public final static String VALUE_WSE_EVENT_SIGNIN_SUCCESS = "Success";
    /**
     * These names match the literals that sendEvent passes to setUserProperty, but sendEvent
     * writes the literals directly rather than these constants. Editing a value here therefore
     * does not change what sendEvent reports, and the two have to be kept in step by hand.
     */
    public final static String PROPERTY_ACCOUNT_TYPE = "Account_type";
    public final static String PROPERTY_LICENSE_TYPE = "LicenseType";
    public final static String PROPERTY_PLAN_UID = "Plan_Uid";
    public final static String PROPERTY_FEATURE_ENABLE = "Feature_Enable";
    public final static String PROPERTY_APPSCAN_DETAILS = "AppScan_Details";
    public final static String PROPERTY_SMART_BLOCK_UNKNOWN = "SmartBlock_Unknown";
    public final static String PROPERTY_SMART_BLOCK_SUSPICIOUS = "SmartBlock_Suspicious";
    public final static String PROPERTY_SMART_BLOCK_INTERNATIONAL = "SmartBlock_International";
    public final static String PROPERTY_SMART_BLOCK_APPROVECOUNT = "SmartBlock_ApproveCount";
    public static final String PROPERTY_SMART_FILTER_UNKNOWN = "SmartFilter_Unknown";
    public static final String PROPERTY_SMART_FILTER_EMAIL = "SmartFilter_Email";
    public static final String PROPERTY_SMART_FILTER_SHORT_CODE = "SmartFilter_ShortCode";
    public static final String PROPERTY_SMART_FILTER_CONTAIN_LINK = "SmartFilter_ContainLink";
    public static final String PROPERTY_PERMISSION_WTP = "Permission_WTP";
    public static final String PROPERTY_PERMISSION_CALLBLOCK = "Permission_CallBlock";
    public static final String PROPERTY_PERMISSION_READ_CALL = "Permission_Read_Call";
    public static final String PROPERTY_PERMISSION_SMSFILTER = "Permission_SMSFilter";
    public static final String PROPERTY_PERMISSION_DEFAULT_SMS = "Permission_Default_SMS";
    public static final String PROPERTY_PERMISSION_NOTIFICATION = "Permission_Notification";
    public static final String PROPERTY_PERMISSION_2ND = "Permission_2nd";
    public static final String PROPERTY_DISPLAY_TEXT_SIZE = "Display_TextSize"; // Font size
    public static final String PROPERTY_APP_INSTALLED = "App_Installed";
    public static final String PROPERTY_SMS_DETAILS = "Permission_SMS_Details";
    public static final String PROPERTY_CB_DETAILS = "Permission_CB_Details";
    public static final String PROPERTY_WG_DETAILS = "Permission_WG_Details";
    public static final String PROPERTY_SOURCE_CHANNEL = "Source_Channel";
    public static final String PROPERTY_PAD_CHANNEL = "pad_channel";
    public static final String PROPERTY_DOWNLOAD_FROM = "download_from";
    public static final String PROPERTY_VISIT_FROM = "visit_from";
    public static final String PROPERTY_REDEEM_CODE = "Redeem_Code";

    public final static String EV_SCREEN_SEARCH = "EV_Screen_Search";
    public final static String EV_SCREEN_SEARCH_MESSAGE = "EV_Screen_Search_Message";
    public final static String EV_SEARCH = "EV_Search";
    public final static String EV_SEARCH_VIEWMORE = "EV_Search_ViewMore";

    public final static String EV_SCREEN_CB_REGION = "EV_Screen_CBRegion";

    public final static String EV_CALLBLOCK_DECTECT = "EV_Callblock_Detect";
    public final static String EV_CALLBLOCK_MAKE_CALL = "EV_CallBlock_Make_Call";

    public static final String EV_LOOKUP_DEFAULT_PROMPT = "EV_Lookup_DefaultPrompt";
    public static final String EV_LOOKUP_PROMPT_TEXT = "EV_Lookup_PromptText";
    public static final String EV_LOOKUP_PROMPT_URL = "EV_Lookup_PromptUrl";
    public static final String EV_LOOKUP_PROMPT_PHONE = "EV_Lookup_PromptPhone";
    public static final String EV_LOOKUP_PROMPT_IMAGE = "EV_Lookup_PromptImage";
    public static final String EV_LOOKUP_PROMPT_VIDEO = "EV_Lookup_PromptVideo";
    public static final String EV_LOOKUP_APP_URL_DETECTED = "EV_Lookup_App_UrlDetected";
    public static final String EV_LOOKUP_SEE_DETAILS = "EV_Lookup_SeeDetails";
    public static final String EV_LOOKUP_FEEDBACK = "EV_Lookup_Feedback";
    public static final String EV_LOOKUP_SEND_MESSAGE = "EV_Lookup_SendMsg";
    public static final String EV_LOOKUP_SEND_IMAGE = "EV_Lookup_UploadImg";
    public static final String EV_LOOKUP_NEW_CHAT = "EV_Lookup_NewChat";
    public static final String EV_LOOKUP_MESSAGE_RESULT = "EV_Loopup_MsgResult";
    public static final String EV_LOOKUP_MESSAGE_DETECT_RESULT = "EV_Lookup_MsgDetectResult";
    public static final String EV_LOOKUP_CARD_MESSAGE_RESULT = "EV_Lookup_CardMsgResult";
    public static final String EV_LOOKUP_CARD_RESULT = "EV_Lookup_CardResult";
    public static final String EV_LOOKUP_CARD_IMAGE_RESULT = "EV_Lookup_CardImageResult";
    public static final String EV_LOOKUP_IMAGE_DETECT_RESULT = "EV_Lookup_ImgDetectResult";
    public static final String EV_LOOKUP_IMAGE_NO_RESULT = "EV_Lookup_ImageNoResult";
    public static final String EV_LOOKUP_IMAGE_TIMEOUT = "EV_Lookup_ImageTimeout";

    /**
     * Wall-clock time in milliseconds, taken from new Date(), at which the current page was
     * entered. Only setPage, setPageForNewsCenter and setPageForNotiScanDetail write it, and each
     * does so after swapping currentPage. It is static, so it is shared process-wide and is not
     * reset when a page is left.
     */
    public static long enterPageTimestampMillis = 0;

    public static final String EV_ENTRY_TRY_NOW = "EV_Entry_Try_Now";
    public static final String EV_ENTRY_ALREADY_PURCHASED = "EV_Entry_Already_Purchased";
    public static final String EV_ENTRY_FAMILY_INVITE = "EV_Entry_Family_Invite";

    public static final String EV_LOOKUP_CLICK_IMG_TUTORIAL = "EV_Lookup_ClickImgTutorial";
    public static final String EV_LOOKUP_1st_IMG_SCAN_UPLOAD = "EV_Lookup_1stImgScanUpload";
    public static final String EV_LOOKUP_1st_IMG_SCAN_POPUP = "EV_Lookup_1stImgScanPopup";
    public static final String EV_LOOKUP_OPEN_DISCLAIMER = "EV_Lookup_OpenDisclaimer";

    public static final String EV_LOOKUP_PROMPT_IMAGE_EXAMPLE = "EV_Lookup_PromptImage_Example";
    public static final String EV_LOOKUP_PROMPT_IMAGE_ALBUM = "EV_Lookup_PromptImage_Album";
    public static final String EV_LOOKUP_CLICK_UPLOAD_IMG = "EV_Lookup_ClickUploadImg";
    public static final String EV_LOOKUP_IMAGE_ATTACHMENT = "EV_Lookup_ImageAttachment";

    public static final String EV_LOOKUP_HELPFUL = "EV_Lookup_Helpful";
    public static final String EV_LOOKUP_HELPLESS = "EV_Lookup_Helpless";
    public static final String EV_LOOKUP_SHARE_RESULT = "EV_Lookup_ShareResult";
    public static final String EV_LOOKUP_SAVE_RESULT = "EV_Lookup_SaveResult";

    public static final String EV_LOOKUP_ACCEPT_DISCLAIMER = "EV_Lookup_AcceptDisclaimer";
    public static final String EV_LOOKUP_TURN_ON_NOTIFICATION = "EV_Lookup_Turn_On_Notification";

    // Scam Radar intro
    public static final String EV_SCREEN_ENTRY_POINT = "EV_Screen_Entry_Point";
    public static final String EV_SURVEY_MOTIVATION_COMPLETED = "EV_Survey_Motivation_Completed";
    public static final String EV_SURVEY_ONBOARDING_EXPLORING = "EV_Survey_Onboarding_Exploring";
    public static final String EV_SURVEY_ONBOARDING_COMPLETED = "EV_Survey_Onboarding_Completed";
    public static final String EV_SCREEN_SURVEY_ONBOARDING_1 = "EV_Screen_Survey_Onboarding_1";
    public static final String EV_SCREEN_SURVEY_ONBOARDING_2 = "EV_Screen_Survey_Onboarding_2";
    public static final String EV_SURVEY_FEATURE_EXPLORING = "EV_Survey_Feature_Exploring";
    public static final String EV_SURVEY_FEATURE_COMPLETED = "EV_Survey_Feature_Completed";
    public static final String EV_SCREEN_SURVEY_FEATURE_1 = "EV_Screen_Survey_Feature_1";
    public static final String EV_SCREEN_SURVEY_FEATURE_2 = "EV_Screen_Survey_Feature_2";
    public static final String EV_SCREEN_SURVEY_FEATURE_3 = "EV_Screen_Survey_Feature_3";
    public static final String EV_SCREEN_SURVEY_FEATURE_4 = "EV_Screen_Survey_Feature_4";

    public static final String EV_LOOKUP_RESULT_CALL = "EV_Lookup_Result_Call";
    public static final String EV_LOOKUP_RESULT_BLOCK = "EV_Lookup_Result_Block";
    public static final String EV_LOOKUP_RESULT_UNBLOCK = "EV_Lookup_Result_UnBlock";
    public static final String EV_LOOKUP_RESULT_MUTE = "EV_Lookup_Result_Mute";
    public static final String EV_LOOKUP_RESULT_UNMUTE = "EV_Lookup_Result_UnMute";
    public static final String EV_LOOKUP_RESULT_REPORT = "EV_Lookup_Result_Report";
    public static final String EV_LOOKUP_RESULT_SMS = "EV_Lookup_Result_SMS";

    /**
     * Lower-case result labels meant to be used as bundle values; none of the methods in this
     * class read them.
     */
    public static final String RESULT_SAFE = "safe";
    public static final String RESULT_SUSPICIOUS = "suspicious";
    public static final String RESULT_MALICIOUS = "malicious";
    public static final String RESULT_PHISHING = "phishing";
    public static final String RESULT_UNKNOWN = "unknown";
    public static final String RESULT_SPAM = "spam";
    public static final String RESULT_ANNOYING = "annoying";
    public static final String RESULT_TBC = "tbc";
    public static final String RESULT_SCAM = "scam";

    /**
     * Source labels for risk-check events. They are plain values rather than event names, which is
     * why they have no EV_ prefix.
     */
    public static final String RISKCHECK_SOURCE_TEXT = "Text";
    public static final String RISKCHECK_SOURCE_NEWS = "News";
    public static final String RISKCHECK_SOURCE_LINE = "Line";
    public static final String RISKCHECK_SOURCE_URL = "URL";
    public static final String RISKCHECK_SOURCE_PHONE = "Phone";
    public static final String RISKCHECK_SOURCE_IMAGE = "Image";
    public static final String RISKCHECK_SOURCE_VIDEO = "Video";


    /**
     * Gate checked by sendEvent and setUserProperty; while false, both return without touching
     * Firebase. The field starts false, but the constructor runs init, which calls
     * setEnabled(true), so a newly obtained instance is enabled.
     */
    private boolean enabled = false;

    /**
     * Lazily created single instance. Each static helper in this class that needs to send reaches
     * it through getInstanse rather than through a passed-in reference.
     */
    private static EventHelper sInstanse;

    /**
     * Creates the instance on first call and returns the same one afterwards. Creation runs init,
     * which reads Global.sharedContext, so that context has to be set before the first call or
     * FirebaseAnalytics.getInstance receives whatever value it holds at that time.
     */
    public static EventHelper getInstanse() {
        if (sInstanse == null)
            sInstanse = new EventHelper();

        return sInstanse;
    }

    /**
     * Assigned once in init and never replaced; sendEvent and setUserProperty dereference it
     * without a null check.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Turns sending on or off at two levels: the local flag that makes sendEvent and
     * setUserProperty return early, and Firebase's own collection switch. The null check covers
     * calls made before init has assigned the Firebase instance.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
        }
    }

    /**
     * Private so that getInstanse is the only way to obtain the object; all setup happens in init.
     */
    private EventHelper() {
        init();
    }

    /**
     * Binds to the Firebase instance for the shared app context, optionally sets a user id, and
     * enables collection. The enabling call comes last so that the Firebase object already exists
     * when setEnabled forwards the flag to it.
     */
    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Global.sharedContext);
        // The Firebase user id is set only when the help-improve preference is on; otherwise
        // events are logged without a user id. The id comes from Utils.guidGenerate, the same call
        // that sendOneLinkEvent and sendWSEEvent use for their identifiers.
        if (SharedPrefHelper.getHelpImprove()) {
            mFirebaseAnalytics.setUserId(Utils.guidGenerate(Global.sharedContext));
        }
        setEnabled(true);
    }

    /**
     * Mutable event under construction: a Firebase event name plus a Bundle of string parameters.
     * It is a non-static inner class, so instances are created through an EventHelper, which is
     * what createEvent does.
     */
    public class Event {
        private String type;
        /**
         * Created eagerly, so bundle is non-null for any Event built here; the null checks in
         * addAttribute and sendEvent never take their other branch for these instances.
         */
        private Bundle bundle = new Bundle();

        public Event(String type) {
            this.type = type;
        }

        /**
         * Stores the value under the key and returns the same Event so that calls can be chained.
         * Putting the same key twice keeps the last value, which is how a caller could replace the
         * page_id that createEvent adds. A null value is stored as a null string entry.
         */
        public Event addAttribute(String key, String value) {
            if (bundle != null) {
                bundle.putString(key, value);
            }
            return this;
        }
    }

    /**
     * Static, so page tracking is shared by every caller. Written only by the setPage family;
     * createEvent reads it to fill page_id, and getPage returns it.
     */
    public static String currentPage = "";
    /**
     * Holds the page that was current before the last page change. setPage and
     * setPageForNewsCenter never make it equal to currentPage, because they return early on a
     * repeat page id; setPageForNotiScanDetail has no such check.
     */
    public static String prevPage = "";

    /**
     * Onboarding page ids handled by setPage. The first four are not logged under their own names;
     * they are turned into EV_SCREEN_ONBOARD with a feature attribute. The CC and GetStarted pages
     * reach the final else branch and are logged under their own names.
     */
    public static final String EV_SCREEN_ONBOARD_CALL = "EV_Screen_Onboard_CALL";
    public static final String EV_SCREEN_ONBOARD_SMS = "EV_Screen_Onboard_SMS";
    public static final String EV_SCREEN_ONBOARD_WTP = "EV_Screen_Onboard_WTP";
    public static final String EV_SCREEN_ONBOARD_APPSCAN = "EV_Screen_Onboard_AppScan";
    public static final String EV_SCREEN_ONBOARD_CC = "EV_Screen_Onboard_CC";
    public static final String EV_SCREEN_ONBOARD_GET_STARTED = "EV_Screen_Onboard_GetStarted";

    /**
     * Entry point for building an event. The page_id attribute is filled from currentPage at the
     * time of this call, not at the time of sending, so an event built before a page change and
     * sent after it reports the old page.
     */
    public EventHelper.Event createEvent(String eventType) {
        EventHelper.Event event = new EventHelper.Event(eventType);
        event.addAttribute(KEY_PAGE_ID, currentPage);
        return event;
    }

    /** The page shown now; read from Kotlin as the page property that setPage writes. */
    public String getPage() {
        return currentPage;
    }

    /**
     * Records a page change and logs one screen event for it. Steps: reject null, empty or
     * unchanged ids; shift current to previous; stamp the entry time; then choose what to log.
     * Because currentPage is updated before createEvent runs, the logged page_id equals the new
     * pageId. For example, moving from EV_Screen_Setting to EV_Screen_Home sets prevPage to
     * EV_Screen_Setting and logs EV_Screen_Home with page_id EV_Screen_Home plus a level
     * attribute.
     */
    public void setPage(String pageId) {
        Log.i(TAG, "setPage " + pageId);
        // A repeat call for the page already shown returns here, so re-entering the same screen
        // neither logs a second event nor resets enterPageTimestampMillis.
        if (pageId == null || pageId.isEmpty() || pageId.equals(currentPage)) return;

        // This order matters: prevPage must be copied before currentPage is overwritten, or both
        // would hold the new id.
        prevPage = currentPage;
        currentPage = pageId;
        enterPageTimestampMillis = new Date().getTime();

        // The home screen event carries the current alert stage as "level". The three named stages
        // map to lower-case strings, and any other stage, including a stage added later, falls to
        // "norisk".
        if (TextUtils.equals(pageId, EV_SCREEN_HOME)) {
            String riskLevel;
            switch (AlertHelper.getStage()) {
                case Early:
                    riskLevel = "early";
                    break;
                case Middle:
                    riskLevel = "middle";
                    break;
                case Trap:
                    riskLevel = "trap";
                    break;
                default:
                    riskLevel = "norisk";
                    break;
            }
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(pageId)
                    .addAttribute("level", riskLevel));
        } else if (TextUtils.equals(pageId, EV_SCREEN_SCAMALERT_CONTACTLIST)) {
            // The contact-list screen event records how many contacts CallblockSettings.contacts()
            // currently holds, converted to a decimal string; an empty list gives "0".
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(pageId)
                    .addAttribute("count", String.valueOf(CallblockSettings.contacts().size())));
        } else if (TextUtils.equals(pageId, EV_SCREEN_ONBOARD_CALL)) {
            // The four onboarding feature pages are collapsed into the single EV_SCREEN_ONBOARD
            // event name, and the feature attribute tells them apart. currentPage still holds the
            // specific page id, so page_id is, for example, EV_Screen_Onboard_CALL alongside
            // feature callblock.
            EventHelper.getInstanse()
                    .sendEvent(EventHelper.getInstanse().createEvent(EV_SCREEN_ONBOARD)
                            .addAttribute("feature", "callblock"));
        } else if (TextUtils.equals(pageId, EV_SCREEN_ONBOARD_SMS)) {
            EventHelper.getInstanse()
                    .sendEvent(EventHelper.getInstanse().createEvent(EV_SCREEN_ONBOARD)
                            .addAttribute("feature", "smsfilter"));
        } else if (TextUtils.equals(pageId, EV_SCREEN_ONBOARD_WTP)) {
            EventHelper.getInstanse()
                    .sendEvent(EventHelper.getInstanse().createEvent(EV_SCREEN_ONBOARD)
                            .addAttribute("feature", "webguard"));
        } else if (TextUtils.equals(pageId, EV_SCREEN_ONBOARD_APPSCAN)) {
            EventHelper.getInstanse()
                    .sendEvent(EventHelper.getInstanse().createEvent(EV_SCREEN_ONBOARD)
                            .addAttribute("feature", "appscan"));
        } else {
            // Every other page id is logged as an event of the same name with only the page_id
            // attribute.
            EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(pageId));
        }
    }

    /**
     * Same page bookkeeping as setPage, but always logs pageId with a "from" attribute naming the
     * section the user came from. The switch on from throws a NullPointerException when from is
     * null, so callers must pass a state. States without a case of their own, such as the home
     * state, report "homepage".
     */
    public void setPageForNewsCenter(String pageId, MainActivity.State from) {
        Log.i(TAG, "setPage " + pageId);
        if (pageId == null || pageId.isEmpty() || pageId.equals(currentPage)) return;


        prevPage = currentPage;
        currentPage = pageId;
        enterPageTimestampMillis = new Date().getTime();

        String newsCenterFromName;
        // LOOKUP is reported as "scamcheck", not as "lookup"; the other named states use their
        // lower-case feature names.
        switch (from) {
            case LOOKUP:
                newsCenterFromName = "scamcheck";
                break;
            case CALLBLOCK:
                newsCenterFromName = "callblock";
                break;
            case SMSFILTER:
                newsCenterFromName = "smsfilter";
                break;
            case DEEPFAKE:
                newsCenterFromName = "deepfake";
                break;
            default:
                newsCenterFromName = "homepage";
                break;
        }
        // Unlike setPage, no special handling applies to particular page ids here; whatever pageId
        // is passed is logged with the from attribute.
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(pageId)
                .addAttribute("from", newsCenterFromName));
    }

    /**
     * Always switches to the notification-scan detail page and logs it with the app name and
     * severity. Null arguments are sent as empty strings.
     */
    public void setPageForNotiScanDetail(String appName, String riskLevel) {
        Log.i(TAG, "setPage " + EV_SCREEN_NOTISCAN_DETAIL);

        // There is no repeat check here. A second call while already on this page sets prevPage to
        // the same id, resets the entry time and logs the event again.
        prevPage = currentPage;
        currentPage = EV_SCREEN_NOTISCAN_DETAIL;
        enterPageTimestampMillis = new Date().getTime();

        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(EV_SCREEN_NOTISCAN_DETAIL)
                .addAttribute("app", appName == null ? "" : appName)
                .addAttribute("severity", riskLevel == null ? "" : riskLevel));
    }

    /**
     * Maps a page id to one of two screen names: EV_SCREEN_SETTING gives "settings", and anything
     * else, including null, gives "home". TextUtils.equals tolerates null on both sides.
     */
    public static String getScreenName(String page) {
        if (TextUtils.equals(page, EV_SCREEN_SETTING)) {
            return "settings";
        } else {
            return "home";
        }
    }


    /**
     * Logs one event to Firebase, first refreshing every user property listed below so that each
     * event is attributed to the user's current state. All checks, preference reads and the
     * approved-count query run synchronously on the caller's thread for each event, so frequent
     * calls repeat that work each time.
     */
    public void sendEvent(EventHelper.Event event) {
        // Nothing is refreshed or logged while sending is disabled or for a null event; in that
        // case the user properties keep whatever values Firebase last received.
        if (!enabled || event == null) return;

        if (event.bundle != null) {
            Log.i(TAG, "sendEvent : " + event.type + " bundle : " + event.bundle);
        } else {
            Log.i(TAG, "sendEvent : " + event.type);
        }

        // Boolean properties are sent as the strings "true" or "false" because Firebase user
        // properties take string values.
        mFirebaseAnalytics.setUserProperty("Permission_SMSFilter",
                Permission.checkPermission(Permission.Feature.SMSFilter_Necessary) ? "true" : "false");

        // Permission_Default_SMS is derived from the SMSFilter feature check, while
        // Permission_SMSFilter above uses SMSFilter_Necessary; the two properties therefore report
        // different permission sets.
        mFirebaseAnalytics.setUserProperty("Permission_Default_SMS",
                Permission.checkPermission(Permission.Feature.SMSFilter) ? "true" : "false");


        mFirebaseAnalytics.setUserProperty("Permission_CallBlock",
                Permission.checkPermission(Permission.Feature.CallBlock) ? "true" : "false");


        mFirebaseAnalytics.setUserProperty("Permission_WTP",
                Permission.checkPermission(Permission.Feature.WTP) ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("Permission_Notification",
                Permission.areNotificationsEnabled() ? "true" : "false");

        // The three detail properties are underscore-joined tokens built by the helpers below, for
        // example "RSMS_RCSMS" for SMS; each is an empty string when no listed permission is
        // granted.
        mFirebaseAnalytics.setUserProperty("Permission_SMS_Details", getSMSPermissionDetail());

        mFirebaseAnalytics.setUserProperty("Permission_CB_Details", getCBPermissionDetail());

        mFirebaseAnalytics.setUserProperty("Permission_WG_Details", getWGPermissionDetail());

        mFirebaseAnalytics.setUserProperty("SmartFilter_Unknown", SharedPrefHelper.getFilterUnknown() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartFilter_Email", SharedPrefHelper.getFilterEmail() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartFilter_ShortCode", SharedPrefHelper.getFilterShortCode() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartFilter_ContainLink", SharedPrefHelper.getFilterLink() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartBlock_Unknown", SharedPrefHelper.getFilterUnknownCaller() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartBlock_Suspicious", SharedPrefHelper.getFilterSuspiciousCaller() ? "true" : "false");

        mFirebaseAnalytics.setUserProperty("SmartBlock_International", SharedPrefHelper.getFilterInternationalCaller() ? "true" : "false");

        // Locale.US keeps the count in ASCII digits whatever the device locale is, so 12 approved
        // entries are sent as "12".
        mFirebaseAnalytics.setUserProperty("SmartBlock_ApproveCount",
                String.format(Locale.US, "%d", ApproveDBHelper.getInstance().getApprovedCount()));

        // LicenseType comes from a stored preference, presumably filled with the output of
        // parseLicenseProperty, and is not recomputed from license data here.
        mFirebaseAnalytics.setUserProperty("LicenseType", SharedPrefHelper.getLicenseProperty());

        mFirebaseAnalytics.setUserProperty("Plan_Uid", SharedPrefHelper.getPlanUid());

        // Feature_Enable is rebuilt from timestamps and permissions on each send, for example
        // "SC_SMS_WG", so its value changes as the seven-day windows expire.
        mFirebaseAnalytics.setUserProperty("Feature_Enable", getFeatureEnable7d());

        mFirebaseAnalytics.setUserProperty("Account_type", getAccountType());

        mFirebaseAnalytics.setUserProperty("Redeem_Code", SharedPrefHelper.getLastRedeemCode());

        mFirebaseAnalytics.setUserProperty("Source_Channel", SharedPrefHelper.getUtmSource());

        mFirebaseAnalytics.setUserProperty("pad_channel", SharedPrefHelper.getPadChannel());

        mFirebaseAnalytics.setUserProperty("download_from", SharedPrefHelper.getDownloadFrom());

        mFirebaseAnalytics.setUserProperty("visit_from", SharedPrefHelper.getVisitFrom());

        // Stored as the font scale text, for example "1.15", or "1.0" when the configuration
        // cannot be read.
        String deviceTextSize = getDeviceTextSize();

        mFirebaseAnalytics.setUserProperty("Display_TextSize", deviceTextSize);
        // Checks whether one specific companion package is installed; the property gets a fixed
        // label when it is and an empty string when it is not.
        boolean appInstalled = Utils.isAppInstalled("com.pelsavio.fraudbusterlite", Global.sharedContext);
        mFirebaseAnalytics.setUserProperty("App_Installed", appInstalled ? "TMSCLite" : "");

        mFirebaseAnalytics.setUserProperty("AppScan_Details", getAppScanDetails());

        // Logged last, after all user properties have been set, so the properties apply to this
        // event.
        mFirebaseAnalytics.logEvent(event.type, event.bundle);
    }

    /**
     * Builds the account-type property. The base is "device" for a device-based account and
     * "trend" otherwise; when the caring-circle feature is present and a circle exists, a suffix
     * is appended. For example, a device-based organizer gives "device_ccorganizer". With no
     * circle, or when the device is neither organizer nor in a member profile, the base is
     * returned alone.
     */
    public static String getAccountType() {
        String resultprpperty = LicenseHelper.isDeviceBaseAccount() ? "device" : "trend";

        // The caring-circle state is consulted only when the preference says the feature is
        // included, so CaringCircleDataManager is not queried for other accounts.
        if (SharedPrefHelper.getContainCaringCircleFeature()) {
            if (CaringCircleDataManager.getInstance(Global.sharedContext).hasCircle()) {
                if (CaringCircleDataManager.getInstance(Global.sharedContext).isOrganizer()) {
                    resultprpperty = resultprpperty + "_ccorganizer";
                } else if (CaringCircleDataManager.getInstance(Global.sharedContext).isDeviceInMemberProfile(Global.sharedContext)) {
                    resultprpperty = resultprpperty + "_ccmember";
                }
            }
        }

        return resultprpperty;
    }

    /**
     * Sets a single user property outside of sendEvent. It is ignored while disabled. Properties
     * that sendEvent also writes are overwritten by the next sendEvent call.
     */
    public void setUserProperty(String Name, String UserProperty) {
        if (!enabled) return;

        Log.d(TAG, "setUserProperty: Name=" + Name + ",UserProperty=" + UserProperty);

        mFirebaseAnalytics.setUserProperty(Name, UserProperty);
    }

    /**
     * Encodes a license response as one underscore-separated string. For a valid paid plan sold
     * through a channel containing "Online", with sub-channel S, merchant M and a CARING_CIRCLE
     * component, the result is "Valid_type1_ch1_subchS_merM_CC". Without plan info, the same plan
     * gives "Valid_type1_" and keeps its trailing underscore. The response, its plan type and,
     * when plan info exists, its channel type must be non-null, or the switch or contains calls
     * throw.
     */
    public static String parseLicenseProperty(GetLicenseResponse getLicenseResponse) {
        String resultLicenseProperty = "";
        // The expiry flag is always the first segment, so every result begins with "Expired_" or
        // "Valid_".
        resultLicenseProperty = resultLicenseProperty + (getLicenseResponse.getIsExpired() ? "Expired_" : "Valid_");
        resultLicenseProperty = resultLicenseProperty + "type";
        // Only the Paid plan type gets code 1; every other plan type, trial or otherwise, is coded
        // 2.
        switch (getLicenseResponse.getPlanType()) {
            case Paid:
                resultLicenseProperty = resultLicenseProperty + "1_";
                break;

            default:
                resultLicenseProperty = resultLicenseProperty + "2_";
                break;
        }

        // Channel, sub-channel, merchant and caring-circle segments appear only when the response
        // carries plan info.
        if (getLicenseResponse.getPlanInfo() != null) {
            resultLicenseProperty = resultLicenseProperty + "ch";
            // The checks are substring matches tried in order, so a channel type containing both
            // "Online" and "Retail" is coded 1; a channel matching none of the three words is
            // coded 4.
            if (getLicenseResponse.getPlanInfo().getChannelType().contains("Online")) {
                resultLicenseProperty = resultLicenseProperty + "1_";
            } else if (getLicenseResponse.getPlanInfo().getChannelType().contains("Retail")) {
                resultLicenseProperty = resultLicenseProperty + "2_";
            } else if (getLicenseResponse.getPlanInfo().getChannelType().contains("Partner")) {
                resultLicenseProperty = resultLicenseProperty + "3_";
            } else {
                resultLicenseProperty = resultLicenseProperty + "4_";
            }

            // The sub-channel and merchant values are concatenated as returned; a null value
            // appears as the text "null", for example "subchnull_".
            resultLicenseProperty = resultLicenseProperty + "subch" + getLicenseResponse.getPlanInfo().getSubChannelType() + "_";

            resultLicenseProperty = resultLicenseProperty + "mer" + getLicenseResponse.getPlanInfo().getMerchant();

            boolean hasCaringCircle = false;
            PlanInfo info = getLicenseResponse.getPlanInfo();
            if (info != null) {
                // Scans every component value of every plan detail for the exact string
                // "CARING_CIRCLE"; one match anywhere is enough. The loop does not stop early, and
                // a null details list would throw here.
                for (PlanDetails details : getLicenseResponse.getPlanInfo().getPlanDetails()) {
                    for (String value : details.getPlanComponentValue()) {
                        if (TextUtils.equals(value, "CARING_CIRCLE")) {
                            hasCaringCircle = true;
                        }
                    }
                }
            }

            // Appended directly after the merchant with its own leading underscore, giving
            // "merM_CC".
            if (hasCaringCircle) {
                resultLicenseProperty = resultLicenseProperty + "_CC";
            }
        }

        // Logs the computed string at error level.
        Log.e(TAG, "parseLicenseProperty : " + resultLicenseProperty);

        return resultLicenseProperty;
    }

    /**
     * Concatenates one token per feature in a fixed order: DF, SC, SMS, CB, WG. Each helper
     * returns either its token with a trailing underscore or an empty string. For example, scam
     * check used within the window plus SMS and web-guard permissions gives "SC_SMS_WG_", which
     * the trim below turns into "SC_SMS_WG". No active feature gives "".
     */
    private String getFeatureEnable7d() {
        String resultFeature = "";
        resultFeature = resultFeature + getDeepFakeEnable7d();
        resultFeature = resultFeature + getScamCheckEnable7d();
        resultFeature = resultFeature + getSMSEnable7d();
        resultFeature = resultFeature + getCallBlockEnable7d();
        resultFeature = resultFeature + getWebGuardEnable7d();
        // Removes only the final underscore, the separator left by the last token; the lastIndexOf
        // range covers exactly one character. The same trim recurs in each detail helper below.
        if (resultFeature.endsWith("_")) {
            StringBuilder strBuilder = new StringBuilder(resultFeature);
            strBuilder.replace(resultFeature.lastIndexOf("_"),
                    resultFeature.lastIndexOf("_") + 1, "");
            resultFeature = strBuilder.toString();
        }

        Log.d(TAG, "getFeatureEnable7d : " + resultFeature);

        return resultFeature;
    }

    /**
     * Reports deepfake as active only when its permission check passes and the last deepfake use
     * is within the window. A stored time of 0 yields a huge difference and no token; a stored
     * time later than now yields a negative difference, which still counts as within the window.
     */
    private String getDeepFakeEnable7d() {
        String resultFeature = "";

        if (DeepfakeSettings.checkDeepfakePermission()) {
            long diffTime = new Date().getTime() - SharedPrefHelper.getLastDeepfakeTime();
            // seven days in milliseconds
            if (diffTime < 604800000L) {
                resultFeature = "DF_";
            }
        }

        return resultFeature;
    }

    /**
     * Unlike the deepfake check, there is no permission gate here; the token depends only on how
     * long ago the last scam check was stored.
     */
    private String getScamCheckEnable7d() {
        String resultFeature = "";

        long diffTime = new Date().getTime() - SharedPrefHelper.getLastScamCheckTime();
        // seven days in milliseconds
        if (diffTime < 604800000L) {
            resultFeature = "SC_";
        }

        return resultFeature;
    }

    /**
     * The SMS, call-block and web-guard tokens depend only on current permissions and, for web
     * guard, a preference; no timestamp is compared, despite the 7d method names.
     */
    private String getSMSEnable7d() {
        String resultFeature = "";

        if (Permission.checkPermission(Permission.Feature.SMSFilter_Necessary)) {
            resultFeature = "SMS_";
        }

        return resultFeature;
    }

    private String getCallBlockEnable7d() {
        String resultFeature = "";

        if (Permission.checkPermission(Permission.Feature.CallBlock)) {
            resultFeature = "CB_";
        }

        return resultFeature;
    }

    /**
     * Web guard needs both its permission and the enable preference; permission alone produces no
     * token.
     */
    private String getWebGuardEnable7d() {
        String resultFeature = "";

        if (Permission.checkPermission(Permission.Feature.WTP)
                && SharedPrefHelper.getEnableWTP()) {
            resultFeature = "WG_";
        }

        return resultFeature;
    }

    /**
     * Appends one token for each granted request code, in a fixed order (read SMS, receive SMS,
     * receive MMS, read contacts, notification listener), then trims the final underscore. For
     * example, read SMS and read contacts granted gives "RSMS_RCON".
     */
    private String getSMSPermissionDetail() {
        String resultSMSPermission = "";

        if (Permission.checkPermission(Permission.REQUEST_CODE_READ_SMS)) {
            resultSMSPermission = resultSMSPermission + "RSMS_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_SMS)) {
            resultSMSPermission = resultSMSPermission + "RCSMS_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_RECEIVE_MMS)) {
            resultSMSPermission = resultSMSPermission + "RCMMS_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_READ_CONTACT)) {
            resultSMSPermission = resultSMSPermission + "RCON_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION_LISTENER)) {
            resultSMSPermission = resultSMSPermission + "RNLA_";
        }

        if (resultSMSPermission.endsWith("_")) {
            StringBuilder strBuilder = new StringBuilder(resultSMSPermission);
            strBuilder.replace(resultSMSPermission.lastIndexOf("_"),
                    resultSMSPermission.lastIndexOf("_") + 1, "");
            resultSMSPermission = strBuilder.toString();
        }

        Log.d(TAG, "getSMSPermissionDetail : " + resultSMSPermission);

        return resultSMSPermission;
    }

    /**
     * Same pattern for call blocking: default caller id, phone, call log and background, in that
     * order. Phone and background only gives "CALL_BACK".
     */
    private String getCBPermissionDetail() {
        String resultCBPermission = "";

        if (Permission.checkPermission(Permission.REQUEST_CODE_DEFAULT_CALLER_ID)) {
            resultCBPermission = resultCBPermission + "DEF_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_PHONE)) {
            resultCBPermission = resultCBPermission + "CALL_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_READ_CALL_LOG)) {
            resultCBPermission = resultCBPermission + "LOG_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_BACKGROUND)) {
            resultCBPermission = resultCBPermission + "BACK_";
        }

        if (resultCBPermission.endsWith("_")) {
            StringBuilder strBuilder = new StringBuilder(resultCBPermission);
            strBuilder.replace(resultCBPermission.lastIndexOf("_"),
                    resultCBPermission.lastIndexOf("_") + 1, "");
            resultCBPermission = strBuilder.toString();
        }

        Log.d(TAG, "getCBPermissionDetail : " + resultCBPermission);

        return resultCBPermission;
    }

    /**
     * Same pattern with two checks, accessibility then overlay; both granted gives "ACC_OV",
     * neither gives "".
     */
    private String getWGPermissionDetail() {
        String resultWGPermission = "";

        if (Permission.checkPermission(Permission.REQUEST_CODE_ACCESSIBILITY)) {
            resultWGPermission = resultWGPermission + "ACC_";
        }

        if (Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY)) {
            resultWGPermission = resultWGPermission + "OV_";
        }

        if (resultWGPermission.endsWith("_")) {
            StringBuilder strBuilder = new StringBuilder(resultWGPermission);
            strBuilder.replace(resultWGPermission.lastIndexOf("_"),
                    resultWGPermission.lastIndexOf("_") + 1, "");
            resultWGPermission = strBuilder.toString();
        }

        Log.d(TAG, "getWGPermissionDetail : " + resultWGPermission);

        return resultWGPermission;
    }

    /**
     * Reports which scan options are on, as "DA" optionally followed by "PUA" and "PC". It returns
     * an empty string when the license is invalid or lacks the app-scan feature, so the property
     * is cleared rather than describing inactive scans. Any exception is logged and whatever
     * tokens were already added are still trimmed and returned; for example, a failure after "DA_"
     * yields "DA".
     */
    private String getAppScanDetails() {
        String resultAppScan = "";
        try {
            boolean isLicenseValid = LicenseState.isValidLicense();
            boolean hasAppScanFeature = LicenseHelper.hasAppScanFeature();
            Log.d(TAG, "getAppScanDetails check: isLicenseValid=" + isLicenseValid
                    + ", hasAppScanFeature=" + hasAppScanFeature);
            if (!isLicenseValid || !hasAppScanFeature) {
                Log.d(TAG, "getAppScanDetails : empty (license expired or no AppScan feature)");
                return "";
            }
            // "DA" is added whenever the license checks pass; the other two tokens depend on scan
            // settings. Both enabled gives "DA_PUA_PC_" before the trim.
            resultAppScan = resultAppScan + "DA_";
            if (ScanSettings.isPUACleanerScan()) {
                resultAppScan = resultAppScan + "PUA_";
            }

            if (ScanSettings.isAppPrivacyScan()) {
                resultAppScan = resultAppScan + "PC_";
            }

        } catch (Exception e) {
            // Swallowing the exception keeps sendEvent from failing because of a scan-settings
            // error; the property falls back to the partial or empty string.
            Log.e(TAG, "getAppScanDetails error: " + e.getMessage());
        }

        if (resultAppScan.endsWith("_")) {
            StringBuilder strBuilder = new StringBuilder(resultAppScan);
            strBuilder.replace(resultAppScan.lastIndexOf("_"),
                    resultAppScan.lastIndexOf("_") + 1, "");
            resultAppScan = strBuilder.toString();
        }

        Log.d(TAG, "getAppScanDetails : " + resultAppScan);

        return resultAppScan;
    }

    /**
     * Posts a JSON description of this device and the given event id to the endpoint named by
     * one_link_url, then reads attribution values from the JSON reply. The payload is built on the
     * calling thread and the request runs on a new plain Thread, so the method returns before any
     * reply arrives. Side effects of a reply: the source and full URL are saved to preferences,
     * and an access_token query parameter in the full URL is saved and announced on EventBus.
     */
    public void sendOneLinkEvent(String event) {

        Log.d(TAG, "sendOneLinkEvent : " + event);

        // The endpoint and the generated uuid are read on the calling thread, before the
        // background thread starts, so Global.sharedContext must already be set.
        final String serverPath = Global.sharedContext.getString(R.string.one_link_url);
        final String uuid = Utils.guidGenerate(Global.sharedContext);
        final String platform = "Android";
        final String osVersion = Build.VERSION.RELEASE;
        // Casting truncates any fractional pixel value returned by the Utils helpers.
        final int width = (int) Utils.getScreenWidthPixel();
        final int height = (int) Utils.getScreenHeightPixel();
        final String timeZone = TimeZone.getDefault().getID();
        final String eventId = event;

        try {
            JSONObject json = new JSONObject();
            json.put("uuid", uuid);
            json.put("platform", platform);
            json.put("os_version", osVersion);

            // The resolution array is ordered height first, then width; for a 1080 by 2400
            // portrait screen the payload holds [2400, 1080].
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(height);
            jsonArray.put(width);
            json.put("screen_resolution", jsonArray);
            json.put("timezone", timeZone);
            json.put("product_name", "Sample Guard");
            json.put("event_id", eventId);
            Log.d(TAG, "sendOneLinkEvent payload : " + json);

            // A JSONException while building the payload is caught by the outer handler and
            // nothing is sent; once the thread is started, its own handler covers network and
            // parsing failures.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The Content-Type header is also implied by the media type given to
                        // RequestBody.create; the body is the payload serialized by
                        // JSONObject.toString.
                        Request.Builder builder = new Request.Builder()
                                .url(serverPath);
                        builder.addHeader("Content-Type", String.format("application/json"));
                        builder.post(RequestBody.create(MediaType.parse(
                                "application/json; charset=utf-8"), json.toString()));

                        OkHttpClient client = new OkHttpClient.Builder().build();
                        // execute is a blocking OkHttp call, acceptable here only because it runs
                        // on the background thread started above. A new client is built for each
                        // request.
                        Response r = client.newCall(builder.build()).execute();
                        String resultBody = r.body().string();
                        // the response may carry an access token, so only its size is logged
                        Log.d(TAG, "sendOneLinkEvent result length : " + resultBody.length());
                        String referrer = "";
                        String fullUrl = "";
                        String eventIdResult = "";
                        String source = "";
                        // A reply that is not a JSON object throws here and lands in the thread's
                        // catch block, so no preference is updated.
                        JSONObject resultJson = new JSONObject(resultBody);
                        // Each field follows the same rule: absent and empty values are only
                        // logged, and only a non-empty value is used. The source is parsed before
                        // full_url on purpose, because the EventBus event posted in the full_url
                        // branch carries it; when the reply has no source, that event carries an
                        // empty string.
                        if (resultJson.has("source")) {
                            if (resultJson.getString("source").equals("")) {
                                Log.e(TAG, "sendOneLinkEvent source from result is empty");
                            } else {
                                Log.i(TAG, "sendOneLinkEvent get source from result sucess");
                                source = resultJson.getString("source");
                                SharedPrefHelper.setOneLinkSource(resultJson.getString("source"));
                            }
                        } else {
                            Log.e(TAG, "sendOneLinkEvent result is not contain source");
                        }

                        // The referrer and the returned event_id are kept only in local variables
                        // and are not stored or used further in this method.
                        if (resultJson.has("referrer")) {
                            if (resultJson.getString("referrer").equals("")) {
                                Log.e(TAG, "sendOneLinkEvent referrer from result is empty");
                            } else {
                                Log.i(TAG, "sendOneLinkEvent get referrer from result sucess");
                                referrer = resultJson.getString("referrer");
                            }
                        } else {
                            Log.e(TAG, "sendOneLinkEvent result is not contain referrer");
                        }
                        if (resultJson.has("event_id")) {
                            if (resultJson.getString("event_id").equals("")) {
                                Log.e(TAG, "sendOneLinkEvent event_id from result is empty");
                            } else {
                                Log.i(TAG, "sendOneLinkEvent get event_id from result sucess");
                                eventIdResult = resultJson.getString("event_id");
                            }
                        } else {
                            Log.e(TAG, "sendOneLinkEvent result is not contain event_id");
                        }
                        // A non-empty full_url is saved even when it carries no access token; the
                        // token branch below runs only when a non-empty access_token parameter is
                        // present.
                        if (resultJson.has("full_url")) {
                            if (resultJson.getString("full_url").equals("")) {
                                Log.e(TAG, "sendOneLinkEvent full_url from result is empty");
                            } else {
                                Log.i(TAG, "sendOneLinkEvent get full_url from result sucess");
                                fullUrl = resultJson.getString("full_url");
                                SharedPrefHelper.setOneLinkURL(resultJson.getString("full_url"));

                                try {
                                    // Uri.getQueryParameter decodes the parameter value, so a
                                    // percent-encoded token in the URL is stored and posted in
                                    // decoded form.
                                    Uri uri = Uri.parse(fullUrl);
                                    String accessToken = uri.getQueryParameter("access_token");
                                    if (!TextUtils.isEmpty(accessToken)) {
                                        Log.i(TAG, "sendOneLinkEvent: extracted access_token from full_url");
                                        // Save the access_token to SharedPreferences
                                        SharedPrefHelper.setAccessTokenByReferrer(accessToken);
                                        // Subscribers receive the token together with the source
                                        // read above. The post happens on this background thread,
                                        // so subscribers that touch the UI must ask EventBus for
                                        // main-thread delivery.
                                        EventBus.getDefault().post(new OneLinkDataReadyEvent(accessToken, source));
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "sendOneLinkEvent: failed to parse full_url params: " + e.getMessage());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any failure in the request or parsing ends up here; nothing is retried
                        // and no preference written before the failure is rolled back.
                        Log.e(TAG, e.getMessage());
                    }
                }
            }).start();

        } catch (Exception e) {
            // Only failures while building the payload reach this handler; the request has not
            // been started when it runs.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Sends one event as a GET request whose query string carries positional, comma-separated
     * fields, without a JSON body. The endpoint is read on the caller's thread, the field values
     * are assembled inside an AsyncTask.execute task, and the request itself runs on a further new
     * Thread started from that task. The method therefore returns immediately, and the response
     * status is only logged.
     */
    public void sendWSEEvent(String eventId, String pageId) {
        Log.d(TAG, "sendWSEEvent : " + eventId);

        // Resolved before the background work starts, so Global.sharedContext must be set when the
        // method is called.
        final String serverPath = Global.sharedContext.getString(R.string.wse_data_service);
        // AsyncTask.execute runs the runnable on AsyncTask's serial executor, so assembly tasks
        // from several calls run one after another, while each network request gets its own
        // thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Page and event ids pass through EncryptionUtils before entering the URL. A
                    // null pageId or eventId throws here; the outer handler catches it and nothing
                    // is sent.
                    final String page = EncryptionUtils.build().hexadecimalStringFromData(pageId.getBytes());
                    final String wse_even_id = EncryptionUtils.build().hexadecimalStringFromData(eventId.getBytes());
                    final String consumer_id = "";
                    final String profileId = "";
                    // Stays empty unless a stored auth token can be decoded. On any decoding
                    // failure the inner handler logs it and the request is still sent with an
                    // empty caid.
                    String caid = "";
                    try {
                        // Extract consumer ID and signature from JWT
                        String access_token = SharedPrefHelper.getAuthToken();
                        if (!TextUtils.isEmpty(access_token)) {
                            // The token is treated as dot-separated segments and only the second
                            // segment is decoded; a token with fewer than two segments leaves caid
                            // empty.
                            String[] parts = access_token.split("\\.");
                            if (parts.length >= 2) {
                                // URL_SAFE and NO_PADDING decode the unpadded base64url alphabet
                                // in which that segment is written.
                                byte[] decodedBytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING);
                                String jsonr = new String(decodedBytes, "UTF-8");
                                JSONObject jobj = new JSONObject(jsonr);
                                String consumerAccountID = jobj.optString("ConsumerAccountID", "");
                                String signature = jobj.optString("Signature", "");
                                // optString supplies "" for missing keys, so a payload without
                                // either field still yields the separator alone, ".", rather than
                                // an empty caid.
                                caid = consumerAccountID + "." + signature;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "sendWSEEvent: failed to parse caid from JWT: " + e.getMessage());
                    }

                    // The same Utils.guidGenerate value is computed again for append_app_user_id
                    // below, so the two fields carry the same value.
                    final String attributeFirstTry = Utils.guidGenerate(Global.sharedContext);
                    // A debug build marks the request with "S"; release builds leave this field
                    // empty, which shows up as two adjacent commas.
                    final String debugFlag = Utils.isDebugBuild() ? "S" : "";
                    String append_app_attribute;
                    JSONObject json = new JSONObject();
                    // The attribute object holds only the keys that have values, except MD5 and
                    // AppVersion, which are always present. For example, with only a stored source
                    // and a pad channel, it holds Source, MD5, AppVersion and pad_channel.
                    if (!SharedPrefHelper.getOneLinkSource().equals("")) {
                        json.put("Source", SharedPrefHelper.getOneLinkSource());
                    }
                    // MD5 is taken from Utils.getIMEIMD5 as returned; JSONObject.put with a null
                    // value removes the key instead of storing it.
                    String imei = Utils.getIMEIMD5(Global.sharedContext);
                    json.put("MD5", imei);

                    json.put("AppVersion", "2.0.2649.1202649");
                    if (!TextUtils.isEmpty(SharedPrefHelper.getOneLinkURL())) {
                        json.put("url", SharedPrefHelper.getOneLinkURL());
                    }

                    // A redeem code held in EulaActivity's static field takes priority over the
                    // last stored redeem code; at most one RedeemCode entry is added.
                    if (!TextUtils.isEmpty(EulaActivity.redeemCode)) {
                        json.put("RedeemCode", EulaActivity.redeemCode);
                    } else if (!TextUtils.isEmpty(SharedPrefHelper.getLastRedeemCode())){
                        json.put("RedeemCode", SharedPrefHelper.getLastRedeemCode());
                    }

                    if (!TextUtils.isEmpty(SharedPrefHelper.getSubscriptionEid())) {
                        json.put("SubscriptionEid", SharedPrefHelper.getSubscriptionEid());
                    }

                    if (!TextUtils.isEmpty(SharedPrefHelper.getPadChannel())) {
                        json.put("pad_channel", SharedPrefHelper.getPadChannel());
                    }

                    if (!TextUtils.isEmpty(SharedPrefHelper.getDownloadFrom())) {
                        json.put("download_from", SharedPrefHelper.getDownloadFrom());
                    }

                    if (!TextUtils.isEmpty(SharedPrefHelper.getVisitFrom())) {
                        json.put("visit_from", SharedPrefHelper.getVisitFrom());
                    }

                    // Only this attribute JSON and the custom id are URL-encoded. The other fields
                    // are inserted as they are, so a comma inside any of them would shift the
                    // positions the receiving side reads.
                    append_app_attribute = URLEncoder.encode(json.toString(), "utf-8");
                    String append_app_user_id = Utils.guidGenerate(Global.sharedContext);
                    // URLEncoder.encode throws a NullPointerException when the stored custom id is
                    // null; the outer handler catches it and no request is sent.
                    String append_app_user_id_st = URLEncoder.encode(SharedPrefHelper.getCustomId(), "utf-8");
                    // The field order after the question mark is fixed: app id, page, event,
                    // consumer id, caid, profile id, first-try attribute, debug flag, attribute
                    // JSON, user id, custom id. That is eleven values joined by commas; a new
                    // field has to be added in the format string and in the argument list at the
                    // same position.
                    final URL url = new URL(String.format(
                            "%s?%s,%s,%s,%s,%s," +
                                    "%s,%s,%s,%s,%s,%s",
                            serverPath,
                            "YOUR_WSE_APP_ID",
                            page,
                            wse_even_id,
                            consumer_id,
                            caid,
                            profileId,
                            attributeFirstTry,
                            debugFlag,
                            append_app_attribute,
                            append_app_user_id,
                            append_app_user_id_st));

                    // the query carries account data from the auth token, so only the endpoint is logged
                    Log.d(TAG, "sendWSEEvent : " + serverPath);

                    // A second thread is started so that the blocking OkHttp call does not hold up
                    // the serial executor that the task above runs on.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Request.Builder builder = new Request.Builder()
                                        .url(url);
                                builder.get();

                                OkHttpClient client = new OkHttpClient.Builder().build();
                                Response r = client.newCall(builder.build()).execute();
                                // Only the status code is read; the response is closed right
                                // after, without consuming the body, so nothing in the reply
                                // changes local state.
                                int statusCode = r.code();
                                r.close();
                                Log.d(TAG, "sendWSEEvent sent status code : " + statusCode);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    // Catches failures in building the URL, such as a null id or an encoding
                    // error; in those cases no request is made.
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Limits the session ping to one per rolling day by keeping the last send time, in epoch
     * seconds, as a string preference. A ping is skipped while no more than 86400 seconds have
     * passed; otherwise the new time is stored and the ping sent. For example, with a stored 1000,
     * a call at 87400 is skipped (difference 86400) and a call at 87401 sends.
     */
    public void sendWSESessionEvent() {
        // session is one day one send
        Long tsLong = System.currentTimeMillis() / 1000;
        // The same seconds value is kept both as a string, for storage, and as an int, for
        // comparison.
        String nowtimestamp = tsLong.toString();
        // intValue narrows the long; the comparison below relies on the seconds count fitting in
        // an int.
        int nowtime = tsLong.intValue();
        Log.d("WSE session last post time:" + SharedPrefHelper.getWseSessionPostTime());
        // An empty preference means no ping has been recorded yet, so the first call always stores
        // the time and sends.
        if (!SharedPrefHelper.getWseSessionPostTime().equals("")) {
            // Integer.valueOf throws NumberFormatException if the stored value is not a decimal
            // number, and this method does not catch it.
            if ((nowtime - Integer.valueOf(SharedPrefHelper.getWseSessionPostTime())) <= 86400) {
                Log.d(TAG, "sendWSEEvent session ,this day already send");
                return;
            } else {
                // The time is stored before sendWSEEvent runs and whatever its outcome, so a ping
                // whose request later fails still blocks the next one for a day.
                SharedPrefHelper.setWseSessionPostTime(nowtimestamp);
            }
        } else {
            SharedPrefHelper.setWseSessionPostTime(nowtimestamp);
        }


        // Reuses the general sender with the session event and page values; it adds no attributes
        // of its own.
        sendWSEEvent(EventHelper.VALUE_WSE_EVENT_SESSION_ACTIVE, EventHelper.VALUE_WSE_SCREEN_SESSION);
    }

    /**
     * Returns the font scale from the current configuration as text, for example "1.15" for a user
     * who chose a slightly larger font. If reading the configuration throws, the default "1.0" is
     * returned, so the property is never left empty.
     */
    private String getDeviceTextSize() {
        String textSize = "1.0";

        try {
            // String.valueOf on a float prints at least one decimal digit, so a scale of exactly 1
            // gives "1.0", matching the default.
            textSize = String.valueOf(Global.sharedContext.getResources().getConfiguration().fontScale);
        } catch (Exception ex) {
            Log.e(TAG, "Error getting text size: " + ex.getMessage());
        }
        return textSize;
    }

}
