package com.pelsavio.caringcircle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelsavio.callblock.AuthHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.caringcircle.Profile;
import com.pelsavio.caringcircle.events.CaringCircleDataUpdatedEvent;
import com.pelsavio.caringcircle.events.CaringCircleFeatureUnavailableEvent;
import com.pelsavio.caringcircle.promo.CcPromoCoordinator;
import com.pelsavio.caringcircle.promo.CcPromoLog;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.license.event.LicenseEvent;
import com.pelsavio.license.response.GetLicenseResponse;
import com.pelsavio.license.response.Response;
import com.pelsavio.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet dialog to promote Caring Circle to users.
 *
 * If user is not signed in, prompt to sign in.
 *
 * Features:
 * - Shows promotional message for Caring Circle
 * - After sign in, checks if user has Caring Circle feature
 * - If yes: proceeds with standard flow (select/create profile)
 * - If no: closes dialog
 * - Close button at top-right corner
 */
public class CaringCirclePromoteDialog extends BottomSheetDialogFragment {
    public static final String TAG = "CaringCirclePromoteDialog";
    public static final String EXTRA_FROM_PROMOTE = "from_promote_dialog";
    
    // State management
    private boolean isWaitingForSignInData = false;
    private boolean isProcessing = false;  // Track if we're in processing state
    private volatile boolean isWaitingForDataRefresh = false;  // Track if we're waiting for background data refresh
    private volatile boolean hasLatestData = false;  // Track if we have the latest data
    private boolean isRefreshingPostTransferData = false;
    private int postTransferRefreshAttempts = 0;
    private final Handler postTransferHandler = new Handler(Looper.getMainLooper());

    
    // Progress dialog
    private Dialog mProgressDialog = null;
    
    public static CaringCirclePromoteDialog newInstance() {
        return new CaringCirclePromoteDialog();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "[Lifecycle] onCreateDialog() called - Dialog being created");
        
        // Create BottomSheetDialog for bottom sheet behavior
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "[Lifecycle] onCreateView() called - Inflating dialog view");
        return inflater.inflate(R.layout.dialog_caring_circle_promote, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i(TAG, "[Lifecycle] onViewCreated() called - Setting up UI elements");

        // Close button
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            if (isProcessing) {
                Log.i(TAG, "Close button clicked but processing in progress, ignoring");
                return;
            }
            Log.i(TAG, "User clicked close button, dismissing dialog");
            dismiss();
        });

        // Setup Now button
        Button btnSetupNow = view.findViewById(R.id.btnSetupNow);
        btnSetupNow.setOnClickListener(v -> {
            if (isProcessing) {
                Log.i(TAG, "Setup button clicked but already processing, ignoring");
                return;
            }
            
            // Check sign-in status
            boolean isDeviceBaseAccount = LicenseHelper.isDeviceBaseAccount();
            
            // A device-based account is treated as not signed in. Every other account skips
            // sign-in and goes straight to the circle check.
            if (!isDeviceBaseAccount) {
                // Don't rely on cached data - check if we have fresh data
                CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(requireContext());
                
                // Check if background refresh is still in progress
                if (isWaitingForDataRefresh) {
                    Log.i(TAG, "Background data refresh still in progress, user will need to click again");
                    // Don't close dialog, let user click again after refresh completes
                    return;
                }
                
                // Check if we have the latest data
                if (hasLatestData) {
                    boolean hasCircle = dataManager.hasCircle();
                    String ownerProfileId = dataManager.getOwnerProfileId();
                    boolean hasOwner = (ownerProfileId != null && !ownerProfileId.isEmpty());
                    
                    Log.i(TAG, "Latest data available: hasCircle=" + hasCircle + ", hasOwner=" + hasOwner);
                    
                    if (hasCircle && hasOwner) {
                        // Circle already exists with owner, close dialog
                        Log.i(TAG, "Circle already exists with owner, dismissing dialog");
                        dismiss();
                        return;
                    }
                }
                
                Log.i(TAG, "User already signed in, opening next activity");
                openNextActivity();
            } else {
                Log.i(TAG, "Starting sign in flow");
                // From here until resetProcessingState, the close button and outside taps or back
                // presses cannot dismiss the dialog. The sign-in result then arrives through
                // onSignInSuccess or onSignInFailed.
                isProcessing = true;
                btnSetupNow.setEnabled(false);
                setCancelable(false);
                
                // Show progress dialog when sign-in actually starts
                showProgress();
                
                AuthHelper.performAuthorization(getActivity(), AuthHelper.RC_AUTH_FROM_CARING_CIRCLE_DIALOG);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "[Lifecycle] onStart() called - Dialog is now visible to user");
        
        // Register EventBus for license update events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "[Lifecycle] onResume() called - Dialog resumed, isProcessing=" + isProcessing + ", isWaitingForSignInData=" + isWaitingForSignInData);

        // IMPORTANT: Only start background data refresh if user hasn't clicked Setup Now yet
        // If user clicks Setup Now immediately, we don't want to wait for this refresh to complete
        if (!isProcessing && !isWaitingForSignInData && !isWaitingForDataRefresh) {
            boolean isDeviceBaseAccount = LicenseHelper.isDeviceBaseAccount();

            if (!isDeviceBaseAccount) {
                // User already signed in, auto-refresh data in background
                // But DON'T wait for completion - just start the refresh
                Log.i(TAG, "User already signed in, starting background data refresh");
                isWaitingForDataRefresh = true;
                hasLatestData = false;
                
                CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(requireContext());
                dataManager.fetchCaringCircleData(
                    requireContext(),
                    // onSuccess callback
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "Background data refresh completed successfully");
                            // The callbacks change the flags directly and do not check whether the
                            // fragment is still attached.
                            isWaitingForDataRefresh = false;
                            hasLatestData = true;
                            // Don't auto-dismiss - let user click Setup Now button
                        }
                    },
                    // onError callback
                    new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "Background data refresh failed, but allow user to continue");
                            isWaitingForDataRefresh = false;
                            hasLatestData = false;
                            // Allow user to retry
                        }
                    }
                );
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "[Lifecycle] onStop() called - Dialog is no longer visible");

        // Unregister EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Delayed retries would otherwise still fire after dismissal and keep holding this
        // fragment.
        postTransferHandler.removeCallbacksAndMessages(null);
        isRefreshingPostTransferData = false;
        postTransferRefreshAttempts = 0;
        CcPromoLog.event("dismissed", "path=D05");
        // The prompt slot is released only when a context is still available.
        if (getContext() != null) {
            CcPromoCoordinator.get(getContext()).releasePromptSlot();
        }
        Log.i(TAG, "[Lifecycle] Dialog dismissed - onDismiss() called");

        // Reset processing state
        if (isProcessing) {
            Log.i(TAG, "Dialog dismissed while processing, cleaning up state");
            isProcessing = false;
            isWaitingForSignInData = false;
        }
        
        // Reset background refresh state
        if (isWaitingForDataRefresh) {
            Log.i(TAG, "Dialog dismissed while background refresh in progress, resetting flags");
            isWaitingForDataRefresh = false;
            hasLatestData = false;
        }
    }
    
    /**
     * Called by MainActivity when sign-in succeeds
     * This method is public so it can be called directly from MainActivity
     */
    public void onSignInSuccess() {
        CcPromoLog.event("sign-in-success", "path=D01 isProcessing=" + isProcessing
                + " isWaiting=" + isWaitingForSignInData);
        Log.i(TAG, "onSignInSuccess: Sign in completed successfully (called by MainActivity), isProcessing=" + isProcessing + ", isWaitingForSignInData=" + isWaitingForSignInData);

        // Only process if we're in the processing state and not already waiting
        if (isProcessing && !isWaitingForSignInData) {
            // Mark that we're waiting for data fetch after sign in
            Log.i(TAG, "Marking as waiting for Caring Circle data fetch");
            isWaitingForSignInData = true;
            // For first Sign In via this dialog, the progress is shown when "Set up now" is clicked
        } else {
            Log.i(TAG, "Unexpected state: isProcessing=" + isProcessing + ", isWaitingForSignInData=" + isWaitingForSignInData);
        }
    }
    
    /**
     * Called by MainActivity when sign-in fails or is cancelled
     * This method is public so it can be called directly from MainActivity
     */
    public void onSignInFailed() {
        CcPromoLog.event("sign-in-failed", "path=D02");
        Log.i(TAG, "onSignInFailed: Sign in failed or cancelled (called by MainActivity), isProcessing=" + isProcessing);

        // ALWAYS dismiss progress when we receive sign-in result, regardless of isProcessing
        // This ensures progress is hidden even if state is inconsistent
        dismissProgress();

        if (isProcessing) {
            Log.i(TAG, "Resetting processing state after sign in failure");
            resetProcessingState();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleDataUpdated(CaringCircleDataUpdatedEvent event) {
        Log.i(TAG, "onCaringCircleDataUpdated: success=" + event.isSuccess() + ", isWaitingForSignInData=" + isWaitingForSignInData + ", processRestore=" + LicenseState.processRestore);

        // Only handle this event if we're actually waiting for sign in data
        // This prevents processing events from background refreshes
        if (!isWaitingForSignInData) {
            Log.i(TAG, "Skipping CaringCircleDataUpdatedEvent (not waiting for sign in data)");
            return;
        }

        if (event.isSuccess()) {
            // Verify license is valid and not trial
            boolean isValidLicense = LicenseState.isValidLicense() && !LicenseState.isTrialLicense();
            boolean hasCaringCircleFeature = LicenseHelper.hasCaringCircleFeature();
            int maxSeats = LicenseHelper.getMaxSeats();

            Log.i(TAG, "License check: isValidLicense=" + isValidLicense
                + ", hasCaringCircleFeature=" + hasCaringCircleFeature
                + ", maxSeats=" + maxSeats);

            // A success event that arrives before the transferred license is eligible, with 1 or
            // fewer seats, is ignored. The flow stays open and waits for a later event.
            if (!isValidLicense || !hasCaringCircleFeature || maxSeats <= 1) {
                // This is an intermediate state (e.g., success but license not yet transferred)
                // Don't dismiss the dialog, wait for the actual IAP license transfer
                Log.i(TAG, "Received success event but license doesn't meet CC requirements (intermediate state), waiting for IAP license transfer");
                return;
            }

            // Setup is held back while a restore is running. A later FULL license event re-posts a
            // success event once it ends.
            if (LicenseState.processRestore) {
                Log.i(TAG, "License transfer is still running; defer CC setup until restore completes");
                return;
            }

            refreshPostTransferLicenseAndCircleData();
            return;
            
        } else {
            // Failed to fetch Caring Circle data
            // IMPORTANT: If processRestore is true, this is an intermediate state
            // Don't dismiss the dialog, wait for the actual IAP license transfer
            if (LicenseState.processRestore) {
                Log.i(TAG, "Received failed event during license transfer (processRestore=true), ignoring as intermediate state");
                return;
            }

            // Check if we have Caring Circle feature
            boolean hasCaringCircleFeature = LicenseHelper.hasCaringCircleFeature();

            if (!hasCaringCircleFeature && isWaitingForSignInData) {
                // We just signed in but IAP license transfer hasn't started yet
                // Wait for the transfer to start
                Log.i(TAG, "Received failed event after sign-in but before transfer (processRestore=false, isWaitingForSignInData=true), waiting for transfer to start");
                return;
            }

            // processRestore is false, this is the final state after transfer
            Log.i(TAG, "Received failed event after license transfer completed (processRestore=false), processing as final state");

            isWaitingForSignInData = false;
            
            // Dismiss progress dialog
            dismissProgress();
            
            Log.i(TAG, "hasCaringCircleFeature=" + hasCaringCircleFeature);
            
            if (!hasCaringCircleFeature) {
                Log.i(TAG, "No Caring Circle feature after sign in (final state), dismissing dialog");
                resetProcessingState();
                dismiss();
            } else {
                // Failed to fetch data due to network/server error, but user has feature
                // Show error message and dismiss dialog
                Log.e(TAG, "Failed to fetch Caring Circle data after sign in (network error), showing error toast and dismissing dialog");
                Toast.makeText(
                    requireContext(),
                    R.string.send_message_error_network,
                    Toast.LENGTH_SHORT
                ).show();
                resetProcessingState();
                dismiss();
            }
        }
    }

    /**
     * Fetches the license again after a transfer and, once it is eligible for
     * Caring Circle setup, refreshes the circle data before continuing.
     */
    private void refreshPostTransferLicenseAndCircleData() {
        // Re-entry guard: only one license check runs at a time, and it runs only while the
        // sign-in flow still waits and the fragment is attached. Every exit path of the callback
        // below must clear isRefreshingPostTransferData, or later rechecks are blocked for good.
        if (isRefreshingPostTransferData || !isWaitingForSignInData || !isAdded()) {
            return;
        }
        isRefreshingPostTransferData = true;
        // The context is captured here so the callback below can still use it after one of its own
        // isAdded checks.
        Context appContext = requireContext();
        Log.i(TAG, "Refreshing license and CC data after transfer before continuing setup");
        LicenseHelper.getInstance().getLicenseFresh(response -> {
            if (!isAdded() || !isWaitingForSignInData) {
                isRefreshingPostTransferData = false;
                return;
            }
            // A response of another type, or one carrying an error text, counts as a failed
            // attempt and goes through the bounded retry path.
            if (!(response instanceof GetLicenseResponse)
                    || !TextUtils.isEmpty(((GetLicenseResponse) response).getError())) {
                retryPostTransferRefresh();
                return;
            }

            boolean freshReady = ((GetLicenseResponse) response).isPaidAndActive();
            boolean processRestoreClear = !LicenseState.processRestore;
            boolean accountClear = !LicenseHelper.isDeviceBaseAccount();
            boolean transferredToCurrentAccount = LicenseHelper.isLicenseTransferredToCurrentAccount();
            boolean responseHasCaringCircle = ((GetLicenseResponse) response).hasCaringCircleFeature();
            boolean responseIsFamily = ((GetLicenseResponse) response).getMaxSeats() > 1;
            boolean cacheHasCaringCircle = LicenseHelper.hasCaringCircleFeature();
            boolean cacheIsFamily = LicenseHelper.getMaxSeats() > 1;
            // Setup continues only when the fresh server response and the cached LicenseHelper
            // state agree. Both must be paid, active, have Caring Circle and have more than one
            // seat. Also, no restore may be running, the account must not be device based, and the
            // license must be moved to this account. A single false value, such as a response with
            // 1 seat, makes this another retry.
            boolean ready = freshReady && processRestoreClear && accountClear
                    && transferredToCurrentAccount && responseHasCaringCircle
                    && responseIsFamily && cacheHasCaringCircle && cacheIsFamily;

            CcPromoLog.event("setup-gate", "ready=" + ready
                    + " paidActive=" + freshReady
                    + " noRestore=" + processRestoreClear
                    + " notDeviceBase=" + accountClear
                    + " transferred=" + transferredToCurrentAccount
                    + " respCC=" + responseHasCaringCircle
                    + " respSeats=" + responseIsFamily
                    + " cacheCC=" + cacheHasCaringCircle
                    + " cacheSeats=" + cacheIsFamily);
            if (!ready) {
                Log.w(TAG, "Post-transfer license is not eligible for CC setup yet; retrying authoritative refresh");
                retryPostTransferRefresh();
                return;
            }

            // Both callbacks may run off the main thread. finishPostTransferRefresh and
            // retryPostTransferRefresh post themselves back to the main looper.
            CaringCircleDataManager.getInstance(appContext).fetchCaringCircleData(
                    appContext,
                    () -> finishPostTransferRefresh(true),
                    this::retryPostTransferRefresh);
        });
    }

    private void retryPostTransferRefresh() {
        // This can be called from a data or license callback thread. Moving it onto the main
        // looper keeps every counter and flag change on one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postTransferHandler.post(this::retryPostTransferRefresh);
            return;
        }
        isRefreshingPostTransferData = false;
        // The counter is incremented before the check, so attempts 1 to 15 each schedule a retry
        // 1000 ms later, about 15 s in all. The 16th failure, or a detached fragment, ends the
        // flow as a failure. The counter only goes back to 0 when the flow finishes, fails or the
        // dialog is dismissed.
        if (++postTransferRefreshAttempts <= 15 && isAdded() && isWaitingForSignInData) {
            Log.w(TAG, "Post-transfer verification failed; retry "
                    + postTransferRefreshAttempts + "/15");
            postTransferHandler.postDelayed(this::refreshPostTransferLicenseAndCircleData, 1000);
            return;
        }
        // If the flow was already abandoned, for example by dismissal, nothing more is done.
        if (isWaitingForSignInData) {
            finishPostTransferRefresh(false);
        }
    }

    /** Stops the setup flow when the license transfer fails. */
    public void onLicenseTransferFailed() {
        // The caller may be on any thread; the work is reposted to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postTransferHandler.post(this::onLicenseTransferFailed);
            return;
        }
        if (!isWaitingForSignInData) {
            return;
        }
        Log.e(TAG, "License transfer failed; stopping CC setup flow");
        // Pending delayed retries are dropped so none can restart the check after the flow has
        // stopped.
        postTransferHandler.removeCallbacksAndMessages(null);
        isRefreshingPostTransferData = false;
        postTransferRefreshAttempts = 0;
        isWaitingForSignInData = false;
        dismissProgress();
        // The toast needs an attached context, but the state reset and dismiss still run when
        // detached.
        if (isAdded()) {
            Toast.makeText(requireContext(), R.string.send_message_error_network,
                    Toast.LENGTH_SHORT).show();
        }
        resetProcessingState();
        dismiss();
    }

    private void finishPostTransferRefresh(boolean success) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postTransferHandler.post(() -> finishPostTransferRefresh(success));
            return;
        }
        // This flag is cleared before the isAdded check, so a detached or abandoned flow never
        // leaves the guard stuck.
        isRefreshingPostTransferData = false;
        if (!isAdded() || !isWaitingForSignInData) {
            return;
        }

        if (!success) {
            Log.e(TAG, "Post-transfer license/CC refresh failed; showing actionable flow error");
            postTransferHandler.removeCallbacksAndMessages(null);
            postTransferRefreshAttempts = 0;
            isWaitingForSignInData = false;
            dismissProgress();
            Toast.makeText(requireContext(), R.string.send_message_error_network,
                    Toast.LENGTH_SHORT).show();
            resetProcessingState();
            dismiss();
            return;
        }

        // Only the success path reaches here. Queued retries are cancelled and the attempt counter
        // is reset before the UI moves on.
        postTransferHandler.removeCallbacksAndMessages(null);
        isWaitingForSignInData = false;
        postTransferRefreshAttempts = 0;
        dismissProgress();

        CaringCircleDataManager dataManager =
                CaringCircleDataManager.getInstance(requireContext());
        boolean hasCircle = dataManager.hasCircle();
        String ownerProfileId = dataManager.getOwnerProfileId();
        boolean hasOwner = ownerProfileId != null && !ownerProfileId.isEmpty();
        Log.i(TAG, "Post-transfer CC data: hasCircle=" + hasCircle
                + ", hasOwner=" + hasOwner
                + ", maxSeats=" + LicenseHelper.getMaxSeats());

        // An existing circle that already has an owner means there is nothing to set up, so the
        // dialog only closes.
        if (hasCircle && hasOwner) {
            CcPromoLog.event("setup-skip", "path=D04 already-has-group hasCircle=" + hasCircle
                    + " hasOwner=" + hasOwner);
            resetProcessingState();
            dismiss();
        } else {
            CcPromoLog.event("setup-open", "path=D03 hasCircle=" + hasCircle
                    + " hasOwner=" + hasOwner);
            resetProcessingState();
            openNextActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseEvent(LicenseEvent event) {
        if (!isWaitingForSignInData) {
            return;
        }
        // A non-expired FULL license event re-triggers the post-transfer check
        if (event.type == LicenseEvent.LicenseType.FULL && !event.expired
                && (!event.doRestore || !LicenseState.processRestore)) {
            Log.i(TAG, "onLicenseEvent(FULL): rechecking post-transfer license and circle data");
            // While a check is already running, this event is dropped instead of queued. The
            // running check retries on its own.
            if (!isRefreshingPostTransferData) {
                EventBus.getDefault().post(new CaringCircleDataUpdatedEvent(true));
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaringCircleFeatureUnavailable(CaringCircleFeatureUnavailableEvent event) {
        Log.i(TAG, "onCaringCircleFeatureUnavailable: isWaitingForSignInData=" + isWaitingForSignInData);
        
        // During sign-in this event is ignored because the license may change during the transfer.
        // Outside sign-in, the dialog closes.
        if (isWaitingForSignInData) {
            // Ignore this event during sign-in flow - it may be temporary
            // during license transfer process. We'll wait for onCaringCircleDataUpdated()
            // which provides the final result after data fetch completes.
            Log.i(TAG, "Caring Circle feature temporarily unavailable during sign-in flow, waiting for data fetch completion");
            return;
        }
        
        // Feature unavailable when not waiting for sign-in
        Log.i(TAG, "Caring Circle feature no longer available (not waiting for sign in)");
        isWaitingForSignInData = false;
        dismissProgress();
        
        Log.i(TAG, "Dismissing dialog due to feature unavailable");
        resetProcessingState();
        dismiss();
    }
    
    private void resetProcessingState() {
        // A no-op when not processing. Cancelability and the button are only restored by the call
        // that ends a running flow.
        if (!isProcessing) {
            return;
        }
        
        Log.i(TAG, "Resetting processing state");
        isProcessing = false;
        
        if (getView() != null) {
            Button btnSetupNow = getView().findViewById(R.id.btnSetupNow);
            if (btnSetupNow != null) {
                btnSetupNow.setEnabled(true);
            }
        }
        setCancelable(true);
    }
    
    private void openNextActivity() {
        CaringCircleDataManager dataManager = CaringCircleDataManager.getInstance(requireContext());
        
        boolean hasOtherProfiles = false;
        // Any profile of type "other" sends the user to profile selection as organizer. Otherwise
        // a new profile is created. An empty profile list leads to creation.
        for (Profile profile : dataManager.getAllProfiles()) {
            if (TextUtils.equals(profile.getType(), "other")) {
                hasOtherProfiles = true;
                break;
            }
        }

        CcPromoLog.event("setup-activity", "path=D06 hasOtherProfiles=" + hasOtherProfiles);
        Intent intent;
        if (hasOtherProfiles) {
            Log.i(TAG, "Has other profiles, opening CaringCircleSelectProfileActivity");
            intent = new Intent(requireContext(), CaringCircleSelectProfileActivity.class);
            intent.putExtra("extra_target_type", "organizer");
        } else {
            Log.i(TAG, "No other profiles, opening CaringCircleCreateProfileActivity");
            intent = new Intent(requireContext(), CaringCircleCreateProfileActivity.class);
        }
        
        startActivity(intent);
        // The dialog closes after the activity starts, which also runs onDismiss and releases the
        // prompt slot.
        dismiss();
    }
    
    /**
     * Show our own progress dialog
     */
    private void showProgress() {
        // Avoid showing duplicate progress dialogs
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Log.i(TAG, "Progress already showing, skipping");
            return;
        }
        
        if (getActivity() != null) {
            try {
                Log.i(TAG, "Showing our own progress dialog for license transfer");
                // The dialog is attached to the host activity, so it needs a live activity. It is
                // not cancelable, so the user cannot hide it during the transfer.
                mProgressDialog = new Dialog(getActivity());
                mProgressDialog.setContentView(R.layout.loading_progress);
                mProgressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } catch (Exception e) {
                Log.e(TAG, "Failed to show progress dialog: " + e.getMessage());
            }
        }
    }
    
    /**
     * Dismiss our own progress dialog
     */
    private void dismissProgress() {
        if (mProgressDialog == null) {
            Log.i(TAG, "Progress dialog not shown, skipping dismiss");
            return;
        }
        
        try {
            Log.i(TAG, "Dismissing our own progress dialog");
            mProgressDialog.dismiss();
            // The field is cleared even when dismiss throws, so a later showProgress creates a new
            // dialog and a later dismissProgress does not retry a broken one.
            mProgressDialog = null;
        } catch (Exception e) {
            Log.e(TAG, "Failed to dismiss progress dialog: " + e.getMessage());
            mProgressDialog = null;
        }
    }
}
