/*
 * Carries one success flag, set in the constructor and read through isSuccess.
 */
package com.pelsavio.caringcircle.events;

public class CaringCircleDataUpdatedEvent {

    private boolean success;

    public CaringCircleDataUpdatedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
