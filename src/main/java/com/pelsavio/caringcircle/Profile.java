package com.pelsavio.caringcircle;

import com.pelsavio.tmcmodule.data.Response.base.Story;
import com.pelsavio.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile data class for Caring Circle feature
 * Represents a member profile in the family/circle
 */
public class Profile {

    // Profile IDs
    private String id;

    // Profile Name
    private String name;

    /**
     * Expected in ProfileIconHelper's 1 to 10 range. Neither the constructor nor the setter checks
     * it, and an out-of-range id makes getAvatarResource return 0.
     */
    private int avatarIconId;

    // Profile Type: 'organizer', 'member', or 'other'
    private String type;

    // Whether this is a shared/protected profile
    private boolean isDefault;

    // Alert level representing overall status
    private String alertLevel;

    // Trap alert count
    private int trapAlertCount;

    // Middle alert count
    private int middleAlertCount;

    // Member join timestamp
    private long joinTimestamp;

    /**
     * Can be true only while type is TYPE_MEMBER. Only setInvited sets it, only for members, and
     * every type conversion clears it.
     */
    private boolean invited;

    // Recent alerts (unread alerts)
    private List<Story> recentAlerts;

    // Read alerts
    private List<Story> readAlerts;

    // Protected devices for this profile
    private List<Device> devices;

    // Alert levels - see getAlertPriority() for priority

    // Profile types
    public static final String TYPE_ORGANIZER = "organizer";
    /**
     * Type checks use equals on these strings. A type outside the three, or null, makes
     * isOrganizer, isMember and isOther all false.
     */
    public static final String TYPE_MEMBER = "member";
    public static final String TYPE_OTHER = "other";

    /**
     * Constructor with all fields
     */
    public Profile(String name, int avatarIconId, String type) {
        // The type is stored as given, with no check against the three constants.
        this.id = generateId();
        this.name = name;
        this.avatarIconId = avatarIconId;
        this.type = type;
        this.isDefault = false;
        this.alertLevel = ALERT_LEVEL_SAFE;
        this.trapAlertCount = 0;
        this.middleAlertCount = 0;
        // Milliseconds, unlike the second-based alert timestamps in MockRegionalAlertHelper.
        this.joinTimestamp = System.currentTimeMillis();
        this.recentAlerts = new ArrayList<>();
        this.readAlerts = new ArrayList<>();
        this.devices = new ArrayList<>();

        // Initialize invitation status for members
        if (TYPE_MEMBER.equals(type)) {
            this.invited = false;
        }
    }

    /**
     * Create organizer profile
     */
    public static Profile createOrganizer(String name, int avatarIconId) {
        return new Profile(name, avatarIconId, TYPE_ORGANIZER);
    }

    /**
     * Create member profile
     */
    public static Profile createMember(String name, int avatarIconId) {
        return new Profile(name, avatarIconId, TYPE_MEMBER);
    }

    /**
     * Create other profile (family member not as organizer or member)
     */
    public static Profile createOther(String name, int avatarIconId) {
        return new Profile(name, avatarIconId, TYPE_OTHER);
    }

    /**
     * Generate unique ID
     */
    private String generateId() {
        // Millisecond time, an underscore, then an unpadded random 0 to 999. For example, millis
        // 1234 and random 0.0425 give "1234_42".
        return String.valueOf(System.currentTimeMillis()) + "_" +
                String.valueOf((int)(Math.random() * 1000));
    }

    // Getters and Setters

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get avatar icon ID (1-10)
     */
    public int getAvatarIconId() {
        return avatarIconId;
    }

    /**
     * Set avatar icon ID (1-10)
     */
    public void setAvatarIconId(int avatarIconId) {
        this.avatarIconId = avatarIconId;
    }

    /**
     * Get avatar drawable resource ID for UI rendering
     *
     * @param size Icon size: SIZE_40, SIZE_60, or SIZE_80
     * @return Drawable resource ID
     */
    public int getAvatarResource(int size) {
        return ProfileIconHelper.getIconResource(this.avatarIconId, size);
    }

    public String getType() {
        return type;
    }

    /**
     * Check if this is organizer profile
     */
    public boolean isOrganizer() {
        return TYPE_ORGANIZER.equals(type);
    }

    /**
     * Check if this is member profile
     */
    public boolean isMember() {
        return TYPE_MEMBER.equals(type);
    }

    /**
     * Check if this is other profile (family member not organizer or member)
     */
    public boolean isOther() {
        return TYPE_OTHER.equals(type);
    }

    /**
     * Convert profile to organizer type
     */
    public void convertToOrganizer() {
        // Converting to the type a profile already has changes nothing.
        if (!TYPE_ORGANIZER.equals(this.type)) {
            this.type = TYPE_ORGANIZER;
            this.invited = false; // Clear invitation status when converted to organizer
        }
    }

    /**
     * Convert profile to member type
     */
    public void convertToMember() {
        // A profile that becomes a member starts uninvited, and needs setInvited(true) to be
        // invited again.
        if (!TYPE_MEMBER.equals(this.type)) {
            this.type = TYPE_MEMBER;
            this.invited = false; // Clear invitation status when converted to member
        }
    }

    /**
     * Convert profile to other type
     */
    public void convertToOther() {
        if (!TYPE_OTHER.equals(this.type)) {
            this.type = TYPE_OTHER;
            this.invited = false; // Clear invitation status when converted to other
        }
    }

    /**
     * Get invitation status (for members)
     */
    public boolean isInvited() {
        return invited;
    }

    /**
     * Set invitation status (for members)
     * Ignored if profile type is not member
     */
    public void setInvited(boolean invited) {
        if (isMember()) {
            this.invited = invited;
        }
    }

    /**
     * Check if this is a protected/default profile
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Set protected profile status
     */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Get alert level
     */
    public String getAlertLevel() {
        return alertLevel;
    }

    /**
     * Set alert level
     */
    public void setAlertLevel(String alertLevel) {
        this.alertLevel = alertLevel;
    }

    /**
     * Get trap alert count
     */
    public int getTrapAlertCount() {
        return trapAlertCount;
    }

    /**
     * Set trap alert count
     */
    public void setTrapAlertCount(int trapAlertCount) {
        this.trapAlertCount = trapAlertCount;
    }

    /**
     * Get middle alert count
     */
    public int getMiddleAlertCount() {
        return middleAlertCount;
    }

    /**
     * Set middle alert count
     */
    public void setMiddleAlertCount(int middleAlertCount) {
        this.middleAlertCount = middleAlertCount;
    }

    /**
     * Get total alert count (trap + middle), unread only
     */
    public int getTotalAlertCount() {
        // Sums the cached counters instead of scanning the lists. Values set by hand are
        // overwritten by the next setRecentAlerts or setReadAlerts.
        return trapAlertCount + middleAlertCount;
    }

    /**
     * Get total alert count including read alerts
     */
    public int getTotalAlertCountIncludingRead() {
        // Recounts from both lists on every call. Alerts whose level is null or outside Trap,
        // Middle, VeryEarly and Early are skipped.
        int count = 0;
        if (recentAlerts != null) {
            for (Story alert : recentAlerts) {
                // Uses the same level set as updateAlertCounts. Keep the two in step.
                if (alert.level == Story.Level.Trap) {
                    count++;
                } else if (alert.level == Story.Level.Middle ||
                           alert.level == Story.Level.VeryEarly ||
                           alert.level == Story.Level.Early) {
                    count++;
                }
            }
        }
        if (readAlerts != null) {
            for (Story alert : readAlerts) {
                if (alert.level == Story.Level.Trap) {
                    count++;
                } else if (alert.level == Story.Level.Middle ||
                           alert.level == Story.Level.VeryEarly ||
                           alert.level == Story.Level.Early) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Get join timestamp
     */
    public long getJoinTimestamp() {
        return joinTimestamp;
    }

    /**
     * Set join timestamp
     */
    public void setJoinTimestamp(long joinTimestamp) {
        this.joinTimestamp = joinTimestamp;
    }

    // Alert level constants
    public static final String ALERT_LEVEL_TRAP = "trap";              // Scam alerts (priority 5)
    /**
     * The strings are open values: setAlertLevel accepts anything, and an unknown string ranks 0
     * or 1 in getAlertPriority.
     */
    public static final String ALERT_LEVEL_MIDDLE = "middle";          // Safety alerts (priority 4)
    public static final String ALERT_LEVEL_NOT_PROTECTED = "not_protected"; // Not all devices fully protected (priority 3)
    public static final String ALERT_LEVEL_SAFE = "safe";              // Initial state or all devices fully protected (priority 0)
    public static final String ALERT_LEVEL_NO_DEVICE = "no_device";    // No devices registered (priority 2)

    /**
     * Get alert priority level (higher number = higher priority)
     *
     * Priority order (high to low):
     * 5 = TRAP
     * 4 = MIDDLE
     * 3 = NOT_PROTECTED
     * 2 = NO_DEVICE
     * 1 = INVITED
     * 0 = SAFE
     *
     * @return Priority value (higher = more important)
     */
    public int getAlertPriority() {
        // A null alertLevel falls through every equals check. The invited flag counts only when
        // the level is SAFE, null or unknown, so it ranks above SAFE alone.
        if (ALERT_LEVEL_TRAP.equals(alertLevel)) {
            return 5;
        }
        if (ALERT_LEVEL_MIDDLE.equals(alertLevel)) {
            return 4;
        }
        if (ALERT_LEVEL_NOT_PROTECTED.equals(alertLevel)) {
            return 3;
        }
        if (ALERT_LEVEL_NO_DEVICE.equals(alertLevel)) {
            return 2;
        }
        if (invited) {
            return 1;
        }
        return 0;
    }

    /**
     * Get recent alerts (unread)
     */
    public List<Story> getRecentAlerts() {
        return recentAlerts;
    }

    /**
     * Set recent alerts and automatically update alert level
     */
    public void setRecentAlerts(List<Story> recentAlerts) {
        // Null becomes an empty list. A non-null list is stored as passed, and later edits to it
        // are not recounted until a setter runs again.
        this.recentAlerts = recentAlerts != null ? recentAlerts : new ArrayList<>();
        // An empty list leaves alertLevel untouched, so a previous TRAP survives the clearing of
        // the alerts until setDevices recomputes it.
        updateAlertLevelFromAlerts();
        updateAlertCounts();
    }

    /**
     * Get read alerts
     */
    public List<Story> getReadAlerts() {
        return readAlerts;
    }

    /**
     * Set read alerts
     */
    public void setReadAlerts(List<Story> readAlerts) {
        // This never changes alertLevel. Its recount reads only recentAlerts and overwrites values
        // set through setTrapAlertCount or setMiddleAlertCount.
        this.readAlerts = readAlerts != null ? readAlerts : new ArrayList<>();
        updateAlertCounts();
    }

    /**
     * Update alert level based on recent alerts (unread alerts only)
     */
    private void updateAlertLevelFromAlerts() {
        if (recentAlerts == null || recentAlerts.isEmpty()) {
            // No alerts: keep the current alert level
            return;
        }

        Log.i("Profile", "updateAlertLevelFromAlerts for " + name + " with " + recentAlerts.size() + " alerts");

        // Priority: Trap > Middle (based on highest severity alert)
        boolean hasMiddle = false;
        for (Story alert : recentAlerts) {
            Log.i("Profile", "  Alert level: " + (alert.level != null ? alert.level.name() : "null") + ", title: " + alert.title);
            // The first Trap returns at once, so the alerts after it are neither logged nor
            // examined.
            if (alert.level == Story.Level.Trap) {
                this.alertLevel = ALERT_LEVEL_TRAP;
                return; // Trap takes priority
            }
            // Middle, VeryEarly and Early raise MIDDLE here. Null-level alerts go to the
            // else branch.
            if (alert.level == Story.Level.Middle || alert.level == Story.Level.VeryEarly ||
                    alert.level == Story.Level.Early) {
                hasMiddle = true;
            }
        }

        // With no Trap, Middle, VeryEarly or Early alert, a previous TRAP or MIDDLE drops to SAFE, while
        // NO_DEVICE and NOT_PROTECTED are kept.
        if (hasMiddle) {
            this.alertLevel = ALERT_LEVEL_MIDDLE;
        } else {
            if (!ALERT_LEVEL_NO_DEVICE.equals(alertLevel) &&
                !ALERT_LEVEL_NOT_PROTECTED.equals(alertLevel)) {
                // Only set to safe if not already set by device check
                this.alertLevel = ALERT_LEVEL_SAFE;
            }
        }
    }

    /**
     * Update alert counts from recent alerts
     * Only counts alerts from recentAlerts list
     */
    public void updateAlertCounts() {
        // Only recentAlerts is counted. VeryEarly and Early are added to the middle count.
        int trap = 0;
        int middle = 0;

        if (recentAlerts != null) {
            for (Story alert : recentAlerts) {
                if (alert.level == Story.Level.Trap) {
                    trap++;
                } else if (alert.level == Story.Level.Middle ||
                           alert.level == Story.Level.VeryEarly ||
                           alert.level == Story.Level.Early) {
                    middle++;
                }
            }
        }

        this.trapAlertCount = trap;
        this.middleAlertCount = middle;
    }

    /**
     * Get devices
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Set devices and automatically update alert level
     */
    public void setDevices(List<Device> devices) {
        // Null becomes an empty list, which gives NO_DEVICE unless there are unread alerts.
        this.devices = devices != null ? devices : new ArrayList<>();
        updateAlertLevelFromDevices();
    }

    /**
     * Get device count
     */
    public int getDeviceCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * Check if profile has any devices
     */
    public boolean hasDevices() {
        return getDeviceCount() > 0;
    }

    /**
     * Check if all devices are fully protected
     *
     * @return true if all devices are fully protected, false otherwise
     */
    public boolean areAllDevicesFullyProtected() {
        // An empty list counts as not fully protected, so no devices can never mean all protected.
        if (devices == null || devices.isEmpty()) {
            return false;
        }
        for (Device device : devices) {
            if (!device.isFullyProtected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if at least one device is partially protected
     *
     * @return true if at least one device is partially protected, false otherwise
     */
    public boolean hasAnyProtection() {
        // Null or empty means no protection. One partially protected device is enough for true.
        if (devices == null || devices.isEmpty()) {
            return false;
        }
        for (Device device : devices) {
            if (device.isPartiallyProtected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update alert level based on devices
     * No devices → ALERT_LEVEL_NO_DEVICE
     * All devices fully protected → ALERT_LEVEL_SAFE
     * Has devices but some not fully protected → ALERT_LEVEL_NOT_PROTECTED
     * Has alerts → handled in updateAlertLevelFromAlerts()
     */
    private void updateAlertLevelFromDevices() {
        // Don't override if already set by alerts
        if (recentAlerts != null && !recentAlerts.isEmpty()) {
            // Any unread alert, whatever its level, blocks the device check. With alerts already
            // set, setDevices stores the list but leaves alertLevel unchanged.
            return;
        }

        if (devices == null || devices.isEmpty()) {
            // No devices
            this.alertLevel = ALERT_LEVEL_NO_DEVICE;
        } else {
            if (!areAllDevicesFullyProtected()) {
                // Has devices but some not fully protected
                this.alertLevel = ALERT_LEVEL_NOT_PROTECTED;
            } else {
                // All devices fully protected
                this.alertLevel = ALERT_LEVEL_SAFE;
            }
        }
    }

}
