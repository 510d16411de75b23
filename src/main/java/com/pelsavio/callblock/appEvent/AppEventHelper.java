/*
 * Sends the ownerWeeklySafe app event to the server through TMCHelper. The normal entry point
 * checks licence and Caring Circle conditions and a 24-hour cooldown first. The debug entry point
 * skips those checks and hands the request, response and a text summary to a DebugCallback. Both
 * entry points go through putOwnerWeeklySafe, and both write the cooldown timestamp to shared
 * preferences before the request goes out.
 */
package com.pelsavio.callblock.appEvent;

import com.pelsavio.caringcircle.CaringCircleDataManager;
import com.pelsavio.license.LicenseHelper;
import com.pelsavio.license.LicenseState;
import com.pelsavio.tmcmodule.TMCHelper;
import com.pelsavio.tmcmodule.data.Response.ErrorResponse;
import com.pelsavio.tmcmodule.data.Response.Response;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;
import com.pelsavio.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class AppEventHelper {
    private static final String TAG = "AppEventHelper";

    // Cooldown: at most one ownerWeeklySafe event per 24 hours
    private static final long COOLDOWN_MS = 24L * 60 * 60 * 1000;
    private static final String API_PATH = "facade_api/v3/appEvent/weekly";
    private static final String EVENT_NAME = "ownerWeeklySafe";

    /**
     * Conditions:
     *   - LicenseHelper.hasCaringCircleFeature()
     *   - LicenseState.isValidLicense()
     *   - CaringCircle organizer   : CaringCircleDataManager.isOrganizer()
     *
     * Cooldown: ownerWeeklySafe is sent at most once per day. Calling this
     * multiple times within the cooldown window is safe — it will be a no-op.
     * On debug builds, the cooldown is skipped.
     * Sends: PUT facade_api/v3/appEvent/weekly  { "eventName": "ownerWeeklySafe" }
     */
    public static void putOwnerWeeklySafeIfNeeded() {
        putOwnerWeeklySafe(false, null);
    }

    /**
     * Debug variant: sends the event, ignoring all conditions and the cooldown.
     * Pass a callback to receive the request/response for logging.
     */
    public static void putOwnerWeeklySafeForDebug(DebugCallback callback) {
        putOwnerWeeklySafe(true, callback);
    }

    /**
     * When forceIgnoreCooldown is true, the condition checks and the cooldown test are both
     * skipped, but the timestamp is still written.
     */
    private static void putOwnerWeeklySafe(boolean forceIgnoreCooldown, DebugCallback callback) {
        if (!forceIgnoreCooldown) {
            boolean hasCaringCircle = LicenseHelper.hasCaringCircleFeature();
            boolean isValidLicense = LicenseState.isValidLicense();
            // Depends on Global.sharedContext being set before this runs.
            boolean isOrganizer = CaringCircleDataManager.getInstance(Global.sharedContext).isOrganizer();
            Log.d(TAG, "putOwnerWeeklySafe conditions — hasCaringCircleFeature=" + hasCaringCircle
                    + " isValidLicense=" + isValidLicense + " isOrganizer=" + isOrganizer);

            if (!hasCaringCircle || !isValidLicense || !isOrganizer) {
                return;
            }
        }
        long lastTimestamp = SharedPrefHelper.getLastAppEventWeeklyTimestamp();
        long now = new Date().getTime();

        // For example, if the last send was 9 hours ago, the elapsed time is 32,400,000 ms, which
        // is below 86,400,000 ms, so the event is skipped. If the clock has moved back, the
        // difference is negative and the event is also skipped.
        if (!forceIgnoreCooldown && !Utils.isDebugBuild() && (now - lastTimestamp) < COOLDOWN_MS) {
            Log.d(TAG, "putOwnerWeeklySafe skipped — within 24h cooldown (elapsed="
                    + (now - lastTimestamp) + "ms, lastTimestamp=" + lastTimestamp + ")");
            return;
        }

        // The timestamp is stored before the request is made, so a failed request still starts the
        // 24-hour window. A debug send also restarts the window for the normal path.
        SharedPrefHelper.setLastAppEventWeeklyTimestamp(now);

        JSONObject requestPayload;
        try {
            requestPayload = new JSONObject();
            requestPayload.put("eventName", EVENT_NAME);
        } catch (Exception e) {
            Log.e(TAG, "putOwnerWeeklySafe error building payload: " + e.getMessage());
            return;
        }

        String appId = com.pelsavio.tmcmodule.SharedPrefHelper.getAppId();
        String packageName = Global.sharedContext.getPackageName();
        String appVersion = com.pelsavio.tmcmodule.SharedPrefHelper.getAppVersion();
        // This header summary is only passed to the callback; the request itself is built by
        // TMCHelper.
        String requestMeta = "PUT " + API_PATH
                + "\nX-TMCAppID: " + appId
                + "\nX-TMCPackageName: " + packageName
                + "\nX-TMCAppVersion: " + appVersion
                + "\nisDeviceBase: " + LicenseHelper.isDeviceBaseAccount();
        TMCHelper.getsInstance(Global.sharedContext).putAppEventWeekly(LicenseHelper.isDeviceBaseAccount(),
                requestPayload, 1, new TMCHelper.OnCompleteHandler() {
            @Override
            public void onSuccess(Response response) {
                Log.d(TAG, "putOwnerWeeklySafe success: " + response.toString());
                if (callback != null) {
                    // The status text is fixed here rather than read from the response.
                    String meta = requestMeta + "\nStatus: HTTP 200 OK";
                    try {
                        // Pretty-printing works only if the response text parses as a JSON object.
                        // Otherwise the catch below reports the raw request and response strings.
                        String pretty = new JSONObject(response.toString()).toString(2);
                        callback.onResult(true, requestPayload.toString(2), pretty, meta);
                    } catch (Exception e) {
                        callback.onResult(true, requestPayload.toString(), response.toString(), meta);
                    }
                }
            }

            @Override
            public void onFailed(Response response) {
                Log.d(TAG, "putOwnerWeeklySafe failed: " + (response != null ? response.toString() : "null"));
                if (callback != null) {
                    String statusLine;
                    String errorBody;
                    // Only an ErrorResponse carries a code and message. A null response or any
                    // other type is reported as "unknown" with an empty JSON body.
                    if (response instanceof ErrorResponse) {
                        ErrorResponse errorResponse = (ErrorResponse) response;
                        String errorMessage = errorResponse.getErrorMessage();
                        // For example, code 403 with message "Forbidden" gives "HTTP 403
                        // Forbidden", while a null or empty message gives just "HTTP 403".
                        statusLine = "HTTP " + errorResponse.getErrorCode()
                                + (errorMessage != null && !errorMessage.isEmpty() ? " " + errorMessage : "");
                        try {
                            // With org.json, putting a null message drops the errorMessage key
                            // instead of writing null.
                            errorBody = new JSONObject()
                                    .put("errorCode", errorResponse.getErrorCode())
                                    .put("errorMessage", errorMessage)
                                    .toString(2);
                        } catch (Exception e) {
                            errorBody = "{}";
                        }
                    } else {
                        statusLine = "unknown";
                        errorBody = "{}";
                    }
                    String meta = requestMeta + "\nStatus: " + statusLine;
                    // toString(2) declares JSONException, so the compact form is the fallback.
                    try {
                        callback.onResult(false, requestPayload.toString(2), errorBody, meta);
                    } catch (Exception e) {
                        callback.onResult(false, requestPayload.toString(), errorBody, meta);
                    }
                }
            }
        });
    }

    /**
     * Receives whether the call succeeded, the request body, the response or error body, and the
     * request summary with its status line.
     */
    public interface DebugCallback {
        void onResult(boolean success, String requestBody, String responseBody, String requestMeta);
    }
}
