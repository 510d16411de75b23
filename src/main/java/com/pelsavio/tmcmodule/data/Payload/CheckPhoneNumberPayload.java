/*
 * Builds the JSON body that reports a device's SIM country code, its phone numbers and its network
 * and SIM operator codes. The constructor stores the values, and toJSON writes them into one
 * object. Each PhoneNumber in the list becomes its own nested object through PhoneNumber.toJSON.
 * toString only renders the result of toJSON, so both always agree.
 */
package com.pelsavio.tmcmodule.data.Payload;

import com.pelsavio.tmcmodule.data.Payload.base.PhoneNumber;
import com.pelsavio.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckPhoneNumberPayload implements Payload {
    static final String TAG = CheckPhoneNumberPayload.class.getSimpleName();
    public static final String FIELD_SIM_CARD_COUNTRY_CODE = "simCardCountryCode";
    public static final String FIELD_PHONE_NUMBER = "phoneNumber";
    public static final String FIELD_NETWORK_OPERATOR = "networkOperator";
    public static final String FIELD_NETWORK_OPERATOR_NAME = "networkOperatorName";
    public static final String FIELD_SIM_OPERATOR = "simOperator";

    String simCardCountryCode = "";

    ArrayList<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();

    String networkOperator = "";
    String networkOperatorName = "";
    String simOperator = "";

    /**
     * Only the three operator strings are turned from null into empty strings. The country code
     * and the list are stored as given, and the list is kept by reference rather than copied.
     */
    public CheckPhoneNumberPayload(String simCardCountryCode, ArrayList<PhoneNumber> phoneNumbers, String networkOperator, String networkOperatorName, String simOperator) {
        this.simCardCountryCode = simCardCountryCode;
        this.phoneNumbers = phoneNumbers;
        this.networkOperator = networkOperator == null ? "" : networkOperator;
        this.networkOperatorName = networkOperatorName == null ? "" : networkOperatorName;
        this.simOperator = simOperator == null ? "" : simOperator;
    }


    public JSONObject toJSON() {
        JSONObject data = new JSONObject();
        try {
            // A null country code leaves this key out, since org.json drops a key whose value is
            // null.
            data.put(FIELD_SIM_CARD_COUNTRY_CODE, simCardCountryCode);
            JSONArray phones = new JSONArray();
            // A null list throws here, and the catch below then returns an object holding only the
            // country code.
            for (PhoneNumber phone : phoneNumbers) {
                phones.put(phone.toJSON());
            }

            // The whole array goes under the singular key phoneNumber, e.g.
            // {"phoneNumber":[{"sourcePhoneNumber":..,"type":..}]}.
            data.put(FIELD_PHONE_NUMBER, phones);

            data.put(FIELD_NETWORK_OPERATOR, networkOperator);
            data.put(FIELD_NETWORK_OPERATOR_NAME, networkOperatorName);
            data.put(FIELD_SIM_OPERATOR, simOperator);

        } catch (Exception e) {
            Log.e(TAG, "toJSON failed " + e);
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public String toString() {
        return this.toJSON().toString();
    }
}
