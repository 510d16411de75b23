/*
 * Declares callback registration for four engine events: pattern update failure and overlong scan,
 * each given a Long timestamp, engine recovery with no argument, and engine start failure with a
 * message String.
 */
package com.pelsavio.tmmssuite.scan.interfaces

interface EngineStatusMonitorRegistrar {
    fun registerListenPatternUpdateFailureEvent(callback: (timestamp: Long) -> Unit)
    fun registerListenScanTooLongEvent(callback: (timestamp: Long) -> Unit)
    fun registerListenonMarsEngineRecovery(callback: (() -> Unit))
    fun registerListenStartEngineFailed(callback: ((errroMassage: String) -> Unit))
}
