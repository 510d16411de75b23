/*
 * Background job that, for a given day number, first refreshes the alert list from the server and
 * posts a region-specific alert notification only if no alerts are held afterwards. doWork stops
 * early when the license is invalid. Otherwise it waits on a lock and a flag until the
 * asynchronous AlertHelper fetch calls back, then checks AlertHelper.getCurrentAlertCount.
 * sendRegionalAlertNotification picks texts by calling code and day, packs three language versions
 * of the description into a JSON array, builds an AlertHelper.Alert and passes it to
 * CustomFirebaseMessagingService. Both return points in doWork report success.
 */
package com.pelsavio.util;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.callblock.R;
import com.pelsavio.callblock.service.CustomFirebaseMessagingService;
import com.pelsavio.license.LicenseState;

import java.util.ArrayList;

public class RegionalAlertWorker extends Worker {
    private static final String TAG = "RegionalAlertWorker";
    private static final String CHANNEL_ID = "regional_alert_channel";

    public RegionalAlertWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // A missing day becomes -1, which later falls into the non-day-1 branches and so selects
        // the d14 texts.
        int day = getInputData().getInt("day", -1);
        android.util.Log.d(TAG, "[RegionalAlert] RegionalAlertWorker started for day: " + day);

        // Returning success instead of failure ends the job for an expired license rather than
        // triggering a retry.
        if (!LicenseState.isValidLicense()) {
            android.util.Log.d(TAG, "[RegionalAlert] Skip regional alert for day: " + day + " - license expired");
            return Result.success();
        }

        // 執行同步 fetch，確保抓到最新的 alert list
        final Object lock = new Object();
        // A one-element array lets the anonymous callbacks change the flag; every read and write
        // of it happens while holding lock.
        final boolean[] fetchDone = {false};

        // Success for recent alerts, success for read alerts and failure each set the flag and
        // wake the waiter, so whichever callback fires first releases the worker.
        AlertHelper.fetchAlertFromServer(new AlertHelper.OnFetch() {
            @Override
            protected void onRecentFetch() {
                synchronized (lock) {
                    fetchDone[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            protected void onReadFetch() {
                synchronized (lock) {
                    fetchDone[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            protected void onFailed() {
                synchronized (lock) {
                    fetchDone[0] = true;
                    lock.notifyAll();
                }
            }
        });

        // 等待 fetch 完成（最多等 30 秒）
        synchronized (lock) {
            // The flag check catches callbacks that ran before this block was entered, including
            // any run inside fetchAlertFromServer itself; otherwise that notifyAll would be missed
            // and the worker would sit out the full timeout.
            if (!fetchDone[0]) {
                try {
                    // wait releases lock so a callback can take it; after 30000 ms or an interrupt
                    // the code goes on with whatever alert count is currently held.
                    lock.wait(30000);
                } catch (InterruptedException e) {
                    android.util.Log.e(TAG, "[RegionalAlert] fetch interrupted: " + e.getMessage());
                }
            }
        }

        // Only a count of exactly zero triggers the regional notification; any held alert
        // suppresses it.
        int alertCount = AlertHelper.getCurrentAlertCount();
        android.util.Log.d(TAG, "[RegionalAlert] alertCount (recent+read) after fetch: " + alertCount);

        if (alertCount == 0) {
            sendRegionalAlertNotification(day);
        } else {
            android.util.Log.d(TAG, "[RegionalAlert] Skip regional alert for day: " + day);
        }

        android.util.Log.d(TAG, "[RegionalAlert] RegionalAlertWorker completed for day: " + day);
        return Result.success();
    }

    private void sendRegionalAlertNotification(int day) {
        Context context = getApplicationContext();
        android.util.Log.d(TAG, "[RegionalAlert] sendRegionalAlertNotification called with day: " + day);

        // 根據國家代碼和 day 選擇對應的通知內容和 Alert 內容
        String title;
        String message;
        String alertTitle;
        String alertDesc;
        
        // 取得 region code
        int countryCode = Utils.getCountryCode();
        String regionCode;
        if (countryCode == 886) {
            regionCode = "TW";
        } else if (countryCode == 81) {
            regionCode = "JP";
        } else {
            regionCode = "US";
        }
        android.util.Log.d(TAG, "Country code: " + countryCode + ", Region code: " + regionCode);
        
        // 先設定 default（非台灣、非日本）
        if (day == 1) {
            title = context.getString(R.string.regional_alert_notification_title_row_d1);
            message = context.getString(R.string.regional_alert_notification_message_row_d1);
            alertTitle = context.getString(R.string.regional_alert_row_d1_title);
            alertDesc = context.getString(R.string.regional_alert_row_d1_desc);
        } else {
            title = context.getString(R.string.regional_alert_notification_title_row_d14);
            message = context.getString(R.string.regional_alert_notification_message_row_d14);
            alertTitle = context.getString(R.string.regional_alert_row_d14_title);
            alertDesc = context.getString(R.string.regional_alert_row_d14_desc);
        }
        // 再根據國碼覆蓋
        if (countryCode == 886) {
            // 台灣地區
            if (day == 1) {
                title = context.getString(R.string.regional_alert_notification_title_tw_d1);
                message = context.getString(R.string.regional_alert_notification_message_tw_d1);
                alertTitle = context.getString(R.string.regional_alert_tw_d1_title);
                alertDesc = context.getString(R.string.regional_alert_tw_d1_desc);
            } else {
                title = context.getString(R.string.regional_alert_notification_title_tw_d14);
                message = context.getString(R.string.regional_alert_notification_message_tw_d14);
                alertTitle = context.getString(R.string.regional_alert_tw_d14_title);
                alertDesc = context.getString(R.string.regional_alert_tw_d14_desc);
            }
        } else if (countryCode == 81) {
            // 日本地區
            if (day == 1) {
                title = context.getString(R.string.regional_alert_notification_title_jp_d1);
                message = context.getString(R.string.regional_alert_notification_message_jp_d1);
                alertTitle = context.getString(R.string.regional_alert_jp_d1_title);
                alertDesc = context.getString(R.string.regional_alert_jp_d1_desc);
            } else {
                title = context.getString(R.string.regional_alert_notification_title_jp_d14);
                message = context.getString(R.string.regional_alert_notification_message_jp_d14);
                alertTitle = context.getString(R.string.regional_alert_jp_d14_title);
                alertDesc = context.getString(R.string.regional_alert_jp_d14_desc);
            }
        }

        // 其他地區或默認（美國等）
        // 使用通用的 row 文字

        // 為每個 alert 創建 word 物件，多語言版本
        String enDesc = (day == 1) 
            ? context.getString(R.string.regional_alert_row_d1_desc)
            : context.getString(R.string.regional_alert_row_d14_desc);
        String twDesc = (day == 1) 
            ? context.getString(R.string.regional_alert_tw_d1_desc)
            : context.getString(R.string.regional_alert_tw_d14_desc);
        String jpDesc = (day == 1) 
            ? context.getString(R.string.regional_alert_jp_d1_desc)
            : context.getString(R.string.regional_alert_jp_d14_desc);
        
        String wordMultiLang;
        // If building the JSON throws, the region's plain alertDesc is used instead, so the field
        // then holds a bare string rather than an array.
        try {
            // Result is a one-element array such as [{"word":{"en":"…","zh-TW":"…","ja-JP":"…"}}].
            org.json.JSONObject wordObj = new org.json.JSONObject();
            wordObj.put("en", enDesc);
            wordObj.put("zh-TW", twDesc);
            wordObj.put("ja-JP", jpDesc);
            
            // 創建 array 格式
            org.json.JSONObject alertObj = new org.json.JSONObject();
            alertObj.put("word", wordObj);
            org.json.JSONArray alertArray = new org.json.JSONArray();
            alertArray.put(alertObj);
            wordMultiLang = alertArray.toString();
        } catch (Exception e) {
            // 如果轉換失敗，使用原始字串
            wordMultiLang = alertDesc;
        }

        // 創建 AlertHelper.Alert 來顯示完整內容
        AlertHelper.Alert regionalAlert = new AlertHelper.Alert(
            "regional_alert_" + day,                    // storyId
            alertTitle,                                 // storyName (title)
            alertDesc,                                  // desc - 這裡放原始文字
            System.currentTimeMillis() / 1000,         // timestampSeconds
            AlertHelper.Alert.Stage.Safe,              // stage
            wordMultiLang,                             // 多語言 array 字串
            new ArrayList<>(),
            new ArrayList<>()
        );
        
        // The alert above uses the storyId regional_alert_ plus the day (for example
        // regional_alert_1), the current time in whole seconds, the Safe stage and two empty
        // lists; its title and desc are the texts chosen for the region.
        android.util.Log.d(TAG, "[RegionalAlert] Created AlertHelper.Alert object:");
        android.util.Log.d(TAG, "[RegionalAlert] - storyId: " + regionalAlert.getStoryId());
        android.util.Log.d(TAG, "[RegionalAlert] - storyName: " + regionalAlert.getStoryName());
        android.util.Log.d(TAG, "[RegionalAlert] - title: " + regionalAlert.getTitle());
        android.util.Log.d(TAG, "[RegionalAlert] - desc: " + regionalAlert.getDesc());
        android.util.Log.d(TAG, "[RegionalAlert] - stage: " + regionalAlert.getStage());
        android.util.Log.d(TAG, "[RegionalAlert] - timestamp: " + regionalAlert.getTimestampSeconds());

        android.util.Log.d(TAG, "[RegionalAlert] Calling sendRegionalAlertNotification with title: " + title + ", message: " + message);
        // title and message form the notification itself, while the Alert carries the fuller
        // content and the multi-language word data.
        CustomFirebaseMessagingService.sendRegionalAlertNotification(title, message, regionalAlert, day);
        android.util.Log.d(TAG, "[RegionalAlert] sendRegionalAlertNotification call completed for day: " + day);
    }
}
