/*
 * Lets callers attach plain Kotlin callbacks to four engine events posted on the default EventBus.
 * Each register method wraps the callback in a small subscriber class whose @Subscribe method
 * unpacks the event and invokes the callback. Because of BACKGROUND thread mode, callbacks run on
 * the posting thread when that is not the main thread, and otherwise on an EventBus background
 * thread, so they never run on the main thread.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.interfaces.EngineStatusMonitorRegistrar
import com.pelsavio.tmmssuite.scan.internal.event.MarsEngineRecoveryEvent
import com.pelsavio.tmmssuite.scan.internal.event.MarsEngineStartErrorEvent
import com.pelsavio.tmmssuite.scan.internal.event.PatternUpdateFailureEvent
import com.pelsavio.tmmssuite.scan.internal.event.ScanTooLongEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object EngineStatusMonitorRegisterImpl:EngineStatusMonitorRegistrar {
    override fun registerListenScanTooLongEvent(callback: (Long) -> Unit) {
        // Each call registers a fresh subscriber object, so registering twice delivers every later
        // event to the callback twice; the same holds for the other three register methods.
        EventBus.getDefault().register(ScanTooLong(callback))
    }

    override fun registerListenPatternUpdateFailureEvent(callback: (Long) -> Unit) {
        EventBus.getDefault().register(PatternUpdateFailure(callback))
    }

    override fun registerListenStartEngineFailed(callback: (String) -> Unit) {
        EventBus.getDefault().register(StartEngineFailed(callback))
    }

    override fun registerListenonMarsEngineRecovery(callback: () -> Unit) {
        EventBus.getDefault().register(EngineRecovery(callback))
    }

    class ScanTooLong(val callback: (Long) -> Unit){
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onMessageEvent(event: ScanTooLongEvent) {
            callback(event.scanTime)
        }
    }

    class PatternUpdateFailure(val callback: (Long) -> Unit){
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onMessageEvent(event: PatternUpdateFailureEvent) {
            callback(event.resultCode)
        }
    }

    class StartEngineFailed(val callback: (String) -> Unit){
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onMessageEvent(event: MarsEngineStartErrorEvent) {
            // The callback receives the event's toString() text rather than a specific field, so
            // its content depends on how MarsEngineStartErrorEvent implements toString.
            callback(event.toString())
        }
    }

    class EngineRecovery(val callback: () -> Unit){
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        fun onMessageEvent(event: MarsEngineRecoveryEvent) {
            callback()
        }
    }

}
