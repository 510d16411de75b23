/*
 * Carries no fields, so receivers can act only on its type.
 */
package com.pelsavio.callblock.event;

public class AlertUpdateEvent {
}
