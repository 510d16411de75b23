/*
 * Holds a task's outcome as string key/value pairs and turns them into a JSON object string. The
 * error number and message come from the keyErrorNo and keyErrorMsg entries, and default to 0 and
 * empty when those are absent.
 */
package com.pelsavio.mars.marssdk.scan;

import java.util.HashMap;

import org.json.JSONObject;

public class PTaskResult {
	private HashMap<String, String> result = new HashMap<String, String>();

	public int getErrno() {
		int errno = 0;
		if (result.containsKey("keyErrorNo")) {
			// A value that is not a decimal integer makes parseInt throw NumberFormatException.
			errno = Integer.parseInt(result.get("keyErrorNo"));
		}
		return errno;
	}

	public String getErrmsg() {
        String errmsg = "";
        if (result.containsKey("keyErrorMsg")) {
            errmsg = result.get("keyErrorMsg");
        }
        return errmsg;
    }

    public HashMap<String, String> getResult() {
        return this.result;
    }

    /**
     * Keeps the caller's map itself, so later setKey calls write into it.
     */
    public void setResult(HashMap<String, String> result) {
        this.result = result;
    }

    public void setKey(String key, String value) {
        result.put(key, value);
    }

    public String getKey(String key) {
        String value = "";

        if(result.containsKey(key)) {
            value = result.get(key);
        }

        return value;
    }

    /**
     * Get Json content from the result.
     */
    public String toJson() {
        JSONObject obj = new JSONObject(result);
        return obj.toString();
    }
}
