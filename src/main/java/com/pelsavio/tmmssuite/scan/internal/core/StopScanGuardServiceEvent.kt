/*
 * Declares an empty internal class that has no state or behavior of its own.
 */
package com.pelsavio.tmmssuite.scan.internal.core

internal class StopScanGuardServiceEvent
