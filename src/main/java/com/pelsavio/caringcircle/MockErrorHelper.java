/*
 * Builds JSON error bodies for simulated failures so that error handling can be tested without a
 * real server. generateErrorResponse switches on one of the six scenario ids and hands off to a
 * builder that makes one of two shapes: a nested "error" object with a string code, a message and
 * a "details" array for the two API errors, or a flat object with a numeric code and a message for
 * the HTTP and connection cases. getScenarioDescription maps the same ids to short labels, and
 * shouldReturnError answers false whatever API name it is given.
 */
package com.pelsavio.caringcircle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mock Error Response Helper
 *
 * Generates mock error responses for testing error handling scenarios.
 */
public class MockErrorHelper {

    // Available error scenarios
    public static final int API_ERROR_INVALID_HEADER = 1;
    /**
     * Ids 1 to 6 are the keys that both switches below use; any other value goes to the default
     * branch of each switch.
     */
    public static final int API_ERROR_INVALID_REQUEST = 2;
    public static final int HTTP_400_BAD_REQUEST = 3;
    public static final int HTTP_401_UNAUTHORIZED = 4;
    public static final int HTTP_500_SERVER_ERROR = 5;
    public static final int NETWORK_CONNECTION_ERROR = 6;

    /**
     * Generate error response JSON based on scenario
     *
     * @param scenario Error scenario constant
     * @return JSON string with error response
     */
    public static String generateErrorResponse(int scenario) {
        try {
            // Example: scenario 4 gives {"code":401,"message":"Unauthorized"}, while 0 or 7 gives
            // a flat code 500 with "Unknown error scenario".
            switch (scenario) {
                case API_ERROR_INVALID_HEADER:
                    return generateInvalidHeaderError();

                case API_ERROR_INVALID_REQUEST:
                    return generateInvalidRequestBodyError();

                case HTTP_400_BAD_REQUEST:
                    return generateHttpError(400, "Bad Request");

                case HTTP_401_UNAUTHORIZED:
                    return generateHttpError(401, "Unauthorized");

                case HTTP_500_SERVER_ERROR:
                    return generateHttpError(500, "Internal Server Error");

                case NETWORK_CONNECTION_ERROR:
                    return generateConnectionError();

                default:
                    return generateHttpError(500, "Unknown error scenario");
            }
        } catch (JSONException e) {
            // If a builder throws, the catch returns a fixed string in the same flat code/message
            // shape, so the caller still gets a parseable body.
            e.printStackTrace();
            return "{\"code\": 500, \"message\": \"Error generating mock error\"}";
        }
    }

    /**
     * Generate InvalidHeader error response
     */
    private static String generateInvalidHeaderError() throws JSONException {
        // Builds
        // {"error":{"code":"InvalidHeader","message":...,"details":[{"code":...,"message":...}]}};
        // the code is a string here, whereas the flat builders below use a number.
        JSONObject error = new JSONObject();

        JSONObject errorObj = new JSONObject();
        errorObj.put("code", "InvalidHeader");
        errorObj.put("message", "Invalid header format");

        JSONArray details = new JSONArray();
        JSONObject detail = new JSONObject();
        detail.put("code", "InvalidHeader");
        detail.put("message", "X-Device-Locale format is invalid (expected format: en-US)");
        details.put(detail);

        errorObj.put("details", details);
        error.put("error", errorObj);

        return error.toString();
    }

    /**
     * Generate InvalidRequestBody error response
     */
    private static String generateInvalidRequestBodyError() throws JSONException {
        JSONObject error = new JSONObject();

        JSONObject errorObj = new JSONObject();
        // The top-level code names the error type ("InvalidRequestBody"), while the detail entry
        // carries the field-level cause ("MissingField").
        errorObj.put("code", "InvalidRequestBody");
        errorObj.put("message", "please refer to the details");

        JSONArray details = new JSONArray();
        JSONObject detail = new JSONObject();
        detail.put("code", "MissingField");
        detail.put("message", "Required field 'profile_name' is missing");
        details.put(detail);

        errorObj.put("details", details);
        error.put("error", errorObj);

        return error.toString();
    }

    /**
     * Generate HTTP error response (generic)
     */
    private static String generateHttpError(int code, String message) throws JSONException {
        // The flat shape has the status number at the top level, with no "error" wrapper and no
        // details array.
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("message", message);
        return error.toString();
    }

    /**
     * Generate network connection error
     */
    private static String generateConnectionError() throws JSONException {
        JSONObject error = new JSONObject();
        // -2 is not an HTTP status, which keeps a connection failure apart from the 400, 401 and
        // 500 bodies even though all of them share the flat shape.
        error.put("code", -2);
        error.put("message", "Mock connection error - network unavailable");
        return error.toString();
    }

    /**
     * Get human-readable description for error scenario
     */
    public static String getScenarioDescription(int scenario) {
        // The cases follow the ids in generateErrorResponse, but the default here is a plain label
        // rather than a 500 body.
        switch (scenario) {
            case API_ERROR_INVALID_HEADER:
                return "API Error - InvalidHeader";
            case API_ERROR_INVALID_REQUEST:
                return "API Error - InvalidRequestBody";
            case HTTP_400_BAD_REQUEST:
                return "HTTP 400 - Bad Request";
            case HTTP_401_UNAUTHORIZED:
                return "HTTP 401 - Unauthorized";
            case HTTP_500_SERVER_ERROR:
                return "HTTP 500 - Internal Server Error";
            case NETWORK_CONNECTION_ERROR:
                return "Network Connection Error";
            default:
                return "Unknown Scenario";
        }
    }

    /**
     * Check if error should be returned for a specific API
     *
     * @param apiName Name of the API being called (unused)
     * @return Always returns false
     */
    public static boolean shouldReturnError(String apiName) {
        // The apiName argument does not change the result, so null and every other name both give
        // false.
        return false;
    }
}
