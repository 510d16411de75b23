package com.pelsavio.callblock.settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A scam-alert contact: the person told when a scam is detected. Stored by CallblockSettings and
 * synced with the server's contactList, both as objects with firstName, lastName and number.
 * Two contacts are equal when all three fields are; checked is only the list screen's selection.
 */
public class EmergencyContact {
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_NUMBER = "number";

    public String firstName;
    public String lastName;
    public String number;
    public boolean checked = false;

    public EmergencyContact(String firstName, String lastName, String number) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.number = number;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Missing keys read as "". A number stored under "phoneNumber" is read too.
     */
    public static EmergencyContact fromJson(JSONObject json) {
        String number = json.optString(KEY_NUMBER, "");
        if (number.isEmpty()) {
            number = json.optString("phoneNumber", "");
        }
        return new EmergencyContact(json.optString(KEY_FIRST_NAME, ""), json.optString(KEY_LAST_NAME, ""), number);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FIRST_NAME, firstName);
            json.put(KEY_LAST_NAME, lastName);
            json.put(KEY_NUMBER, number);
        } catch (JSONException e) {
        }
        return json;
    }

    public static JSONArray toJson(ArrayList<EmergencyContact> contacts) {
        JSONArray array = new JSONArray();
        for (EmergencyContact contact : contacts) {
            array.put(contact.toJson());
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmergencyContact)) return false;
        EmergencyContact other = (EmergencyContact) o;
        return Objects.equals(firstName, other.firstName) && Objects.equals(lastName, other.lastName)
                && Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(firstName, lastName, number);
    }
}
