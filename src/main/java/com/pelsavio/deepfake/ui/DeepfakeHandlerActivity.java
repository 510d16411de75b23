/*
 * Acts on a launch at once: without a valid license it opens the purchase screen and finishes. If
 * permissions are missing, it requests the next one and stays open. Otherwise it toggles
 * detection, either starting it with this activity or stopping it and finishing.
 */
package com.pelsavio.deepfake.ui;

import android.content.Intent;
import android.os.Bundle;

import com.pelsavio.callblock.activity.BaseActivity;
import com.pelsavio.deepfake.DeepfakeManager;
import com.pelsavio.deepfake.settings.DeepfakeSettings;
import com.pelsavio.iap.ui.PurchaseActivity;
import com.pelsavio.license.LicenseState;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;

public class DeepfakeHandlerActivity extends BaseActivity{
    private static final String LOG_TAG = "DeepfakeHandlerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(LOG_TAG, "onCreate");

        if (!LicenseState.isValidLicense()) {
            Intent intent = new Intent(DeepfakeHandlerActivity.this, PurchaseActivity.class);
            intent.putExtra("com.pelsavio.iap.ui.PurchaseActivity.EXTRA_FROM", "expdeepfake");
            // The activity finishes right after this, so it does not wait for the purchase result.
            startActivityForResult(intent, 736);

            finish();
            return;
        }

        if (!DeepfakeSettings.checkDeepfakePermission()) {
            Permission.grantPermission(this, Permission.getNextPermissionRequest(Permission.Feature.Deepfake));
            // Returns without finishing, so the activity stays open while the permission request
            // runs.
            return;
        }

        if (!DeepfakeSettings.isRecording()) {
            // Detection starts with this activity passed in, and the activity is left open.
            DeepfakeManager.getInstance().startDetect(this);
        } else {
            DeepfakeManager.getInstance().stopDetect();

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(LOG_TAG, "onActivityResult " + requestCode + " " + resultCode);

        // Only an OK result for SCREEN_RECORD_REQUEST_CODE starts recording; every result still
        // ends the activity.
        if (requestCode == DeepfakeSettings.SCREEN_RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // Start screen recording
            DeepfakeSettings.startScreenRecording(data, resultCode);
        }

        super.onActivityResult(requestCode, resultCode, data);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e(LOG_TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e(LOG_TAG, "onDestroy");
    }
}
