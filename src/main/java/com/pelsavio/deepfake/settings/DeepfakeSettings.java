/*
 * Holds static state and helpers for deepfake detection by screen recording, plus preferences for
 * the intro and the floating button. initDeepfakeLibrary sets the model name and the AES-GCM key
 * and IV. Recording then runs in order: startQuickDetect(Activity) lazily creates the HBRecorder,
 * applies its settings and asks the user for capture consent. The activity passes the consent
 * result to startScreenRecording, which picks an output location and starts recording, and
 * stopDetect ends it. The recorder and the preference file are static and shared across the
 * process.
 */
package com.pelsavio.deepfake.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.hbisoft.hbrecorder.AESGCM;
import com.hbisoft.hbrecorder.HBRecorder;
import com.hbisoft.hbrecorder.HBRecorderListener;
import com.hbisoft.hbrecorder.ModelConfig;
import com.pelsavio.callblock.R;
import com.pelsavio.deepfake.ui.DeepfakeHandlerActivity;
import com.pelsavio.tmmssuite.encrypt.TmEncrypt;
import com.pelsavio.util.Global;
import com.pelsavio.util.Log;
import com.pelsavio.util.Permission;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeepfakeSettings {
    static final String TAG = DeepfakeSettings.class.getSimpleName();

    /**
     * Request code the activity must match in its result callback before it passes the result to
     * startScreenRecording.
     */
    public static final int SCREEN_RECORD_REQUEST_CODE = 777;
    private static final String DEEPFAKE_NEED_SHOW_INTRO = "deepfake_need_show_intro";
    private static final String DEEPFAKE_SHOW_FLOATING = "deepfake_show_floating";
    private static final String DEEPFAKE_FLOATING_POSITION_Y = "deepfake_floating_position_y";
    private static final String DEEPFAKE_FLOATING_POSITION_X = "deepfake_floating_position_x";
    public static final long AUTO_STOP_TIME = 60000; // 60,000 milliseconds
    public static final String MODEL_NAME = "model_ptl.onnx.enc";
    private static ContentResolver resolver;
    private static HBRecorder hbRecorder;
    private static ContentValues contentValues;
    private static Uri mUri;

    /**
     * Initialized when the class loads, so Global.sharedContext must already be set before any
     * member of this class is used.
     */
    private static SharedPreferences pref = Global.sharedContext.getSharedPreferences("deepfake", Context.MODE_PRIVATE);

    /**
     * Kept in encrypted form and only decrypted through TmEncrypt when initDeepfakeLibrary runs.
     */
    private static final String keyBase64 = "!CRYPT!62F9F26E8FA89FA310D97D9B2E54B6346FDA1F99379707D3AE49521C439E38F42C2BD2389743BEB1F946A4E9164A47B4AFA33394365";
    private static final String ivBase64 = "!CRYPT!313109E82734B8A9DBA35D814EB7686ED3CF3618B34155C26E5753C772F";

    private static void initDeepfakeDetect() {
        // The listener only logs; recording state is read back through isBusyRecording instead.
        hbRecorder = new HBRecorder(Global.sharedContext, new HBRecorderListener() {
            @Override
            public void HBRecorderOnStart() {
                Log.e(TAG, "HBRecorderOnStart");
            }

            @Override
            public void HBRecorderOnComplete() {
                Log.e(TAG, "HBRecorderOnComplete");
            }

            @Override
            public void HBRecorderOnError(int errorCode, String reason) {
                Log.e(TAG, "HBRecorderOnError " + reason);
            }

            @Override
            public void HBRecorderOnPause() {
                Log.e(TAG, "HBRecorderOnPause");
            }

            @Override
            public void HBRecorderOnResume() {
                Log.e(TAG, "HBRecorderOnResume");
            }
        });
    }

    public static void initDeepfakeLibrary(){
        ModelConfig.setModelName(MODEL_NAME);
        // Both strings are decrypted before being handed to AESGCM, which receives the plain key
        // and IV.
        AESGCM.init(TmEncrypt.decryptStr(keyBase64), TmEncrypt.decryptStr(ivBase64));
    }

    public static boolean checkDeepfakePermission() {
        Log.d(TAG, "checkDeepfakePermission notification  : " + Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION));
        Log.d(TAG, "checkDeepfakePermission overlay : " + Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY));

        boolean result = Permission.checkPermission(Permission.REQUEST_CODE_NOTIFICATION)
                && Permission.checkPermission(Permission.REQUEST_CODE_OVERLAY);
        // On API 34 and higher the projection permission is also required; on older versions only
        // notification and overlay count.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            result = result && Permission.checkPermission(Permission.REQUEST_CODE_PROJECTION);
        }
        Log.d(TAG, "checkDeepfakePermission result : " + result);
        return result;
    }

    public static void startScreenRecording(Intent data, int resultCode) {
        // The output name is set just before starting, because it is taken from the current time
        // at that moment.
        setOutputPath();
        hbRecorder.startScreenRecording(data, resultCode);
    }

    /**
     * Records video only: audio is disabled and HD is off. The notification shown while recording
     * uses the detecting title with a blank description.
     */
    private static void quickSettings() {
        Log.d(TAG, "quickSettings");
        hbRecorder.setAudioBitrate(128000);
        hbRecorder.setAudioSamplingRate(44100);
        hbRecorder.recordHDVideo(false);
        hbRecorder.isAudioEnabled(false);
        hbRecorder.setNotificationSmallIcon(R.drawable.icon_deepfake_recording);
        hbRecorder.setNotificationTitle(Global.sharedContext.getString(R.string.deepfake_notification_detecting));
        hbRecorder.setNotificationDescription(" ");
    }

    private static void setOutputPath() {
        String filename = generateFileName();
        // From Android 10 only a file name is given and the recorder picks the location; older
        // versions write into Movies/HBRecorder, which is created first if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hbRecorder.setFileName(filename);
        } else {
            createFolder();
            hbRecorder.setOutputPath(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_MOVIES) + "/HBRecorder");
        }
    }

    private static String generateFileName() {
        // The pattern gives one name per second, so two recordings started in the same second get
        // the same name; the replace removes any spaces.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date currentTime = new Date(System.currentTimeMillis());
        return sd.format(currentTime).replace(" ", "");
    }

    private static void createFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HBRecorder");
        if (!folder.exists()) {
            // Only a successful mkdirs is logged; a failure is not reported.
            if (folder.mkdirs()) {
                android.util.Log.i("Folder ", "created");
            }
        }
    }

    public static void startQuickDetect(){
        Intent intent = new Intent(Global.sharedContext, DeepfakeHandlerActivity.class);
        // NEW_TASK is required when starting an activity from a non-Activity context; the other
        // flags keep the launch out of recents and without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Global.sharedContext.startActivity(intent);
    }

    public static void startQuickDetect(Activity activity){
        Log.d(TAG, "startQuickDetect");

        // Creates the recorder on first use; it then stays for the life of the process.
        if (hbRecorder == null)
            initDeepfakeDetect();
        // Consent is requested only when not already recording; the result returns to the activity
        // with request code SCREEN_RECORD_REQUEST_CODE.
        if (!hbRecorder.isBusyRecording()){
            // Settings are applied before each consent request, so the recorder is configured by
            // the time startScreenRecording runs.
            quickSettings();

            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The intent is null when the projection service is unavailable.
            Intent permissionIntent = mediaProjectionManager != null ? mediaProjectionManager.createScreenCaptureIntent() : null;
            activity.startActivityForResult(permissionIntent, SCREEN_RECORD_REQUEST_CODE);
        }
    }

    public static void stopDetect(){
        Log.d(TAG, "stopDetect");
        // Stops only while a recording is active, so repeated calls do nothing. It uses the
        // recorder created by startQuickDetect(Activity).
        if (hbRecorder.isBusyRecording()) {
            hbRecorder.stopScreenRecording();
        }
    }
    public static boolean isRecording(){
        // The null check lets this run before any recorder exists, in which case it returns false.
        return hbRecorder != null && hbRecorder.isBusyRecording();
    }

    public static void setNeedShowDeepfakeIntro(boolean need) {
        // apply writes to disk asynchronously, but later getters see the new value at once.
        pref.edit().putBoolean(DEEPFAKE_NEED_SHOW_INTRO, need).apply();
    }

    public static boolean getNeedShowDeepfakeIntro() {
        // Defaults to true, so the intro shows until it is explicitly turned off.
        return pref.getBoolean(DEEPFAKE_NEED_SHOW_INTRO, true);
    }

    public static boolean getShowFloatingButtonSet() {
        // Tells whether a choice has ever been stored, separately from its value, which defaults
        // to false.
        return pref.contains(DEEPFAKE_SHOW_FLOATING);
    }

    public static void setShowFloatingButton(boolean isShow) {
        pref.edit().putBoolean(DEEPFAKE_SHOW_FLOATING, isShow).apply();
    }

    public static boolean getShowFloatingButton() {
        return pref.getBoolean(DEEPFAKE_SHOW_FLOATING, false);
    }

    public static void setFloatingButtonPositionX(int value) {
        pref.edit().putInt(DEEPFAKE_FLOATING_POSITION_X, value).apply();
    }

    public static int getFloatingButtonPositionX() {
        // Both positions default to 0 when they have never been saved.
        return pref.getInt(DEEPFAKE_FLOATING_POSITION_X, 0);
    }

    public static void setFloatingButtonPositionY(int value) {
        pref.edit().putInt(DEEPFAKE_FLOATING_POSITION_Y, value).apply();
    }

    public static int getFloatingButtonPositionY() {
        return pref.getInt(DEEPFAKE_FLOATING_POSITION_Y, 0);
    }
}
