/*
 * Holds a fixed table of five sample regional scam alerts and turns one row into an
 * AlertHelper.Alert for testing. initializeMockRegionalAlerts only writes a log line and creates
 * no alerts. createMockRegionalAlert picks a row by index, builds a Reason with English, Japanese
 * and Chinese text, and returns an Alert whose timestamp is set back one hour for each index step.
 */
package com.pelsavio.caringcircle;

import com.pelsavio.callblock.AlertHelper;
import com.pelsavio.tmcmodule.data.Response.base.Reason;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helper class to mock regional alerts for testing
 */
public class MockRegionalAlertHelper {

    private static final String TAG = "MockRegionalAlertHelper";

    /**
     * Initialize mock regional alerts
     * NOTE: Disabled - mock regional alerts no longer used
     */
    public static void initializeMockRegionalAlerts() {
        // Nothing is built or stored here, so calling this has no effect beyond the log line.
        Log.i(TAG, "Mock regional alerts disabled");
    }

    /**
     * Create a mock regional alert
     */
    private static AlertHelper.Alert createMockRegionalAlert(int index) {
        // Row layout: [0] alert id, [1] category, [2] title, [3] English text, [4] Japanese text,
        // [5] Chinese text.
        String[][] mockData = {
            {"regional_alert_parking_001", "PARKING_SCAM", "News: Parking fee scam",
             "This type of scam is on the rise. Tap to learn how to avoid becoming a victim.",
             "このタイプの詐欺が増加しています。タップして被害を避ける方法を学びましょう。",
             "此類型詐騙正在增加中。點擊以了解如何避免成為受害者。"},
            {"regional_alert_delivery_002", "DELIVERY_SCAM", "Alert: Fake delivery notifications",
             "Scammers are sending fake delivery notifications. Be careful of suspicious links.",
             "詐欺師が偽の配達通知を送信しています。疑わしいリンクに注意してください。",
             "詐騙者正在發送虛假的配送通知。請小心可疑連結。"},
            {"regional_alert_investment_003", "INVESTMENT_SCAM", "Warning: Investment scam surge",
             "Investment scams are increasing. Verify before investing your money.",
             "投資詐欺が増加しています。お金を投資する前に確認してください。",
             "投資詐騙正在增加。投資前請先驗證。"},
            {"regional_alert_romance_004", "ROMANCE_SCAM", "Alert: Romance scam warning",
             "Romance scams target lonely individuals. Stay cautious with online relationships.",
             "恋愛詐欺は孤独な人々を標的にしています。オンライン関係には注意してください。",
             "浪漫詐騙針對孤獨的人。對網路關係保持謹慎。"},
            {"regional_alert_government_005", "GOVERNMENT_SCAM", "Warning: Government impersonation",
             "Scammers are impersonating government officials. Verify any official requests.",
             "詐欺師が政府関係者になりすましています。公式の要求を確認してください。",
             "詐騙者正在冒充政府官員。請驗證任何官方要求。"}
        };

        // The index must not be negative, because Java's % keeps the sign and a negative remainder
        // would fall outside the array; otherwise it wraps, so index 7 picks row 2, the investment
        // alert.
        String[] data = mockData[index % mockData.length];

        // Create mock reason
        java.util.ArrayList<Reason> reasons = new java.util.ArrayList<>();
        Reason reason = new Reason();
        // Middle matches the Stage.Middle given to the Alert below.
        reason.level = Reason.Level.Middle;
        // The value is in seconds and is moved back one hour per index step: index 2 gives a time
        // 7200 seconds earlier than now.
        reason.timestamp = System.currentTimeMillis() / 1000 - (index * 3600); // Stagger by hours
        reason.word = new HashMap<>();
        // The map keys are the language codes "en", "ja" and "zh", filled from columns 3, 4 and 5
        // of the row.
        reason.word.put("en", data[3]); // description
        reason.word.put("ja", data[4]);
        reason.word.put("zh", data[5]);
        reasons.add(reason);

        // Create mock alert
        return new AlertHelper.Alert(
            data[0], // alertId
            data[2], // title
            data[3], // description (EN)
            (System.currentTimeMillis() / 1000 - (index * 3600)), // timestamp in seconds
            AlertHelper.Alert.Stage.Middle,
            data[5], // description (ZH)
            new java.util.ArrayList<>(),
            new java.util.ArrayList<>()
        );
    }

}
