package com.pelsavio.callblock.event;

/**
 * One Link Data Ready Event
 *
 * Event carrying the OneLink access token and source for further processing
 */
public class OneLinkDataReadyEvent {
    /**
     * OneLink access token
     */
    public final String accessToken;

    /**
     * Deep link source
     */
    public final String source;

    /**
     * Constructor
     *
     * @param accessToken OneLink access token
     * @param source Deep link source
     */
    public OneLinkDataReadyEvent(String accessToken, String source) {
        // Both values are stored as passed, with no null or empty check, and cannot change after
        // construction.
        this.accessToken = accessToken;
        this.source = source;
    }
}
