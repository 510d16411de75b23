package com.pelsavio.callblock.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelsavio.callblock.customview.CheckNewsResultDialog;
import com.pelsavio.callblock.customview.ReportCallDialog;
import com.pelsavio.callblock.customview.ReportMessageCategoryDialog;
import com.pelsavio.callblock.customview.ReportMessageDialog;
import com.pelsavio.callblock.customview.ReportScamCheckDialog;
import com.pelsavio.deepfake.ui.DeepfakeReportImageDialog;

/*
 * Keeps static references to the dialogs and menus the class shows,
 * along with the page identifier strings.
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
    private static BottomSheetDialog bottomInfoMenu;
    private static BottomSheetDialog surveyFinishedMenu;
    private static BottomSheetDialog ratingMenu;

    private static BottomSheetDialog smsFilterDataCollection;
    private static BottomSheetDialog addBlockNumberMenu;
    private static BottomSheetDialog addApproveNumberMenu;
    private static AlertDialog showCheckKeywordFilterDialog;
    private static AlertDialog deleteKeywordDialog;

    private static BottomSheetDialog shareToCheckConfirmPopup;
    private static BottomSheetDialog addBlockWebsiteMenu;
    private static BottomSheetDialog addApproveWebsiteMenu;

    private static Dialog scamCheckTutorialDialog;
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
    private static AlertDialog errorDialog;
    private static BottomSheetDialog invitationQRDialog;
    private static BottomSheetDialog reportSuccessDialog;
    private static BottomSheetDialog promoMenu;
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
    private static ReportMessageDialog reportMessageDialog;
    private static Dialog scamCheckTipsDialog;
    private static AlertDialog deleteBlockNumberDialog;
    private static BottomSheetDialog addScamAlertNumberMenu;
    private static BottomSheetDialog callerDetailMenu;
    private static BottomSheetDialog newsCenterMenu;
    private static BottomSheetDialog scamAlertSurveyDialog;
    private static BottomSheetDialog scamAlertSurveyFeedbackDialog;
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

}
