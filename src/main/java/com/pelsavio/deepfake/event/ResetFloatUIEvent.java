package com.pelsavio.deepfake.event;

/**
 *  Event telling listeners to reset the floating UI.
 */
public class ResetFloatUIEvent {
}
