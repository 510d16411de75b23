/*
 * Carries one profile id, set in the constructor and read back through getProfileId.
 */
package com.pelsavio.caringcircle.events;

public class ProfileAlertsUpdatedEvent {

    private String profileId;

    public ProfileAlertsUpdatedEvent(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }
}
