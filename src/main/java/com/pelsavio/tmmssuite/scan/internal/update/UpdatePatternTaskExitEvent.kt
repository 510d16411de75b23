package com.pelsavio.tmmssuite.scan.internal.update

/** Post this event to notify UpdatePatternService to exit */
class UpdatePatternTaskExitEvent
