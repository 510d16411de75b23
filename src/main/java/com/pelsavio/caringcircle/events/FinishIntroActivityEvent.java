/*
 * A marker type with no state; its explicit empty constructor is its only member.
 */
package com.pelsavio.caringcircle.events;

public class FinishIntroActivityEvent {
    public FinishIntroActivityEvent() {
    }
}
