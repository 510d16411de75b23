/*
 * Pairs a profile id with a success flag; both are set in the constructor and read back only
 * through getters.
 */
package com.pelsavio.caringcircle.events;

public class ProfileDeletedEvent {

    private String profileId;
    private boolean success;

    public ProfileDeletedEvent(String profileId, boolean success) {
        this.profileId = profileId;
        this.success = success;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isSuccess() {
        return success;
    }
}
