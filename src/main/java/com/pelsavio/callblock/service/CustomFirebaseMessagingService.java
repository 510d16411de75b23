/*
 * Receives Firebase Cloud Messaging pushes, sorts them by their push_type extra and turns each
 * kind into app work: pattern updates, local notifications that open the app's screens, scam-alert
 * lookups with a delayed reminder, and Caring Circle events. handleIntent runs before the base
 * service; it posts notifications or hands work off, logs analytics, and may retag the intent
 * before calling super. Static helpers share two pieces of process-wide state: a map that hands
 * out notification ids, and a lock-guarded batch of callbacks waiting on one in-flight token
 * registration that yields the app id. onNewToken's first registration, ensureAppIdReady and
 * waitToken all go through that shared registration.
 */
package com.pelsavio.callblock.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.MessagingAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.RegionalAlertHelper;
import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.ScamAlertActivityNew;
import com.pelsavio.callblock.activity.SplashActivity;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.events.MemberJoinedEvent;
import com.pelsavio.caringcircle.ui.CaringCircleMainActivity;
import com.pelsavio.caringcircle.ui.CaringCircleMemberDetailActivity;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.TMCHelperBase;
import com.pelsavio.tmcmodule.data.Response.RegisterMobileTokenResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.EventHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.MemberAlertReminderWorker;
import com.pelsavio.util.ScamNotificationReminderWorker;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;
import com.pelsavio.util.VersionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The static members hold state shared by every instance for the life of the process and can be
 * called without a service instance.
 */
public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = CustomFirebaseMessagingService.class.getSimpleName();
    /**
     * Maps a notification key to the id getNotificationId handed out for it; ids are assigned as
     * size + 1 in order of first use, so the first key gets 1 and the second 2. Entries are never
     * removed here.
     */
    private static final Map<String, Integer> notifications = new HashMap<>();
    /**
     * Guards registrationSuccessWaiters, registrationFailureWaiters and registrationInProgress;
     * every read and write of those three happens inside a block on this object.
     */
    private static final Object REGISTRATION_LOCK = new Object();
    /**
     * Callbacks to run once the shared registration request ends with an app id stored; filled by
     * sendRegistrationToServer, drained and cleared by notifyRegistrationWaiters.
     */
    private static final ArrayList<Runnable> registrationSuccessWaiters = new ArrayList<>();
    /**
     * Callbacks for the same request when it fails or its response is discarded; cleared together
     * with the success list so no callback outlives the request it joined.
     */
    private static final ArrayList<Runnable> registrationFailureWaiters = new ArrayList<>();
    /**
     * True from the moment one caller starts registerMobileToken until notifyRegistrationWaiters
     * runs; later callers that see it set only queue their callbacks and return.
     */
    private static boolean registrationInProgress = false;


    /**
     * Dispatches on push_type before the Firebase base class runs, then always calls super.
     * Setting message_type to deleted_messages makes the base class take its deleted-messages
     * path, so a push handled here is not also delivered to onMessageReceived or shown by the
     * library. A push with no push_type, or an ai_scam_detected push that fails to parse, keeps
     * its original message_type and goes through the base class unchanged.
     */
    @Override
    public void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent action : " + intent.getAction());

        String notificationType = null;
        // Only a push carrying push_type is handled here; without it notificationType stays null
        // and the whole block below is skipped.
        if(intent.hasExtra("push_type")){
            notificationType = intent.getStringExtra("push_type");
        }

        if(notificationType != null) {
            // isAnalyticsNotification decides whether the shared block at the end logs the receipt
            // and retags the intent; sendPushEvent decides whether the custom push event is sent.
            // Branches switch these off to avoid logging twice or to stay silent.
            boolean isAnalyticsNotification = true;
            boolean sendPushEvent = true;

            // Every push_type comparison ignores case, so PATTERN_UPDATE and pattern_update take
            // the same branch. A pattern update still counts for receipt logging and retagging;
            // only the custom push event is suppressed.
            if ("pattern_update".equalsIgnoreCase(notificationType)) {
                // Allow pattern update regardless of license (freemium support)
                if (SharedPrefHelper.getV2EulaAccepted()) {
                    Utils.updatePattern();
                    Log.d(TAG, "Pattern update triggered (freemium mode - works regardless of license)");
                } else {
                    Log.d(TAG, "Pattern update skipped - EULA not accepted");
                }
                // Pattern updates are not reported as remote push events
                sendPushEvent = false;
            }  else if("onboarding".equalsIgnoreCase(notificationType)) {
                sendOnBoardingNotification();
            }  else if("permissions".equalsIgnoreCase(notificationType)) {
                sendPermissionsNotification();
            } else if("ai_scam_detected".equalsIgnoreCase(notificationType)) {
                // fetchAlertFromServer reads this stored time back when it schedules the 24-hour
                // reminder, so it has to be saved before the fetch starts.
                SharedPrefHelper.setLastScamDetectedTime(System.currentTimeMillis());
                Log.d(TAG, "Saved " + notificationType + " timestamp: " + System.currentTimeMillis());
                Log.d(TAG, "[ai_scam_detected] Push payload parameters:");
                Log.d(TAG, "[ai_scam_detected]   story_id=" + intent.getStringExtra("story_id") + " (hasExtra=" + intent.hasExtra("story_id") + ")");
                Log.d(TAG, "[ai_scam_detected]   level=" + intent.getStringExtra("level"));
                Log.d(TAG, "[ai_scam_detected]   title(raw)=" + intent.getStringExtra("title"));
                Log.d(TAG, "[ai_scam_detected]   description(raw)=" + intent.getStringExtra("description"));

                // Title and description are JSON objects keyed by language tag
                String language = getResources().getConfiguration().locale.getLanguage();
                // Only the language part of the device locale is used, mapped to one regional tag
                // per supported language. For example, a Japanese device gives ja and then ja-JP,
                // while Spanish or any other language falls back to en-US. The chosen tag must
                // exist as a key in both the title and description JSON.
                String languageKey;
                if (language.equals("zh")) {
                    languageKey = "zh-TW";
                } else if (language.equals("ja")) {
                    languageKey = "ja-JP";
                } else if (language.equals("de")) {
                    languageKey = "de-DE";
                } else if (language.equals("fr")) {
                    languageKey = "fr-FR";
                } else {
                    languageKey = "en-US";
                }
                Log.d(TAG, "[ai_scam_detected]   resolved languageKey=" + languageKey);
                // Any failure here lands in the catch: a missing title extra, malformed JSON, or a
                // payload without the resolved language key. No notification is posted then, and
                // the intent is left for the base class as received.
                try {
                    String title = Utils.capitalizeFirstLetter(
                            new JSONObject(intent.getStringExtra("title")).getString(languageKey));
                    String message = Utils.capitalizeFirstLetter(
                            new JSONObject(intent.getStringExtra("description")).getString(languageKey));
                    // A missing story_id gives null, which fetchAlertFromServer then compares
                    // against each recent alert's story id.
                    String notificationStoryName = intent.hasExtra("story_id") ? intent.getStringExtra("story_id") : null;
                    Log.d(TAG, "[ai_scam_detected]   parsed title=" + title);
                    Log.d(TAG, "[ai_scam_detected]   parsed message=" + message);
                    Log.d(TAG, "[ai_scam_detected]   notificationStoryName=" + notificationStoryName);
                    // Nothing is posted directly; a notification appears only if the server's
                    // recent alerts contain this story.
                    fetchAlertFromServer(title, message, notificationStoryName);
                } catch (Exception e) {
                    Log.e(TAG, "[ai_scam_detected] parse error: " + e.getMessage());
                    Log.e(TAG, "[ai_scam_detected]   title extra=" + intent.getStringExtra("title"));
                    Log.e(TAG, "[ai_scam_detected]   description extra=" + intent.getStringExtra("description"));
                    // Turning this off skips the receipt log and leaves message_type as it was, so
                    // super.handleIntent handles the push the normal way.
                    isAnalyticsNotification = false;
                }
            } else if("circleMemberJoin".equalsIgnoreCase(notificationType)) {
                // Caring Circle: member joined notification (data-only push from backend)
                Log.d(TAG, "handleIntent: circleMemberJoin push received");
                // name may be absent; handleCircleMemberJoinPush copes with null by falling back
                // to the circle's main screen.
                String memberName = intent.getStringExtra("name");
                handleCircleMemberJoinPush(memberName);
            } else if("safeEngagement".equalsIgnoreCase(notificationType)) {
                // Caring Circle: safety engagement push — save report timer params then show notification
                String startTime = intent.getStringExtra("startTime");
                String endTime = intent.getStringExtra("endTime");
                // Only non-empty times overwrite the stored values, so a push without startTime or
                // endTime keeps whatever was saved before. The safety report flag is switched on
                // either way.
                if (startTime != null && !startTime.isEmpty()) {
                    SharedPrefHelper.setSafeEngagementStartTime(startTime);
                }
                if (endTime != null && !endTime.isEmpty()) {
                    SharedPrefHelper.setSafeEngagementEndTime(endTime);
                }
                SharedPrefHelper.setCCSafetyReportEnabled(true);
                Log.d(TAG, "safeEngagement: saved startTime=" + startTime + " endTime=" + endTime);
                // Title and body are read from the gcm.notification.* extras. The popup is always
                // disabled and no ticket is attached; only page is forwarded, defaulting to an
                // empty string.
                sendCustomPopupNotification(
                        Utils.capitalizeFirstLetter(intent.getStringExtra("gcm.notification.title")),
                        Utils.capitalizeFirstLetter(intent.getStringExtra("gcm.notification.body")),
                        false,
                        "",
                        "",
                        "",
                        "",
                        notificationType,
                        intent.hasExtra("page") ? intent.getStringExtra("page") : "",
                        "");
            } else if("ai_scam_intent_from_member".equalsIgnoreCase(notificationType)) {
                // Caring Circle: AI scam detected for a circle member (data-only push from backend)
                Log.d(TAG, "handleIntent: ai_scam_intent_from_member push received");
                // All four values may be null; handleScamIntentFromMemberPush drops the push
                // unless profile_id and story_id are both present.
                String profileId = intent.getStringExtra("profile_id");
                String profileName = intent.getStringExtra("profile_name");
                String storyName = intent.getStringExtra("story_id");
                String level = intent.getStringExtra("level");
                Log.d(TAG, "[ai_scam_intent_from_member] Push payload parameters:");
                Log.d(TAG, "[ai_scam_intent_from_member]   profile_id=" + profileId + " (hasExtra=" + intent.hasExtra("profile_id") + ")");
                Log.d(TAG, "[ai_scam_intent_from_member]   profile_name=" + profileName);
                Log.d(TAG, "[ai_scam_intent_from_member]   story_id=" + storyName + " (hasExtra=" + intent.hasExtra("story_id") + ")");
                Log.d(TAG, "[ai_scam_intent_from_member]   level=" + level);
                handleScamIntentFromMemberPush(profileId, profileName, storyName, level);
            } else {
                // Handles any other push_type. popup_enable may arrive as a real boolean extra or
                // as the string "true", the form data-payload values take; either turns the popup
                // on. Absent popup fields, page and ticket become empty strings, and page must not
                // be null because sendCustomPopupNotification calls equals on it.
                sendCustomPopupNotification(
                    Utils.capitalizeFirstLetter(intent.getStringExtra("gcm.notification.title")),
                    Utils.capitalizeFirstLetter(intent.getStringExtra("gcm.notification.body")),
                    intent.getBooleanExtra("popup_enable", false) || TextUtils.equals(intent.getStringExtra("popup_enable"), "true"),
                    intent.hasExtra("popup_title") ? intent.getStringExtra("popup_title") : "",
                    intent.hasExtra("popup_description") ? intent.getStringExtra("popup_description") : "",
                    intent.hasExtra("popup_btn") ? intent.getStringExtra("popup_btn") : "",
                    intent.hasExtra("popup_link") ? intent.getStringExtra("popup_link") : "",
                        notificationType,
                        intent.hasExtra("page") ? intent.getStringExtra("page") : "",
                        intent.hasExtra("ticket_id") ? intent.getStringExtra("ticket_id") : ""
                    );

                // This branch logs the receipt and retags the intent itself, then clears
                // isAnalyticsNotification so the shared block below does not log it a second time.
                Log.d(TAG, "logNotificationReceived " + Utils.intentToString(intent));
                MessagingAnalytics.logNotificationReceived(intent);
                intent.putExtra("message_type", "deleted_messages");
                isAnalyticsNotification = false;
            }

            if (isAnalyticsNotification) {
                Log.d(TAG, "logNotificationReceived");
                MessagingAnalytics.logNotificationReceived(intent);
                intent.putExtra("message_type", "deleted_messages");
            }

            // Every handled push_type except pattern_update reports an EV_Notification_Remote_Push
            // event carrying its type, including an ai_scam_detected push that failed to parse.
            if (sendPushEvent) {
                EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent(
                        "EV_Notification_Remote_Push").addAttribute("type", notificationType));
            }
        }

        // Runs for every intent, handled or not; what the base class does depends on the
        // message_type that may have been rewritten above.
        super.handleIntent(intent);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived called");

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            String pushType = remoteMessage.getData().get("push_type");
            Log.d(TAG, "push_type: " + pushType);

            // This match is case-sensitive, unlike the checks in handleIntent.
            if ("circleMemberJoin".equals(pushType)) {
                String memberName = remoteMessage.getData().get("name");
                handleCircleMemberJoinPush(memberName);
            }
        }
    }

    /**
     * Handle circleMemberJoin push notification
     */
    private void handleCircleMemberJoinPush(final String memberNameFromPush) {
        Log.d(TAG, "handleCircleMemberJoinPush called, memberName from push: " + memberNameFromPush);
        
        // Fetch data first, then show notification
        final CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(getApplicationContext());
        // Refreshes the circle data before notifying so the new member's profile can be looked up.
        // If the fetch fails, only an error is logged and no notification is shown.
        dataManager.fetchCaringCircleData(getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "CircleMemberJoin: fetchCaringCircleData success");
                String memberName = memberNameFromPush;
                // Normalizes null to empty so the notification text formats an empty name rather
                // than the word null.
                if (memberName == null || memberName.isEmpty()) {
                    memberName = "";
                }
                // Find the member's profileId from the fetched data
                String profileId = null;
                if (memberName != null && !memberName.isEmpty()) {
                    // The first profile whose name equals the pushed name exactly wins. With
                    // duplicate names, the earlier profile in getAllProfiles order is chosen; no
                    // match leaves profileId null.
                    for (Profile profile : dataManager.getAllProfiles()) {
                        if (profile.getName() != null && profile.getName().equals(memberNameFromPush)) {
                            profileId = profile.getId();
                            Log.d(TAG, "CircleMemberJoin: Found profile ID=" + profileId + " for member: " + memberName);
                            break;
                        }
                    }
                }
                // Both the notification and the MemberJoinedEvent happen only after a successful
                // fetch, so subscribers to the event can read the refreshed profiles from the data
                // manager.
                showMemberJoinNotification(memberName, profileId);
                // Notify UI to refresh
                EventBus.getDefault().post(new MemberJoinedEvent());
            }
        }, new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "CircleMemberJoin: fetchCaringCircleData failed");
            }
        });
    }

    /**
     * Show notification when a member joins the circle
     * @param memberName The name of the member who joined (can be empty)
     * @param profileId The profile ID of the member to navigate to
     */
    private void showMemberJoinNotification(String memberName, String profileId) {
        Log.d(TAG, "showMemberJoinNotification: memberName=" + memberName + ", profileId=" + profileId);

        // Create intent to open the member detail page
        Intent intent;
        // A known profile id opens that member's detail screen; a null or empty id falls back to
        // the circle's main screen.
        if (profileId != null && !profileId.isEmpty()) {
            // Navigate to specific member detail page
            intent = new Intent(getApplicationContext(), CaringCircleMemberDetailActivity.class);
            intent.putExtra("profile_id", profileId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            // Fallback to main CaringCircle activity if no profileId
            intent = new Intent(getApplicationContext(), CaringCircleMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // The fixed request code and notification id 201 mean a newer join notification replaces
        // the one on screen rather than stacking. FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching PendingIntent, such as a new profile_id for the detail screen.
        int requestCode = 201;
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, and the mutable variant
        // is chosen here; older versions take only FLAG_UPDATE_CURRENT. The same version split
        // repeats in the methods below.
        if (VersionUtils.isAndroidS()) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        
        String title = getString(R.string.cc_member_join_notification_title);
        
        // memberName fills the placeholder in the description string; an empty name leaves that
        // spot blank.
        String desc = getString(R.string.cc_member_join_notification_desc, memberName);
        
        Utils.sendLocalNotification(201, title, desc, pendingIntent);
        Log.d(TAG, "showMemberJoinNotification: notification shown");
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        // Saved before any check so ensureAppIdReady can register with it later, even when nothing
        // is sent now.
        SharedPrefHelper.setFirebaseToken(token);

        // Nothing is sent before the EULA is accepted. Once a token has been registered, a refresh
        // only updates the client info with the new token; otherwise it goes through the shared
        // first-registration path.
        if (SharedPrefHelper.getV2EulaAccepted()) {
            if (SharedPrefHelper.getFirebaseTokenSent()) {
                Log.d(TAG, "onNewToken: token refreshed, calling updateClientInfo");
                TMCHelper.getsInstance(Global.sharedContext).updateClientInfo(
                        token,
                        Utils.getPatternVersion(),
                        Utils.getLocaleForFacade(),
                        Integer.toString(Utils.getCountryCode()),
                        -1,
                        new TMCHelper.OnCompleteHandler() {
                            @Override
                            public void onSuccess(Response response) {
                                Log.d(TAG, "onNewToken: updateClientInfo success");
                            }

                            @Override
                            public void onFailed(Response response) {
                                Log.e(TAG, "onNewToken: updateClientInfo failed");
                            }
                        });
            }
            // first registration
            else {
                Log.d(TAG, "onNewToken: first registration, calling sendRegistrationToServer");
                sendRegistrationToServer(token);
            }
        }

    }

    /**
     * Registration without callbacks, as used by onNewToken.
     */
    public static void sendRegistrationToServer(String token) {
        sendRegistrationToServer(token, null, null);
    }

    /**
     * Coalesces concurrent registrations. An app id already stored means success at once;
     * otherwise callbacks join one shared registerMobileToken request. For example, if two callers
     * arrive while no app id exists, the first sets registrationInProgress and sends the request,
     * and the second only queues its callbacks. When the response arrives, both sets of callbacks
     * run once. The token of a joining caller is not sent; only the first caller's token is.
     */
    public static void sendRegistrationToServer(
            final String token,
            final Runnable onSuccess,
            final Runnable onFailed) {
        synchronized (REGISTRATION_LOCK) {
            // This fast path runs onSuccess while REGISTRATION_LOCK is still held, and onFailed is
            // never called here.
            if (!TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                return;
            }

            if (onSuccess != null) {
                registrationSuccessWaiters.add(onSuccess);
            }
            if (onFailed != null) {
                registrationFailureWaiters.add(onFailed);
            }
            // Callbacks are queued before this check so that a joining caller is notified by the
            // request already in flight.
            if (registrationInProgress) {
                Log.d(TAG, "registerMobileToken already in progress; joining existing request");
                return;
            }
            registrationInProgress = true;
        }

        // These reads happen outside the lock. Only one thread gets past the in-progress check, so
        // no second request can start meanwhile.
        final NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(Global.sharedContext);
        // The notification permission state is sampled when the request starts and stored only if
        // the registration is accepted.
        final boolean isEnabled = notificationCompat.areNotificationsEnabled();
        // The app id write epoch taken before sending lets the response handler tell whether the
        // app id was rewritten while the request was in flight.
        final long appIdWriteEpoch = TMCHelperBase.getAppIdWriteEpoch();

        Log.d(TAG, "registerMobileToken starting single shared request");
        TMCHelper.OnCompleteHandler registerHandler = new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                // The cast relies on registerMobileToken reporting its success with a
                // RegisterMobileTokenResponse.
                RegisterMobileTokenResponse registerResponse = (RegisterMobileTokenResponse) response;
                Log.i(TAG, "registerMobileToken success");
                Log.d(TAG, "registerMobileToken success response = " + registerResponse.toString());
                boolean mayAccept = false;
                boolean success = false;
                // The epoch comparison and the three preference writes happen together under the
                // lock TMCHelperBase uses for app id writes, so no other app id write can slip
                // between the check and the save. A changed epoch rejects the response; a matching
                // epoch with an empty appId also counts as failure.
                synchronized (TMCHelperBase.APP_ID_WRITE_LOCK) {
                    mayAccept = appIdWriteEpoch == TMCHelperBase.getAppIdWriteEpoch();
                    if (mayAccept && !TextUtils.isEmpty(registerResponse.appId)) {
                        SharedPrefHelper.setFirebaseTokenSent(true);
                        SharedPrefHelper.setNotificationEnabled(isEnabled);
                        SharedPrefHelper.setAppId(registerResponse.appId);
                        success = true;
                    }
                }
                // Discarded responses and responses lacking an appId both notify the failure
                // waiters, so a caller such as waitToken retries.
                if (!mayAccept) {
                    Log.i(TAG, "registerMobileToken response discarded: auth session changed during request");
                    notifyRegistrationWaiters(false);
                    return;
                }
                if (success) {
                    notifyRegistrationWaiters(true);
                } else {
                    Log.e(TAG, "registerMobileToken succeeded without appId");
                    notifyRegistrationWaiters(false);
                }
            }

            @Override
            public void onFailed(Response response) {
                // A server or network failure also releases the in-progress flag through
                // notifyRegistrationWaiters, so the next caller can start a new request.
                Log.e(TAG, "registerMobileToken failed");
                notifyRegistrationWaiters(false);
            }
        };
        TMCHelper.getsInstance(Global.sharedContext).registerMobileToken(
                token,
                Utils.getLocaleForFacade(),
                Integer.toString(Utils.getCountryCode()),
                Integer.MAX_VALUE,
                registerHandler);
    }

    /**
     * Resolves to one of three outcomes. An app id already stored runs onSuccess at once;
     * otherwise a stored token starts or joins the shared registration; with neither, onFailed
     * runs at once. Either callback may be null.
     */
    public static void ensureAppIdReady(
            Runnable onSuccess,
            Runnable onFailed) {
        if (!TextUtils.isEmpty(SharedPrefHelper.getAppId())) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }

        String token = SharedPrefHelper.getFirebaseToken();
        if (!TextUtils.isEmpty(token)) {
            sendRegistrationToServer(token, onSuccess, onFailed);
            return;
        }

        if (onFailed != null) {
            onFailed.run();
        }
    }

    /**
     * Clears the in-progress flag and both lists under the lock, keeping a copy of only the list
     * that matches the outcome, then runs that copy outside the lock. Because the state is reset
     * first, a callback that registers again, as waitToken's failure path does, starts a fresh
     * request instead of joining the one that just ended.
     */
    private static void notifyRegistrationWaiters(boolean success) {
        ArrayList<Runnable> callbacks;
        synchronized (REGISTRATION_LOCK) {
            registrationInProgress = false;
            callbacks = new ArrayList<>(success ? registrationSuccessWaiters : registrationFailureWaiters);
            registrationSuccessWaiters.clear();
            registrationFailureWaiters.clear();
        }
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    private void sendUpdatePatternNotification() {
        // Sends the EV_Notification_Update event and builds a Splash-then-Main activity stack
        // aimed at the call-block state under request code 108.
        Log.d(TAG, "sendUpdatePatternNotification");
        EventHelper.getInstanse().sendEvent(EventHelper.getInstanse().createEvent("EV_Notification_Update"));

        Intent homeIntent = new Intent(Global.sharedContext, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK on the first intent empties the app's task, so the stack starts
        // from SplashActivity with MainActivity launched on top of it.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.EXTRA_GOTO_STATE", MainActivity.State.CALLBLOCK);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", "From_Update_Notification");

        Intent[] intents = new Intent[2];
        intents[0] = homeIntent;
        intents[1] = mainIntent;

        if (VersionUtils.isAndroidS())
            PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void sendPermissionsNotification() {
        // Shares request code 108 with the onboarding notification through sendNotification.
        sendNotification(
                Global.sharedContext.getString(R.string.notification_permissions_title),
                Global.sharedContext.getString(R.string.notification_permissions_desc),
                "permissions"
                );
    }

    private void sendOnBoardingNotification() {
        // Shares request code 108 with the permissions notification through sendNotification.
        sendNotification(
                Global.sharedContext.getString(R.string.notification_onboarding_title),
                Global.sharedContext.getString(R.string.notification_onboarding_desc),
                "onboarding"
                );
    }

    /**
     * openPage must not be null. "lookup" opens MainActivity alone with request code 0. Every
     * other page rebuilds a Splash-then-Main task with a request code of its own from the page.
     */
    private void sendCustomPopupNotification(String title,
                                             String message,
                                             boolean popup_enable,
                                             String popup_title,
                                             String popup_description,
                                             String popup_btn,
                                             String popup_link,
                                             String notificationType,
                                             String openPage,
                                             String ticketId) {

        Intent homeIntent = new Intent(Global.sharedContext, SplashActivity.class);
        // Same Splash-then-Main stack as the other remote notifications; the cleared task means
        // tapping restarts the app's screens from SplashActivity.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM",
                "com.pelsavio.callblock.activity.MainActivity.FROM_CUSTOM_POPUP_NOTIFICATION");
        // The popup fields, push type, page and ticket travel as extras on the MainActivity
        // intent, the last activity in the stack, so they reach the screen the user lands on.
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.ALERT_POPUP", popup_enable);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.ALERT_TITLE", popup_title);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.ALERT_BODY", popup_description);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.ALERT_BTN", popup_btn);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.ALERT_LINK", popup_link);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.PUSH_TYPE", notificationType);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.OPEN_PAGE", openPage);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.TICKET_ID", ticketId);

        Intent[] intents = new Intent[2];
        intents[0] = homeIntent;
        intents[1] = mainIntent;
        PendingIntent pendingIntent = null;
        // The lookup page opens MainActivity alone with SINGLE_TOP and CLEAR_TOP, so an existing
        // MainActivity is reused and anything above it is removed, instead of restarting from
        // Splash. On S and later this PendingIntent is immutable, unlike the others in this file.
        if (openPage.equals("lookup")) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (VersionUtils.isAndroidS())
                pendingIntent = PendingIntent.getActivity(Global.sharedContext, 0,
                        mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendingIntent = PendingIntent.getActivity(Global.sharedContext, 0,
                        mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Request code 109 plus the page's hash gives each page its own PendingIntent. An
            // empty page hashes to 0 and gets 109, while two pushes for the same page share a
            // code, so FLAG_UPDATE_CURRENT overwrites the earlier push's extras. Integer addition
            // wraps on overflow, which still yields a usable code.
            if (VersionUtils.isAndroidS())
                pendingIntent = PendingIntent.getActivities(Global.sharedContext, 109 + openPage.hashCode(), intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendingIntent = PendingIntent.getActivities(Global.sharedContext, 109 + openPage.hashCode(), intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Posted through the Utils overload that takes no id; how that overload picks one is
        // decided in Utils.
        Utils.sendLocalNotification(title, message, pendingIntent);
    }

    /**
     * Onboarding and permissions pushes share request code 108; FLAG_UPDATE_CURRENT gives it the
     * latest push's extras.
     */
    private void sendNotification(String title, String desc, String notificationType) {
        Intent homeIntent = new Intent(Global.sharedContext, SplashActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM",
                "com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE");
        // NOTIFICATION_TYPE is the only extra that differs between the onboarding and permissions
        // callers, which share one PendingIntent.
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_TYPE", notificationType);

        Intent[] intents = new Intent[2];
        intents[0] = homeIntent;
        intents[1] = mainIntent;

        PendingIntent pi;
        // Below S, FLAG_ONE_SHOT lets the PendingIntent fire once; on S and later it is mutable
        // and can fire again.
        if (VersionUtils.isAndroidS())
            pi = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pi = PendingIntent.getActivities(Global.sharedContext, 108, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Utils.sendLocalNotification(title, desc, pi);
    }

    /**
     * Refreshes the alert list from the server and posts a notification only if the recent alerts
     * now include the pushed story. Matching uses TextUtils.equals, so a null story name matches
     * only an alert whose story id is also null, and only the first match is used.
     */
    public static void fetchAlertFromServer(String title, String desc, String notificationStoryName) {
        Log.d(TAG, "[fetchAlertFromServer] START notificationStoryName=" + notificationStoryName);
        AlertHelper.fetchAlertFromServer(new AlertHelper.OnFetch() {
            @Override
            protected void onRecentFetch() {
                List<AlertHelper.Alert> recentAlerts = AlertHelper.getAlert(AlertHelper.AlertType.Recent);
                Log.d(TAG, "[fetchAlertFromServer] onRecentFetch: recentAlerts.size=" + (recentAlerts != null ? recentAlerts.size() : "null"));
                Log.d(TAG, "[fetchAlertFromServer] onRecentFetch: looking for notificationStoryName=" + notificationStoryName);
                boolean isNotifyAlert = false;
                if(recentAlerts != null) {
                    for (AlertHelper.Alert alert : recentAlerts) {
                        Log.d(TAG, "[fetchAlertFromServer] onRecentFetch: checking alert.storyId=" + alert.getStoryId());
                        if (TextUtils.equals(alert.getStoryId(), notificationStoryName)){
                            Log.d(TAG, "[fetchAlertFromServer] onRecentFetch: MATCH FOUND → sending notification");
                            sendFetchAlertSuccessNotification(title, desc, alert);
                            isNotifyAlert = true;
                            // Schedule 24-hour reminder for scam alerts (skip for regional alerts)
                            if (alert.getStoryId() != null && !alert.getStoryId().startsWith("regional_alert_")) {
                                // The detection time comes from preferences, where handleIntent
                                // saved it just before the fetch.
                                scheduleScamNotificationReminder(title, desc, alert, SharedPrefHelper.getLastScamDetectedTime());
                            } else {
                                Log.d(TAG, "[RegionalAlert] Skipping scheduleScamNotificationReminder for regional alert: " + alert.getStoryId());
                            }
                            break;
                        }
                    } // end of for
                }
                if(!isNotifyAlert) {
                    Log.w(TAG, "[fetchAlertFromServer] onRecentFetch: NO MATCH → notification NOT sent. notificationStoryName=" + notificationStoryName);
                }
            } // end of onRecentFetch

            @Override
            protected void onFailed() {
                Log.e(TAG, "[fetchAlertFromServer] onFailed: API failed, notification NOT sent");
                // Calling super keeps whatever failure handling AlertHelper.OnFetch provides; no
                // notification is posted.
                super.onFailed();
            }
        });
    }

    /**
     * Marks that a new scam alert arrived and posts a notification that opens MainActivity with
     * the alert attached. The id key is the story name plus the current time in milliseconds,
     * which is new on each call, so every alert gets its own notification and request code rather
     * than replacing an earlier one.
     */
    public static void sendFetchAlertSuccessNotification(String title, String desc, AlertHelper.Alert alert) {
        // Set flag to indicate new scam alert received
        SharedPrefHelper.setIsNewScamAlertReceived(true);
        Log.d(TAG, "New scam alert received - set flag to true");
        
        Intent mainIntent = new Intent(Global.sharedContext, MainActivity.class);
        // SINGLE_TOP, NEW_TASK and CLEAR_TASK together discard the app's current task and start
        // MainActivity fresh as its root.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM",
                "com.pelsavio.callblock.activity.MainActivity.FROM_REMOTE");
        mainIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM", alert);
        
        Intent alertIntent = new Intent(Global.sharedContext, ScamAlertActivityNew.class);
        alertIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM", alert);

        // Only MainActivity is placed in the stack; the alert travels as its EXTRA_ITEM extra.
        Intent[] intents = new Intent[1];
        intents[0] = mainIntent;

        int id = getNotificationId((alert.getStoryName() + new Date().getTime()));
        PendingIntent pendingIntent;
        if(VersionUtils.isAndroidS())
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, id, intents, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getActivities(Global.sharedContext, id, intents, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Utils.sendLocalNotification(
                id,
                title,
                desc,
                pendingIntent
        );
    }

    /**
     * Stores the alert with RegionalAlertHelper before notifying, then opens SplashActivity in a
     * cleared task carrying the alert, the day count and a regional-alert origin marker. As in
     * sendFetchAlertSuccessNotification, the id key is the story name plus the current time, so
     * each call posts a separate notification.
     */
    public static void sendRegionalAlertNotification(String title, String desc, AlertHelper.Alert alert, int durationDay) {
        Log.i(TAG, "[RegionalAlert] sendRegionalAlertNotification called");
        Log.d(TAG, "[RegionalAlert] Parameters - title: " + title + ", desc: " + desc + ", day: " + durationDay);
        Log.d(TAG, "[RegionalAlert] Alert object - storyId: " + alert.getStoryId() + ", storyName: " + alert.getStoryName());

        // Add regional alert to storage before sending notification
        Log.d(TAG, "[RegionalAlert] Calling RegionalAlertHelper.addRegionalAlert()");
        RegionalAlertHelper.addRegionalAlert(alert);
        Log.d(TAG, "[RegionalAlert] RegionalAlertHelper.addRegionalAlert() completed");

        Intent mainIntent = new Intent(Global.sharedContext, SplashActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("com.pelsavio.callblock.activity.MainActivity.NOTIFICATION_FROM", "From_Regional_Alert_Notification");
        mainIntent.putExtra("EXTRA_REGIONAL_ALERT_DAY", durationDay);
        mainIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_ITEM", alert);

        int id = getNotificationId((alert.getStoryName() + new Date().getTime()));
        PendingIntent pendingIntent;
        if(VersionUtils.isAndroidS())
            pendingIntent = PendingIntent.getActivity(Global.sharedContext, id, mainIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            pendingIntent = PendingIntent.getActivity(Global.sharedContext, id, mainIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Log.d(TAG, "[RegionalAlert] Sending local notification with ID: " + id);
        Utils.sendLocalNotification(
                id,
                title,
                desc,
                pendingIntent
        );
        Log.d(TAG, "[RegionalAlert] sendRegionalAlertNotification completed");
    }

    /**
     * Returns the id already assigned to a key, or assigns the next one. With an empty map, the
     * first key gets 1, a second distinct key gets 2, and asking again for the first key returns
     * 1. Keys that embed the current time always take the assigning path.
     */
    public static int getNotificationId(String storyId) {
        int ret = 0;
        if(notifications != null && !notifications.isEmpty() && notifications.get(storyId) != null && notifications.get(storyId) != 0){
            ret = notifications.get(storyId);
        }
        else{
            ret = notifications.size() + 1;
            notifications.put(storyId, ret);
        }
        Log.d(TAG, "getNotificationId storyId " + storyId + " id " + ret);
        return ret;
    }

    /**
     * Keeps trying until the runnable can run. It gets the current token, saves it, and registers
     * it with the runnable as the success callback. A failed registration restarts the whole cycle
     * at once with a fresh token request, while a failed or empty token fetch retries after 5
     * seconds. If an app id is already stored, registration succeeds immediately and the runnable
     * runs right away.
     */
    public static void waitToken(Runnable runnable){
        Log.d(TAG, "waitToken");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            String token = task.getResult();
                            SharedPrefHelper.setFirebaseToken(token);
                            Log.d(TAG, "onComplete: new Token got");
                            // If server registration fails, request the token again
                            sendRegistrationToServer(token, runnable, new Runnable() {
                                @Override
                                public void run() {
                                    waitToken(runnable);
                                }
                            });
                            // The return skips the delayed retry below, which is only for a failed
                            // token fetch.
                            return;
                        } else {
                            Exception e = task.getException();
                            if (e != null) {
                                Log.e(TAG, "waitToken failed: " + e.getMessage(), e);
                            } else {
                                Log.e(TAG, "waitToken failed: task completed but result is null");
                            }
                        }
                        // Schedule retry after a delay
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                waitToken(runnable);
                            }
                        }, 5000); // 5 seconds delay
                    }
                });
    }

    /**
     * Replaces any pending scam reminder with one that fires 24 hours later through
     * ScamNotificationReminderWorker. At most one scam reminder is pending at a time, because all
     * work tagged scam_reminder is cancelled before the new one is enqueued. The reminder text is
     * chosen from the alert's stage.
     */
    private static void scheduleScamNotificationReminder(String title, String message, AlertHelper.Alert alert, long scamDetectedTime) {
        Log.d(TAG, "[ScamReminder] Scheduling 24-hour reminder for scam notification");

        // Cancel any existing reminder work first
        WorkManager.getInstance(Global.sharedContext).cancelAllWorkByTag("scam_reminder");

        // Create reminder notification content using dedicated 2nd reminder strings
        String reminderTitle, reminderMessage;
        AlertHelper.Alert.Stage alertStage = alert.getStage();

        // Use different content based on alert level for 2nd reminders
        switch (alertStage) {
            case Early:
                reminderTitle = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_title_early);
                reminderMessage = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_message_early);
                break;
            case Middle:
                reminderTitle = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_title_middle);
                reminderMessage = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_message_middle);
                break;
            case Trap:
                reminderTitle = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_title_trap);
                reminderMessage = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_message_trap);
                break;
            default:
                reminderTitle = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_title_early);
                reminderMessage = Global.sharedContext.getString(R.string.scam_alert_2nd_reminder_message_early);
                break;
        }

        Log.d(TAG, "[ScamReminder] Alert level: " + alertStage + ", using reminder title: " + reminderTitle);

        // The worker receives the stage-specific text, the story id and the original detection
        // time as input data.
        Data reminderData = new Data.Builder()
                .putString("title", reminderTitle)
                .putString("message", reminderMessage)
                .putString("storyId", alert.getStoryId())
                .putLong("scamDetectedTime", scamDetectedTime)
                .build();

        // Unlike the member reminder, this delay does not depend on the build type.
        TimeUnit timeUnit = TimeUnit.HOURS;
        Log.d(TAG, "[ScamReminder] Release build detected - using 24 hours delay");

        OneTimeWorkRequest reminderWork = new OneTimeWorkRequest.Builder(ScamNotificationReminderWorker.class)
                .setInitialDelay(24, timeUnit)
                .setInputData(reminderData)
                .addTag("scam_reminder")
                .build();

        WorkManager.getInstance(Global.sharedContext).enqueue(reminderWork);
        Log.d(TAG, "[ScamReminder] 24-hour reminder task scheduled successfully");
    }


    /**
     * Drops the push unless both the profile id and the story id are non-empty. Name and level may
     * be null and are passed on as they are, with this service as the context, to
     * ScamIntentFromMemberService.enqueueWork.
     */
    private void handleScamIntentFromMemberPush(String profileId, String profileName, String storyName, String level) {
        Log.d(TAG, "handleScamIntentFromMemberPush: profileId=" + profileId + ", profileName=" + profileName + 
                ", storyName=" + storyName + ", level=" + level);
        
        if (TextUtils.isEmpty(profileId) || TextUtils.isEmpty(storyName)) {
            Log.e(TAG, "handleScamIntentFromMemberPush: Missing required parameters");
            return;
        }

        // Enqueue work to ScamIntentFromMemberService
        Log.d(TAG, "handleScamIntentFromMemberPush: Enqueuing work to ScamIntentFromMemberService");
        ScamIntentFromMemberService.enqueueWork(this, profileId, profileName, storyName, level);
    }

    /**
     * Send first notification for member alert
     * @param profileName Member name
     * @param scamTypeName Scam type name
     * @param profileId Profile ID
     * @param storyId Story ID
     */
    private void sendMemberAlertNotification(String profileName, String scamTypeName, String profileId, String storyId) {
        // Instance wrapper that supplies this service as the context.
        sendMemberAlertNotificationStatic(this, profileName, scamTypeName, profileId, storyId);
    }

    /**
     * Static method to send member alert notification
     */
    public static void sendMemberAlertNotificationStatic(Context context, String profileName, String scamTypeName, String profileId, String storyId) {
        // Strings are resolved through Global.sharedContext, while the PendingIntent is created
        // with the given context.
        Log.d(TAG, "[MemberAlert] Sending first notification for " + profileName);
        
        String title = Global.sharedContext.getString(R.string.cc_alert_notification_title, profileName);
        
        String desc = Global.sharedContext.getString(R.string.cc_alert_notification_desc, profileName, scamTypeName);
        
        // Create intent to open the scam alert details
        Intent intent = createMemberAlertIntent(context, profileId, storyId);
        
        // The key is stable per member and story, for example member_alert_p1_s9 for profile p1
        // and story s9. A repeated alert for the same pair therefore reuses the same notification
        // id and request code: the new notification replaces the old one, and FLAG_UPDATE_CURRENT
        // refreshes the PendingIntent's extras.
        int notificationId = getNotificationId("member_alert_" + profileId + "_" + storyId);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (VersionUtils.isAndroidS()) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                flags);
        
        Utils.sendLocalNotification(notificationId, title, desc, pendingIntent);
        Log.d(TAG, "[MemberAlert] First notification sent successfully");
    }

    /**
     * Create intent for member alert page (scam alert details)
     */
    public static Intent createMemberAlertIntent(Context context, String profileId, String storyId) {
        // Picks the most specific screen available: ScamAlertActivityNew for a story found on the
        // member's profile, else the circle's main screen if a circle exists, else MainActivity.
        // Each profile's id must be non-null, since equals is called on it; a null profileId
        // simply matches nothing.
        CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(context);
        Profile profile = null;
        Story targetStory = null;
        
        // Find the profile
        for (Profile p : dataManager.getAllProfiles()) {
            if (p.getId().equals(profileId)) {
                profile = p;
                break;
            }
        }
        
        // Find the story from either recentAlerts or readAlerts
        if (profile != null) {
            // First, try to find in recentAlerts (unread)
            for (Story alert : profile.getRecentAlerts()) {
                if (alert.storyId != null && alert.storyId.equals(storyId)) {
                    targetStory = alert;
                    break;
                }
            }
            
            // If not found in recentAlerts, try to find in readAlerts
            if (targetStory == null) {
                for (Story alert : profile.getReadAlerts()) {
                    if (alert.storyId != null && alert.storyId.equals(storyId)) {
                        targetStory = alert;
                        break;
                    }
                }
            }
        }
        
        // If story found, create intent to directly open ScamAlertActivityNew
        if (targetStory != null) {
            Intent scamAlertIntent = new Intent(context, ScamAlertActivityNew.class);
            scamAlertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            scamAlertIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_STORY_OBJECT", targetStory);
            scamAlertIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PERSON_NAME", profile.getName());
            scamAlertIntent.putExtra("com.pelsavio.callblock.activity.ScamAlertActivityNew.EXTRA_PROFILE_ID", profile.getId());
            scamAlertIntent.putExtra("from_member_alert", true);
            // Save click timestamp for duplicate work check
            SharedPrefHelper.setLastMemberAlertClickedTime(System.currentTimeMillis());
            Log.d(TAG, "[MemberAlert] Intent created for ScamAlertActivityNew");
            return scamAlertIntent;
        }
        
        // Fallback to CaringCircleMainActivity if profile/story not found
        if (dataManager.hasCircle()) {
            Intent circleIntent = new Intent(context, CaringCircleMainActivity.class);
            circleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d(TAG, "[MemberAlert] Fallback to CaringCircleMainActivity (profile not found)");
            return circleIntent;
        }
        
        // Final fallback to MainActivity
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Log.d(TAG, "[MemberAlert] Fallback to MainActivity (no circle)");
        return mainIntent;
    }

    /**
     * Schedule first follow-up reminder (1 minute for debug, 24 hours for release)
     */
    private void scheduleMemberAlertReminder(String profileName, String scamTypeName, String profileId, String storyId) {
        // Instance wrapper that supplies this service as the context.
        scheduleMemberAlertReminderStatic(this, profileName, scamTypeName, profileId, storyId);
    }

    /**
     * Static method to schedule member alert reminder
     */
    public static void scheduleMemberAlertReminderStatic(Context context, String profileName, String scamTypeName, String profileId, String storyId) {
        // Cancel any existing reminder work first
        WorkManager.getInstance(context).cancelAllWorkByTag("member_alert_reminder");
        
        // Because every member_alert_reminder job is cancelled first, at most one member reminder
        // is pending across all members and stories, and an alert for another member replaces the
        // earlier reminder. originalAlertTime records the moment of scheduling.
        Data reminderData = new Data.Builder()
                .putString("profileId", profileId)
                .putString("profileName", profileName)
                .putString("scamTypeName", scamTypeName)
                .putString("storyId", storyId)
                .putLong("originalAlertTime", System.currentTimeMillis())
                .build();
        
        // Debug: Use 1 minute for testing, Release: Use 24 hours
        TimeUnit timeUnit;
        long interval;
        // The log line below prints the chosen pair, for example 1 MINUTES in a debug build or 24
        // HOURS otherwise.
        if (Utils.isDebugBuild()) {
            timeUnit = TimeUnit.MINUTES;
            interval = 1;
            Log.d(TAG, "[MemberAlert] Debug build detected - scheduling 1-minute reminder");
        } else {
            timeUnit = TimeUnit.HOURS;
            interval = 24;
            Log.d(TAG, "[MemberAlert] Release build detected - scheduling 24-hour reminder");
        }
        
        OneTimeWorkRequest reminderWor = new OneTimeWorkRequest.Builder(MemberAlertReminderWorker.class)
                .setInitialDelay(interval, timeUnit)
                .setInputData(reminderData)
                .addTag("member_alert_reminder")
                .build();
        
        WorkManager.getInstance(context).enqueue(reminderWor);
        Log.d(TAG, "[MemberAlert] Reminder task scheduled successfully with " + interval + " " + timeUnit.toString());
    }

}
