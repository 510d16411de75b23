package com.pelsavio.tmmssuite.scan.internal.receiver

/**
 * Realtime package event for internal use
 */
class RealtimePackageEvent(val pkgName: String)
