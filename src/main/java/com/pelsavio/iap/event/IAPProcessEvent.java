/*
 * Empty event type with no fields; its arrival alone is the signal.
 */
package com.pelsavio.iap.event;

public class IAPProcessEvent {
}
