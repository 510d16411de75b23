package com.pelsavio.callblock.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelsavio.callblock.activity.MainActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionBaseActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionCallblockActivity;
import com.pelsavio.callblock.activity.OnBoardPermissionWTPActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureBankInfoActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureConfirmActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureConsentActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureIntroActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureManager;
import com.pelsavio.callblock.sociofeature.SocioFeaturePersonalInfoActivity;
import com.pelsavio.callblock.sociofeature.SocioFeatureTrustedContactActivity;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.ui.CaringCircleIntroActivity;
import com.pelsavio.caringcircle.ui.CaringCircleInvitedIntroActivity;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * All state here is static and shared by the whole process. The sequence is built once and kept
 * even when resetAllFlows runs, so account or license changes made afterwards do not alter the
 * order until the process restarts.
 */
public class FlowManager {
    private static final String TAG = "FlowManager";

    // Dynamic flow sequence - configured once based on account and license conditions
    private static List<Flow> flowSequence;
    // Stores the launch payload (if any) until the flow reaches MAIN
    private static Intent pendingLaunchPayload;

    /**
     * Routing follows the order of flowSequence, not the declaration order here.
     */
    public enum Flow {
        INVITED_USER,   // Entry point for invited users (only for invited user scenario)
        SOCIO_FEATURE,  // Socio Feature (before onboarding, for certain accounts)
        ONBOARDING,     // General onboarding
        CARING_CIRCLE,  // Caring Circle feature
        MAIN            // Main user interface
    }

    /**
     * Configure flow sequence based on conditions
     *
     * Sequence: INVITED_USER -> [SOCIO_FEATURE] -> ONBOARDING -> [CARING_CIRCLE] -> MAIN
     */
    private static void configureFlowSequence() {
        // The conditions below are read only on the first call that configures the sequence; later
        // calls reuse the cached list.
        if (flowSequence != null) {
            return; // Already configured
        }

        flowSequence = new ArrayList<>();

        // Invited user entry (always in the sequence; treated as completed when there is no valid invite)
        flowSequence.add(Flow.INVITED_USER);

        // Socio Feature (only for DeviceBaseAccount + redeem flow)
        Context ctx = Global.sharedContext;
        // Both conditions must hold. If either is false, SOCIO_FEATURE is left out, and
        // getNextFlow then sends that flow straight to MAIN.
        if (SocioFeatureManager.getInstance(ctx).isSocioRedeemFlow()
                && LicenseHelper.isDeviceBaseAccount()) {
            flowSequence.add(Flow.SOCIO_FEATURE);
        }

        // General onboarding flow (always needed)
        flowSequence.add(Flow.ONBOARDING);

        // Caring Circle flow (only if the license has the feature)
        if (LicenseHelper.hasCaringCircleFeature()) {
            flowSequence.add(Flow.CARING_CIRCLE);
        }

        // Main UI (always last)
        flowSequence.add(Flow.MAIN);

        Log.d(TAG, "Flow sequence configured: " + flowSequence.toString());
    }

    /**
     * Check if a specific flow is completed
     *
     * Enhanced logic:
     * - Checks both SharedPreferences and actual permission status
     * - Integrates with OnBoardPermissionBaseActivity for permission validation
     * - Provides more granular completion checking for each flow
     * - DEBUG MODE: Returns false for all flows except SOCIO_FEATURE if force onboarding debug is enabled
     *
     * @param flow The flow to check
     * @return true if the flow is considered completed, false otherwise
     */
    private static boolean isFlowCompleted(Flow flow) {
        // DEBUG MODE: If enabled, treat all flows as incomplete to allow testing
        if (SharedPrefHelper.isForceOnboardingDebugEnabled()) {
            Log.d(TAG, "[DEBUG MODE] Force onboarding debug enabled - treating all flows as incomplete");
            // Except for SOCIO_FEATURE which also checks skip status
            switch (flow) {
                case SOCIO_FEATURE:
                    SocioFeatureManager sm = SocioFeatureManager.getInstance(Global.sharedContext);
                    // Step 99 is the value markFlowCompleted writes, so any step of 99 or above
                    // counts as done. This also holds in debug mode, so a finished or skipped
                    // Socio Feature is not shown again.
                    return sm.isSkipped() || sm.getStep() >= SocioFeatureManager.STEP_COMPLETED;
                default:
                    return false; // All other flows are considered incomplete
            }
        }

        switch (flow) {
            case INVITED_USER:
                InviteStatus inviteStatus = checkInviteStatus();
                // Expired, malformed and absent invites all count as completed, so INVITED_USER is
                // shown only for a VALID invite.
                boolean isCompleted = (inviteStatus != InviteStatus.VALID);
                Log.d(TAG, "isFlowCompleted(INVITED_USER): inviteStatus=" + inviteStatus.name() + ", isCompleted=" + isCompleted);
                return isCompleted;

            case ONBOARDING:
                // Check if intro page is done (primary flag)
                if (SharedPrefHelper.getIntroPageDone()) {
                    return true;
                }

                // Socio Feature finished (step >= 99) but onboarding has not been handed off yet
                SocioFeatureManager socioManager = SocioFeatureManager.getInstance(Global.sharedContext);
                // Reports ONBOARDING as done without writing introPageDone, so this check runs
                // again on every call until the hand-off happens.
                if (socioManager.getStep() >= SocioFeatureManager.STEP_COMPLETED
                        && !socioManager.isOnboardingHandedOff()) {
                    Log.d(TAG, "SocioFeature completed but onboarding not yet handed off - routing to MAIN");
                    return true;
                }

                // Additional check: if all permissions are already granted,
                // skip the entire onboarding flow
                if (OnBoardPermissionBaseActivity.areAllStepsDone()) {
                    Log.d(TAG, "All onboarding permissions already granted - skipping onboarding flow entirely");
                    // A completion check that writes state: once all steps are granted, later
                    // calls return at the introPageDone check above.
                    SharedPrefHelper.setIntroPageDone(true);
                    SharedPrefHelper.setOnboardingFullySkipped(true);
                    return true;
                }
                return false;

            case CARING_CIRCLE:
                // Device base accounts don't use Caring Circle
                if (LicenseHelper.isDeviceBaseAccount()) {
                    // Checked before the stored flag, so device-base accounts skip Caring Circle
                    // even when that flag is false.
                    Log.d(TAG, "Device base account - skipping Caring Circle flow");
                    return true;
                }
                // Check if caring circle flow is marked as completed
                if (SharedPrefHelper.getCaringCircleFlowCompleted()) {
                    return true;
                }
                // Additional check: if user already has a circle, skip the flow
                if (CaringCircleDataManager.getInstance(Global.sharedContext).hasCircle()) {
                    Log.d(TAG, "User already has a circle, skipping Caring Circle onboarding flow");
                    return true;
                }
                return false;

            case SOCIO_FEATURE:
                SocioFeatureManager socioMgr = SocioFeatureManager.getInstance(Global.sharedContext);
                return socioMgr.isSkipped() || socioMgr.getStep() >= SocioFeatureManager.STEP_COMPLETED;

            default:
                return false;
        }
    }

    /**
     * Get the first incomplete flow in the current sequence
     * This is useful for determining which flow to start with
     *
     * @return The first incomplete flow
     */
    private static Flow getFirstIncompleteFlow() {
        configureFlowSequence();

        // MAIN is always last and never counts as completed, so this loop returns MAIN at the
        // latest.
        for (Flow flow : flowSequence) {
            if (!isFlowCompleted(flow)) {
                Log.d(TAG, "First incomplete flow: " + flow.name());
                return flow;
            }
        }

        // If all flows appear completed, fallback to MAIN
        Log.d(TAG, "All flows completed, going to MAIN");
        return Flow.MAIN;
    }

    /**
     * Determine the next flow to navigate to.
     *
     * - Configures flow sequence if not done yet
     * - Skips already completed flows to avoid duplicate navigation
     * - Always defaults to MAIN when no more steps remain
     *
     * @param currentFlow The flow that has just been completed
     * @return The next incomplete flow, or MAIN if all following flows are done
     */
    public static Flow getNextFlow(Flow currentFlow) {
        // Ensure flow sequence is configured
        configureFlowSequence();

        Log.d(TAG, "getNextFlow() called with currentFlow: " + currentFlow.name());
        Log.d(TAG, "Current flowSequence: " + flowSequence.toString());

        // A flow left out of the sequence gives -1. For example, passing CARING_CIRCLE when the
        // license lacks the feature jumps straight to MAIN, and any later flows are not checked.
        int currentIndex = flowSequence.indexOf(currentFlow);
        if (currentIndex == -1) {
            Log.e(TAG, "Current flow not found in sequence: " + currentFlow.name());
            Log.e(TAG, "Defaulting to MAIN");
            return Flow.MAIN;
        }

        Log.d(TAG, "Current flow index: " + currentIndex);

        // Iterate downstream of the sequence to find the next flow that is not completed
        for (int i = currentIndex + 1; i < flowSequence.size(); i++) {
            Flow nextFlow = flowSequence.get(i);
            boolean isCompleted = isFlowCompleted(nextFlow);
            Log.d(TAG, "Checking flow at index " + i + ": " + nextFlow.name() + ", isCompleted: " + isCompleted);
            if (!isCompleted) {
                Log.d(TAG, "Next incomplete flow after " + currentFlow.name() + ": " + nextFlow.name());
                return nextFlow;
            }
        }

        // If all subsequent flows are completed, we have reached the end
        Log.d(TAG, "No more incomplete flows after " + currentFlow.name() + ", going to MAIN");
        return Flow.MAIN;
    }

    /**
     * Instantiate an intent for the given flow
     *
     * - Returns the appropriate activity intent for each flow
     * - All flow intents have NEW_TASK + CLEAR_TOP
     * - Special extra: `skipCompletedItem` for onboarding activities
     *
     * @param context Context for creating the intent
     * @param flow    Target flow
     * @return Intent for the specified flow
     */
    private static Intent createIntentForFlow(Context context, Flow flow) {
        Intent intent;
        switch (flow) {
            case INVITED_USER:
                // An invited user's entry point is the invited-intro screen.
                intent = new Intent(context, CaringCircleInvitedIntroActivity.class);
                break;

            case ONBOARDING:
                // Determine based on Callblock support
                if (Utils.supportCallblock()) {
                    intent = new Intent(context, OnBoardPermissionCallblockActivity.class);
                } else {
                    intent = new Intent(context, OnBoardPermissionWTPActivity.class);
                }
                // Ask onboarding to skip steps already completed
                intent.putExtra("skipCompletedItem", true);
                break;

            case CARING_CIRCLE:
                intent = new Intent(context, CaringCircleIntroActivity.class);
                break;

            case SOCIO_FEATURE:
                intent = createSocioFeatureIntent(context);
                break;

            case MAIN:
                intent = new Intent(context, MainActivity.class);
                break;

            default:
                // MAIN is the default fallback
                intent = new Intent(context, MainActivity.class);
                break;
        }

        // Start in a new task and clear activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Create the correct Intent for SocioFeature based on the persisted step.
     * Resumes at the user's current page so partial progress isn't lost.
     */
    private static Intent createSocioFeatureIntent(Context context) {
        // Resumes at the page for the stored step. Steps 2 and 3 share one page, and 98 opens the
        // confirm page. Any other value, including 0 or 99 and above, opens the intro.
        int step = SocioFeatureManager.getInstance(context).getStep();
        switch (step) {
            case SocioFeatureManager.STEP_CONSENT:
                return new Intent(context, SocioFeatureConsentActivity.class);
            case SocioFeatureManager.STEP_PERSONAL_INFO:
            case SocioFeatureManager.STEP_OTP:
                return new Intent(context, SocioFeaturePersonalInfoActivity.class);
            case SocioFeatureManager.STEP_TRUSTED_CONTACT:
                return new Intent(context, SocioFeatureTrustedContactActivity.class);
            case SocioFeatureManager.STEP_BANK_INFO:
                return new Intent(context, SocioFeatureBankInfoActivity.class);
            case SocioFeatureManager.STEP_CONFIRM:
                return new Intent(context, SocioFeatureConfirmActivity.class);
            default:
                return new Intent(context, SocioFeatureIntroActivity.class);
        }
    }

    /**
     * Begin the flow journey starting from the first incomplete flow.
     */
    public static void startFirstIncompleteFlow(Context context) {
        startFirstIncompleteFlow(context, null);
    }

    /**
     * launchIntent may be null. In that case, and also when it carries no extras or data, an
     * earlier stored payload is left as it was.
     */
    public static void startFirstIncompleteFlow(Context context, Intent launchIntent) {
        // DEBUG MODE: Log when debug mode is active
        if (SharedPrefHelper.isForceOnboardingDebugEnabled()) {
            Log.d(TAG, "[DEBUG MODE] Force onboarding debug is ENABLED - flows will restart from beginning");
        }

        Flow startFlow = getFirstIncompleteFlow();
        Log.d(TAG, "Starting first incomplete flow: " + startFlow.name());

        // Create the intent that will open the first incomplete flow
        Intent intent = createIntentForFlow(context, startFlow);

        // Carry forward any launch payload so MAIN receives it once reached
        if (launchIntent != null && hasLaunchPayload(launchIntent)) {
            if (startFlow == Flow.MAIN) {
                copyLaunchPayload(launchIntent, intent);
                // Clears any earlier stored payload so it is not delivered again on a later
                // arrival at MAIN.
                pendingLaunchPayload = null;
                Log.d(TAG, "Forwarded launch payload to MAIN");
            } else {
                // Copies into a fresh Intent so only extras, data and action are kept, not the
                // component or flags. It is held only in memory and is delivered only through
                // navigateToNextFlow reaching MAIN.
                pendingLaunchPayload = new Intent();
                copyLaunchPayload(launchIntent, pendingLaunchPayload);
                Log.d(TAG, "Stored launch payload until MAIN (first incomplete flow: " + startFlow.name() + ")");
            }
        }

        context.startActivity(intent);
    }

    private static boolean hasLaunchPayload(Intent intent) {
        Bundle extras = intent.getExtras();
        // An action alone does not count as a payload; extras or data are required.
        return (extras != null && !extras.isEmpty()) || intent.getData() != null;
    }

    /**
     * Copy routing-related payload from one intent to another.
     */
    private static void copyLaunchPayload(Intent source, Intent target) {
        if (source.getExtras() != null) {
            // Keys already in the target are replaced by source keys of the same name.
            target.putExtras(source.getExtras());
        }
        if (source.getData() != null) {
            target.setData(source.getData());
        }
        if (source.getAction() != null) {
            // Copied only when present, so the target's own action is otherwise kept.
            target.setAction(source.getAction());
        }
    }

    /**
     * Navigate to the next incomplete flow based on the current flow
     * This is a convenience method that combines getNextFlow() and navigation
     *
     * @param context Context for starting the next activity
     * @param currentFlow The flow that has just been completed
     */
    public static void navigateToNextFlow(Context context, Flow currentFlow) {
        Log.d(TAG, "=== navigateToNextFlow START ===");
        Log.d(TAG, "Navigating from " + currentFlow.name() + " to next flow");

        Flow nextFlow = getNextFlow(currentFlow);
        Log.d(TAG, "Determined next flow: " + nextFlow.name());

        // Create the intent for the next flow and start it
        Intent intent = createIntentForFlow(context, nextFlow);

        // Forward delayed launch payload once we finally reach MAIN
        if (nextFlow == Flow.MAIN && pendingLaunchPayload != null) {
            // Cleared after use so the payload reaches MAIN only once.
            copyLaunchPayload(pendingLaunchPayload, intent);
            pendingLaunchPayload = null;
            Log.d(TAG, "Forwarded pending launch payload to MAIN");
        }

        Log.d(TAG, "Created intent for flow: " + nextFlow.name());
        Log.d(TAG, "Intent component: " + (intent.getComponent() != null ? intent.getComponent().getClassName() : "null"));

        context.startActivity(intent);
        Log.d(TAG, "Started activity for flow: " + nextFlow.name());
        Log.d(TAG, "=== navigateToNextFlow END ===");
    }

    /**
     * Mark a flow as completed
     *
     * @param flow The flow to mark as completed
     */
    public static void markFlowCompleted(Flow flow) {
        Log.d(TAG, "Marking flow as completed: " + flow.name());

        switch (flow) {
            // Writes step 99, the value that isFlowCompleted treats as done.
            case SOCIO_FEATURE:
                SocioFeatureManager.getInstance(Global.sharedContext)
                        .setStep(SocioFeatureManager.STEP_COMPLETED);
                break;
            case ONBOARDING:
                SharedPrefHelper.setIntroPageDone(true);
                break;
            case CARING_CIRCLE:
                SharedPrefHelper.setCaringCircleFlowCompleted(true);
                break;
            // INVITED_USER and MAIN have no stored flag; invite completion comes only from the
            // stored invite data.
            default:
                break;
        }
    }

    /**
     * Reset all flow completion states
     * Useful for testing or re-running the onboarding flow
     */
    public static void resetAllFlows() {
        Log.d(TAG, "Resetting all flows");
        // Leaves the Socio Feature step, the fully-skipped flag, invite data and the cached
        // sequence unchanged, so a finished Socio Feature still counts as done.
        SharedPrefHelper.setIntroPageDone(false);
        SharedPrefHelper.setCaringCircleFlowCompleted(false);
    }

    /**
     * Check if a flow should be shown based on current conditions
     *
     * @param flow The flow to check
     * @return true if the flow should be shown, false otherwise
     */
    public static boolean shouldShowFlow(Flow flow) {
        // INVITED_USER and SOCIO_FEATURE fall to the default and always return false here,
        // whatever their state.
        switch (flow) {
            case ONBOARDING: {
                // Check if already completed - return false if completed
                boolean isCompleted = isFlowCompleted(Flow.ONBOARDING);
                return !isCompleted;
            }

            case CARING_CIRCLE: {
                // First check if the license has the Caring Circle feature
                if (!LicenseHelper.hasCaringCircleFeature()) {
                    // This checks the license, which isFlowCompleted does not, so a license
                    // without the feature hides the flow even when it is not completed.
                    return false;
                }

                // Check if user already has a circle - if yes, don't show onboarding
                if (CaringCircleDataManager.getInstance(Global.sharedContext).hasCircle()) {
                    return false;
                }

                // Check if already completed
                boolean isCompleted = isFlowCompleted(Flow.CARING_CIRCLE);
                return !isCompleted;
            }

            case MAIN:
                // MAIN flow is always available
                return true;

            default:
                return false;
        }
    }

    /**
     * Get the current flow sequence for debugging purposes
     * @return Copy of the current flow sequence
     */
    public static List<Flow> getFlowSequence() {
        configureFlowSequence();
        // Returns a copy so callers cannot alter the cached sequence.
        return new ArrayList<>(flowSequence);
    }

    /**
     * Check invite status based on business rules
     *
     * Business rules:
     * - If profileid is present: valid invite
     * - If profileid is empty but validTime exists: check if not expired
     * - If profileid is empty and validTime is null/empty: not invited
     *
     * @return InviteStatus enum indicating the current invite status
     */
    public static InviteStatus checkInviteStatus() {
        Log.d(TAG, "checkInviteStatus() called");

        String profileId = SharedPrefHelper.getCaringCircleInviteProfileId();
        Log.d(TAG, "ProfileId from SharedPreferences: " + (TextUtils.isEmpty(profileId) ? "(empty)" : profileId));

        // If profileId exists, the invite is valid
        if (!TextUtils.isEmpty(profileId)) {
            Log.d(TAG, "Invite is valid (profileId exists)");
            return InviteStatus.VALID;
        }

        // profileId is empty, check validTime
        String validTime = SharedPrefHelper.getCaringCircleInviteValidTime();
        Log.d(TAG, "ValidTime from SharedPreferences: " + (TextUtils.isEmpty(validTime) ? "(empty)" : validTime));

        // If validTime is null or empty, not invited
        if (TextUtils.isEmpty(validTime)) {
            Log.d(TAG, "No invite found (NOT_INVITED)");
            return InviteStatus.NOT_INVITED;
        }

        // validTime exists, check if it's expired
        try {
            // The stored value must be a whole number, optionally signed. Spaces, decimals or
            // overflow throw and give INVALID_FORMAT.
            long expirationTimestamp = Long.parseLong(validTime);
            long currentTimestamp = System.currentTimeMillis() / 1000L;

            // validTime is compared in seconds and counts as valid up to and including that
            // second. For example, with validTime "100": at 100 s it is VALID, and at 101 s it is
            // EXPIRED.
            if (currentTimestamp <= expirationTimestamp) {
                // Not expired, valid
                Log.d(TAG, "Invite is valid (old flow with validTime)");
                return InviteStatus.VALID;
            } else {
                // Expired
                Log.d(TAG, "Invite has expired");
                return InviteStatus.EXPIRED;
            }
        } catch (NumberFormatException e) {
            // Invalid format
            Log.e(TAG, "Invalid validTime format: " + validTime);
            return InviteStatus.INVALID_FORMAT;
        }
    }

    /**
     * Check if the user is invited to join a Caring Circle
     *
     * Business rules:
     * - User is considered invited if a profileId or a validTime is stored
     *
     * @return true if user is invited (VALID, EXPIRED, or INVALID_FORMAT), false if NOT_INVITED
     */
    public static boolean isUserInvited() {
        // Check profileId first
        String profileId = SharedPrefHelper.getCaringCircleInviteProfileId();
        // Unlike checkInviteStatus() == VALID, this is also true for expired or malformed invites.
        if (!TextUtils.isEmpty(profileId)) {
            // Has profileId, definitely invited
            return true;
        }

        // Check validTime
        String validTime = SharedPrefHelper.getCaringCircleInviteValidTime();
        return !TextUtils.isEmpty(validTime);
    }

    /**
     * Process invitation status and handle accordingly
     *
     * @param inviteStatus The invite status to handle
     */
    public static void handleInviteStatus(InviteStatus inviteStatus) {
        switch (inviteStatus) {
            case VALID:
                // Valid invite - nothing is marked as completed here
                break;

            // An unusable invite also closes the Caring Circle step, so
            // isFlowCompleted(CARING_CIRCLE) then returns true. VALID and NOT_INVITED write
            // nothing.
            case EXPIRED:
            case INVALID_FORMAT:
                // Mark the Caring Circle flow as completed
                SharedPrefHelper.setCaringCircleFlowCompleted(true);
                Log.d(TAG, "Invite " + inviteStatus.name() + " - Caring Circle flow marked as completed");
                break;

            case NOT_INVITED:
                break;
        }
    }

    /**
     * Invite status enumeration
     */
    public enum InviteStatus {
        VALID,          // profileid exists (any time) or validTime not expired
        EXPIRED,        // validTime exists and is expired
        INVALID_FORMAT, // validTime exists but format is invalid
        NOT_INVITED     // profileid is empty and validTime is empty/null
    }
}
