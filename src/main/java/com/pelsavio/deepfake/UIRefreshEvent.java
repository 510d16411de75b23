/*
 * Empty marker type whose class alone identifies the event.
 */
package com.pelsavio.deepfake;

public class UIRefreshEvent {
}
