package com.pelsavio.scan

/**
 * Event: Pattern update started
 */
data class UpdatePatternStartEvent(
    val isBackground: Boolean,
    val isFirstTrigger: Boolean
)
