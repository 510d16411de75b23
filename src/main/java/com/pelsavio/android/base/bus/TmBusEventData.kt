/*
 * Delivers events of one type: postEvent sends each event through a channel, and a collector
 * started at construction runs onEvent for it on the event dispatcher.
 */
package com.pelsavio.android.base.bus

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

data class TmBusEventData<T : Any>(
    val coroutineScope: CoroutineScope,
    val eventDispatcher: CoroutineDispatcher,
    var onEvent: ((T) -> Unit)?,
    val exception: ((Throwable) -> Unit)?
) {
    /**
     * With no capacity given, this is a rendezvous channel, so each send waits until the collector
     * takes the event.
     */
    private val channel: Channel<T> = Channel()

    init {
        coroutineScope.launch {
            // Each received event is delivered in its own coroutine on the event dispatcher
            channel.consumeEach {
                launch(eventDispatcher) {
                    try {
                        onEvent?.invoke(it)
                    } catch (throwable: Throwable) {
                        // When the exception callback is null, errors from onEvent are dropped.
                        exception?.invoke(throwable)
                    }
                }
            }
        }
    }

    fun postEvent(event: T) {
        if (!channel.isClosedForSend) {
            coroutineScope.launch {
                channel.send(event)
            }
        } else {
            Log.d(TAG, "Channel closed for send")
        }
    }

    fun cancel() {
        // Cleared first so that delivery coroutines already launched find no handler and deliver
        // nothing.
        onEvent = null
        channel.cancel()
    }

    companion object {
        private const val TAG = "KotlinBusEventData"
    }
}
