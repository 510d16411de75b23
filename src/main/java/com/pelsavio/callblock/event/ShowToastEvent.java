/*
 * Event holding one message string, set by its constructor; the field stays public and
 * reassignable.
 */
package com.pelsavio.callblock.event;

public class ShowToastEvent {
    public String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }
}
