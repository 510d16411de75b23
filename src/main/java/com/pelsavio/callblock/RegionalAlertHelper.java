/*
 * Keeps two in-memory lists of regional alerts, Recent and Read, in a static map, and mirrors them
 * into SharedPreferences as JSON arrays. The lists are filled from storage when the class is first
 * initialized. Most changes after that follow the same steps: find the entry by storyId, edit the
 * list, re-sort it with the Alert ordering, write both lists back, then post an AlertUpdateEvent
 * on the default EventBus so views can refresh. Adding puts an alert in Recent, moving shifts it
 * from Recent to Read, and removal or clearing touches both lists. Readers receive copies of a
 * list, not the stored one.
 */
package com.pelsavio.callblock;

import android.text.TextUtils;

import com.pelsavio.callblock.event.AlertUpdateEvent;
import com.pelsavio.util.Log;
import com.pelsavio.util.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegionalAlertHelper {

    private static final String TAG = RegionalAlertHelper.class.getSimpleName();

    /**
     * Both keys are put in the static block before anything else reads the map, and no method here
     * removes a key. So get for Recent or Read returns a list that is edited in place, while other
     * AlertType values map to nothing.
     */
    private static HashMap<AlertHelper.AlertType, ArrayList<AlertHelper.Alert>> sRegionalAlerts =
            new HashMap<>();

    static {
        // The lists must exist before loadRegionalAlertsFromPrefs runs, because it fetches them
        // from the map and skips a type whose list is null.
        sRegionalAlerts.put(AlertHelper.AlertType.Recent, new ArrayList<AlertHelper.Alert>());
        sRegionalAlerts.put(AlertHelper.AlertType.Read, new ArrayList<AlertHelper.Alert>());

        // Load regional alerts from SharedPreferences on class initialization
        loadRegionalAlertsFromPrefs();
    }

    /**
     * Returns a shallow copy, so callers can sort or edit their list without touching stored
     * state, though the Alert objects are shared. A type with no entry gets a new empty list.
     */
    public static ArrayList<AlertHelper.Alert> getRegionalAlerts(AlertHelper.AlertType type) {
        ArrayList<AlertHelper.Alert> alerts = sRegionalAlerts.get(type);
        return alerts != null ? new ArrayList<>(alerts) : new ArrayList<>();
    }

    public static void addRegionalAlert(AlertHelper.Alert regionalAlert) {
        Log.d(TAG, "[RegionalAlert] addRegionalAlert called");

        if (regionalAlert == null) {
            Log.e(TAG, "[RegionalAlert] regionalAlert is null, returning");
            return;
        }

        Log.d(TAG, "[RegionalAlert] Processing alert - storyId: " + regionalAlert.storyId
                + ", title: " + regionalAlert.getTitle());

        ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Recent);
        if (recentRegionalAlerts == null) {
            Log.e(TAG, "[RegionalAlert] Recent regional alerts list is null, returning");
            return;
        }

        Log.d(TAG, "[RegionalAlert] Current recent regional alerts count: " + recentRegionalAlerts.size());

        // Check if regionalAlert exists in the list
        AlertHelper.Alert oldRegionalAlert = null;
        // Matching uses TextUtils.equals on storyId, which also treats two null ids as equal; only
        // the first match is replaced.
        for (AlertHelper.Alert alert : recentRegionalAlerts) {
            if (TextUtils.equals(alert.storyId, regionalAlert.storyId)) {
                oldRegionalAlert = alert;
                Log.d(TAG, "[RegionalAlert] Found existing regional alert to replace: " + alert.storyId);
                break; // Found the first matching alert
            }
        }

        if (oldRegionalAlert != null) {
            // Replacing means re-adding a known storyId swaps in the new content instead of
            // keeping a second copy. The Read list is not searched, so the same storyId can sit in
            // both lists.
            recentRegionalAlerts.remove(oldRegionalAlert);
            Log.d(TAG, "[RegionalAlert] Removed existing regional alert: " + oldRegionalAlert.storyId);
        }

        Log.d(TAG, "[RegionalAlert] Adding regional alert to recent list");
        recentRegionalAlerts.add(regionalAlert);
        // The alert is appended and then sorted, so its position comes from the Alert ordering
        // rather than arrival order; Collections.sort requires Alert to be Comparable.
        Collections.sort(recentRegionalAlerts);
        Log.d(TAG, "[RegionalAlert] Successfully added regional alert: " + regionalAlert.storyId +
                ", title: " + regionalAlert.getTitle());
        Log.d(TAG, "[RegionalAlert] New recent regional alerts count: " + recentRegionalAlerts.size());

        // Save regional alerts to disk for persistence
        saveRegionalAlertsToPrefs();

        // Storage is written before the event is posted, so anything reacting to the event and
        // reading preferences sees the new state.
        Log.d(TAG, "[RegionalAlert] Posting AlertUpdateEvent");
        EventBus.getDefault().post(new AlertUpdateEvent());
        Log.d(TAG, "[RegionalAlert] AlertUpdateEvent posted successfully");
    }

    /**
     * Removes the first entry with this storyId from each list independently, so an alert present
     * in both lists leaves both. Storage is rewritten and an event posted only if at least one
     * list changed; an unknown id only logs.
     */
    public static void removeRegionalAlert(String alertId) {
        Log.d(TAG, "[RegionalAlert] Removing regional alert: " + alertId);

        boolean removed = false;

        // Remove from Recent list
        ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Recent);
        if (recentRegionalAlerts != null) {
            AlertHelper.Alert alertToRemove = null;
            for (AlertHelper.Alert alert : recentRegionalAlerts) {
                if (TextUtils.equals(alert.storyId, alertId)) {
                    alertToRemove = alert;
                    break;
                }
            }
            if (alertToRemove != null) {
                recentRegionalAlerts.remove(alertToRemove);
                Collections.sort(recentRegionalAlerts);
                removed = true;
                Log.d(TAG, "[RegionalAlert] Removed from Recent: " + alertId);
            }
        }

        // Remove from Read list
        ArrayList<AlertHelper.Alert> readRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Read);
        if (readRegionalAlerts != null) {
            AlertHelper.Alert alertToRemove = null;
            for (AlertHelper.Alert alert : readRegionalAlerts) {
                if (TextUtils.equals(alert.storyId, alertId)) {
                    alertToRemove = alert;
                    break;
                }
            }
            if (alertToRemove != null) {
                readRegionalAlerts.remove(alertToRemove);
                Collections.sort(readRegionalAlerts);
                removed = true;
                Log.d(TAG, "[RegionalAlert] Removed from Read: " + alertId);
            }
        }

        if (removed) {
            saveRegionalAlertsToPrefs();
            EventBus.getDefault().post(new AlertUpdateEvent());
            Log.d(TAG, "[RegionalAlert] AlertUpdateEvent posted after removal");
        } else {
            Log.d(TAG, "[RegionalAlert] Regional alert not found for removal: " + alertId);
        }
    }

    /**
     * The alert must be in Recent. If it is not, nothing changes and no event is posted, even when
     * the id is already in Read. The same object is moved, so its fields are unchanged.
     */
    public static void moveRegionalAlert2Read(String alertId) {
        Log.d(TAG, "[RegionalAlert] moveRegionalAlert2Read called with alertId: " + alertId);

        // Find alert in Recent list
        ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Recent);
        AlertHelper.Alert alertToMove = null;
        if (recentRegionalAlerts != null) {
            for (AlertHelper.Alert alert : recentRegionalAlerts) {
                if (TextUtils.equals(alert.storyId, alertId)) {
                    alertToMove = alert;
                    Log.d(TAG, "[RegionalAlert] Found regional alert in Recent: " + alertId);
                    break;
                }
            }
            if (alertToMove != null) {
                recentRegionalAlerts.remove(alertToMove);
                Collections.sort(recentRegionalAlerts);
                Log.d(TAG, "[RegionalAlert] Removed regional alert from Recent: " + alertId);
            }
        }

        if (alertToMove != null) {
            ArrayList<AlertHelper.Alert> readRegionalAlerts =
                    sRegionalAlerts.get(AlertHelper.AlertType.Read);
            if (readRegionalAlerts != null) {
                // Check if alert already exists in Read
                AlertHelper.Alert oldReadAlert = null;
                for (AlertHelper.Alert alert : readRegionalAlerts) {
                    if (TextUtils.equals(alert.storyId, alertId)) {
                        oldReadAlert = alert;
                        Log.d(TAG, "[RegionalAlert] Found existing alert in Read to replace: " + alertId);
                        break;
                    }
                }
                
                // Dropping an older Read entry first matters in this sequence: add A, move A to
                // Read, add A again to Recent, move again. Without it, Read would then hold A
                // twice.
                if (oldReadAlert != null) {
                    readRegionalAlerts.remove(oldReadAlert);
                    Log.d(TAG, "[RegionalAlert] Removed existing regional alert from Read: " + alertId);
                }
                
                readRegionalAlerts.add(alertToMove);
                Collections.sort(readRegionalAlerts);
                Log.d(TAG, "[RegionalAlert] Regional alert moved to Read successfully: " + alertId);
            }
            // Storage and the event follow any successful removal from Recent.
            saveRegionalAlertsToPrefs();
            EventBus.getDefault().post(new AlertUpdateEvent());
            Log.d(TAG, "[RegionalAlert] AlertUpdateEvent posted after moving to Read");
        } else {
            Log.w(TAG, "[RegionalAlert] Regional alert not found in Recent for moving: " + alertId);
        }
    }

    /**
     * Load regional alerts from SharedPreferences for persistence
     */
    private static void loadRegionalAlertsFromPrefs() {
        Log.d(TAG, "[RegionalAlert] loadRegionalAlertsFromPrefs called");

        // One try covers both lists. If the Recent string is not a valid JSON array, the exception
        // also skips loading Read, and both lists keep their prior contents. Clearing each list
        // first means a reload replaces content rather than appending to it.
        try {
            // Load Recent regional alerts
            String recentData = SharedPrefHelper.getRegionalAlertRecentData();
            JSONArray recentJsonArray = new JSONArray(recentData);

            ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                    sRegionalAlerts.get(AlertHelper.AlertType.Recent);
            if (recentRegionalAlerts != null) {
                recentRegionalAlerts.clear();
                for (int i = 0; i < recentJsonArray.length(); i++) {
                    JSONObject regionalObj = recentJsonArray.getJSONObject(i);
                    // Entries missing a required key come back null and are skipped, so one bad
                    // object does not stop the rest from loading.
                    AlertHelper.Alert alert = parseRegionalAlertFromJson(regionalObj);
                    if (alert != null) {
                        recentRegionalAlerts.add(alert);
                        Log.d(TAG, "[RegionalAlert] Loaded regional alert to Recent: " + alert.storyId);
                    }
                }
                Collections.sort(recentRegionalAlerts);
            }

            // Load Read regional alerts
            String readData = SharedPrefHelper.getRegionalAlertReadData();
            JSONArray readJsonArray = new JSONArray(readData);

            ArrayList<AlertHelper.Alert> readRegionalAlerts =
                    sRegionalAlerts.get(AlertHelper.AlertType.Read);
            if (readRegionalAlerts != null) {
                readRegionalAlerts.clear();
                for (int i = 0; i < readJsonArray.length(); i++) {
                    JSONObject regionalObj = readJsonArray.getJSONObject(i);
                    AlertHelper.Alert alert = parseRegionalAlertFromJson(regionalObj);
                    if (alert != null) {
                        readRegionalAlerts.add(alert);
                        Log.d(TAG, "[RegionalAlert] Loaded regional alert to Read: " + alert.storyId);
                    }
                }
                Collections.sort(readRegionalAlerts);
            }

            // These counts are of JSON entries, so they include any entry that was skipped during
            // parsing.
            Log.d(TAG, "[RegionalAlert] Loaded " + recentJsonArray.length() + " regional alerts to Recent and " + readJsonArray.length() + " to Read");
        } catch (Exception e) {
            Log.e(TAG, "[RegionalAlert] Error loading regional alerts from SharedPreferences: " + e.getMessage());
        }
    }

    /**
     * Save regional alerts to SharedPreferences for persistence
     */
    private static void saveRegionalAlertsToPrefs() {
        // Rewrites both full lists on every call, not just the changed one. An alert whose
        // conversion fails is left out of the stored array, so it is gone after the next load.
        try {
            // Save Recent regional alerts
            ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                    sRegionalAlerts.get(AlertHelper.AlertType.Recent);
            if (recentRegionalAlerts != null) {
                JSONArray recentJsonArray = new JSONArray();
                for (AlertHelper.Alert alert : recentRegionalAlerts) {
                    JSONObject regionalObj = convertRegionalAlertToJson(alert);
                    if (regionalObj != null) {
                        recentJsonArray.put(regionalObj);
                    }
                }
                SharedPrefHelper.setRegionalAlertRecentData(recentJsonArray.toString());
                Log.d(TAG, "[RegionalAlert] Saved " + recentJsonArray.length() + " regional alerts to Recent SharedPreferences");
            }

            // Save Read regional alerts
            ArrayList<AlertHelper.Alert> readRegionalAlerts =
                    sRegionalAlerts.get(AlertHelper.AlertType.Read);
            if (readRegionalAlerts != null) {
                JSONArray readJsonArray = new JSONArray();
                for (AlertHelper.Alert alert : readRegionalAlerts) {
                    JSONObject regionalObj = convertRegionalAlertToJson(alert);
                    if (regionalObj != null) {
                        readJsonArray.put(regionalObj);
                    }
                }
                SharedPrefHelper.setRegionalAlertReadData(readJsonArray.toString());
                Log.d(TAG, "[RegionalAlert] Saved " + readJsonArray.length() + " regional alerts to Read SharedPreferences");
            }
        } catch (Exception e) {
            Log.e(TAG, "[RegionalAlert] Error saving regional alerts to SharedPreferences: " + e.getMessage());
        }
    }

    /**
     * Parse regional alert from JSON object
     */
    private static AlertHelper.Alert parseRegionalAlertFromJson(JSONObject regionalObj) {
        try {
            // getString and getLong throw when a key is missing, so all six keys are required; any
            // failure returns null, which the loader treats as a skip.
            String storyId = regionalObj.getString("storyID");
            String title = regionalObj.getString("title");
            String desc = regionalObj.getString("desc");
            long timestamp = regionalObj.getLong("createTime");
            String reason = regionalObj.getString("reasons");
            String level = regionalObj.getString("level");
            
            // Convert level to stage
            AlertHelper.Alert.Stage stage = AlertHelper.Alert.Stage.None;
            // The String switch is case-sensitive: "veryearly" gives VeryEarly, while "VeryEarly"
            // or any unknown word falls to default and gives None. These strings mirror
            // convertRegionalAlertToJson, so a stage survives a save and reload.
            switch (level) {
                case "middle":
                    stage = AlertHelper.Alert.Stage.Middle;
                    break;
                case "trap":
                    stage = AlertHelper.Alert.Stage.Trap;
                    break;
                case "safe":
                    stage = AlertHelper.Alert.Stage.Safe;
                    break;
                case "early":
                    stage = AlertHelper.Alert.Stage.Early;
                    break;
                case "veryearly":
                    stage = AlertHelper.Alert.Stage.VeryEarly;
                    break;
                case "none":
                default:
                    stage = AlertHelper.Alert.Stage.None;
                    break;
            }
            
            // Only the stored fields are restored; the last two constructor arguments are always
            // new empty lists.
            return new AlertHelper.Alert(storyId, title, desc, timestamp, stage, reason, new ArrayList<String>(), new ArrayList<String>());
        } catch (Exception e) {
            Log.e(TAG, "[RegionalAlert] Error parsing regional alert from JSON: " + e.getMessage());
            return null;
        }
    }

    /**
     * Convert regional alert to JSON object
     */
    private static JSONObject convertRegionalAlertToJson(AlertHelper.Alert alert) {
        try {
            JSONObject regionalObj = new JSONObject();
            regionalObj.put("storyID", alert.storyId);
            regionalObj.put("storyName", alert.title);
            regionalObj.put("title", alert.title);
            regionalObj.put("desc", alert.desc);
            regionalObj.put("createTime", alert.timestamp);
            regionalObj.put("reasons", alert.reason);
            
            // Convert stage to level
            String level = "none";
            // Switching on a null stage throws a NullPointerException, which is caught and returns
            // null, leaving that alert out of the saved array.
            switch (alert.stage) {
                case Middle:
                    level = "middle";
                    break;
                case Trap:
                    level = "trap";
                    break;
                case Safe:
                    level = "safe";
                    break;
                case Early:
                    level = "early";
                    break;
                case VeryEarly:
                    level = "veryearly";
                    break;
                case None:
                default:
                    level = "none";
                    break;
            }
            regionalObj.put("level", level);
            
            return regionalObj;
        } catch (Exception e) {
            Log.e(TAG, "[RegionalAlert] Error converting regional alert to JSON: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes "[]" straight to storage instead of calling saveRegionalAlertsToPrefs. That matches
     * what saving two empty lists would store, and it loads back as two empty lists. The event is
     * posted even when both lists were already empty.
     */
    public static void clearAllRegionalAlerts() {
        Log.d(TAG, "[RegionalAlert] Clearing all regional alerts");
        
        ArrayList<AlertHelper.Alert> recentRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Recent);
        ArrayList<AlertHelper.Alert> readRegionalAlerts =
                sRegionalAlerts.get(AlertHelper.AlertType.Read);
        
        if (recentRegionalAlerts != null) {
            recentRegionalAlerts.clear();
        }
        if (readRegionalAlerts != null) {
            readRegionalAlerts.clear();
        }
        
        // Clear from SharedPreferences
        SharedPrefHelper.setRegionalAlertRecentData("[]");
        SharedPrefHelper.setRegionalAlertReadData("[]");
        
        // Post event to refresh UI
        EventBus.getDefault().post(new AlertUpdateEvent());
        Log.d(TAG, "[RegionalAlert] All regional alerts cleared");
    }

    /**
     * Check if there are any regional alerts in Recent
     */
    public static boolean hasRegionalAlertsInRecent() {
        // Checks the stored list directly without copying it; the result is true only when Recent
        // holds at least one alert, whatever Read contains.
        ArrayList<AlertHelper.Alert> recentRegionalAlerts = sRegionalAlerts.get(AlertHelper.AlertType.Recent);
        return recentRegionalAlerts != null && !recentRegionalAlerts.isEmpty();
    }
}
