/*
 * A marker type with no fields or methods; only its type carries meaning.
 */
package com.pelsavio.caringcircle.events;

public class CaringCircleFeatureUnavailableEvent {
}
