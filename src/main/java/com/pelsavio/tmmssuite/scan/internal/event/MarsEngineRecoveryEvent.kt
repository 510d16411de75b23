/*
 * An empty class with no members, usable only as a marker instance.
 */
package com.pelsavio.tmmssuite.scan.internal.event

class MarsEngineRecoveryEvent
