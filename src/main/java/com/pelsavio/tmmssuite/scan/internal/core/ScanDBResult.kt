/*
 * Holds a history id and two flags, all mutable with defaults.
 */
package com.pelsavio.tmmssuite.scan.internal.core

class ScanDBResult(var historyId: String? = null, var inTrustedList: Boolean = false, var isHigherPrivacyByAppUpgrade: Boolean = false) {}
