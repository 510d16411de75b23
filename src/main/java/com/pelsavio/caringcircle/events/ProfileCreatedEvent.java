/*
 * Bundles a profile id, a success flag and an invitation URL, each set once by the constructor and
 * readable afterwards only through getters.
 */
package com.pelsavio.caringcircle.events;

public class ProfileCreatedEvent {

    private String profileId;
    private boolean success;
    private String invitationUrl;

    public ProfileCreatedEvent(String profileId, boolean success, String invitationUrl) {
        this.profileId = profileId;
        this.success = success;
        // No null check here: a null invitation URL is stored and returned as is.
        this.invitationUrl = invitationUrl;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }
}
