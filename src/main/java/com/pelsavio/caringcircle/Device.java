/*
 * Holds one device's id, display name and three independent on/off flags, and derives an overall
 * protection state from those flags alone. Nothing else is stored, so every state query depends
 * only on the current flag values.
 */
package com.pelsavio.caringcircle;

public class Device {
    private String deviceId;
    private String deviceName;
    private boolean callBlockEnabled;
    private boolean smsFilterEnabled;
    private boolean wtpEnabled;

    /**
     * Starts with all three flags off, so a device built here reports isNotProtected true until a
     * setter turns a flag on.
     */
    public Device(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.callBlockEnabled = false;
        this.smsFilterEnabled = false;
        this.wtpEnabled = false;
    }

    /**
     * Sets every field directly, and every combination of the three flags is accepted.
     */
    public Device(String deviceId, String deviceName, boolean callBlockEnabled,
                  boolean smsFilterEnabled, boolean wtpEnabled) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.callBlockEnabled = callBlockEnabled;
        this.smsFilterEnabled = smsFilterEnabled;
        this.wtpEnabled = wtpEnabled;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isCallBlockEnabled() {
        return callBlockEnabled;
    }

    public void setCallBlockEnabled(boolean callBlockEnabled) {
        this.callBlockEnabled = callBlockEnabled;
    }

    public boolean isSmsFilterEnabled() {
        return smsFilterEnabled;
    }

    public void setSmsFilterEnabled(boolean smsFilterEnabled) {
        this.smsFilterEnabled = smsFilterEnabled;
    }

    public boolean isWtpEnabled() {
        return wtpEnabled;
    }

    public void setWtpEnabled(boolean wtpEnabled) {
        this.wtpEnabled = wtpEnabled;
    }

    /**
     * True only when all three flags are on.
     */
    public boolean isFullyProtected() {
        return callBlockEnabled && smsFilterEnabled && wtpEnabled;
    }

    /**
     * True when at least one flag is on, which includes the fully protected case. For example,
     * flags (true, false, false) give true here but false from isFullyProtected.
     */
    public boolean isPartiallyProtected() {
        return callBlockEnabled || smsFilterEnabled || wtpEnabled;
    }

    /**
     * Exact negation of isPartiallyProtected, so for any flag combination exactly one of these two
     * methods returns true.
     */
    public boolean isNotProtected() {
        return !callBlockEnabled && !smsFilterEnabled && !wtpEnabled;
    }
}
