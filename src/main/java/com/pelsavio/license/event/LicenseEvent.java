/*
 * Plain mutable holder for a license change: the license type plus expired, renew and restore
 * flags and a from string, all public fields set by one of three constructors.
 */
package com.pelsavio.license.event;

public class LicenseEvent {
    public boolean expired;
    public LicenseType type;
    public boolean renew;
    public String from;
    public boolean doRestore;

    /**
     * Leaves from null; all three flags start false.
     */
    public LicenseEvent(LicenseType type) {
        this.expired = false;
        this.type = type;
        this.renew = false;
        this.doRestore = false;
    }

    public LicenseEvent(LicenseType type, boolean expired, boolean renew, String from) {
        this.expired = expired;
        this.type = type;
        this.renew = renew;
        this.from = from;
        this.doRestore = false;
    }

    public LicenseEvent(LicenseType type, boolean expired, boolean renew, String from, boolean doRestore) {
        this.expired = expired;
        this.type = type;
        this.renew = renew;
        this.from = from;
        this.doRestore = doRestore;
    }

    /**
     * License tiers an event can carry.
     */
    public enum LicenseType {
        FREE,
        TRIAL,
        FULL,
    }
}
