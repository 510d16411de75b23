package com.pelsavio.android.base.bus

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Tiny event bus based on coroutines.
 */
@Suppress("unused")
class TmBus2 {
    companion object {

        /**
         * The default bus instance.
         */
        @JvmStatic
        val default: TmBus2 by lazy { TmBus2() }

        /**
         * Utility func for forcing release job, it is no-op, if job is null.
         *
         * @param job [Job] to be released.
         */
        @JvmStatic
        fun release(job: Job?) {
            // Failures during cancellation are printed, never thrown to the caller.
            runCatching {
                job?.cancelChildren()
                job?.cancel()
            }
                .onFailure { it.printStackTrace() }
        }

        @JvmStatic
        fun createHoldJob(): CompletableJob = Job()
    }

    /**
     * SupervisorJob keeps one failed post or subscription from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    /**
     * With no replay or buffer, emitting waits until every current subscriber takes the event, and
     * events posted while nobody is subscribed are lost.
     */
    private val _events = MutableSharedFlow<Any>()

    /**
     * Event flow instance.
     */
    val events: SharedFlow<Any> = _events.asSharedFlow()

    suspend fun suspendPost(event: Any) {
        _events.emit(event)
    }

    /**
     * Posts the event on a coroutine launched with the given dispatcher.
     *
     * @param dispatcher The dispatcher used for emitting the event.
     * @param event The event to post.
     */
    @JvmOverloads
    fun post(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        event: Any
    ) {
        scope.launch(dispatcher) {
            suspendPost(event)
        }
    }

    /**
     * Wait for event of the exact given type.
     *
     * @param parentJob  The cancellation job.
     * @param dispatcher The thread where event callback be performed.
     * @param eventType The event type what you want.
     * @param action function invoked when event was dispatched.
     * @return the coroutine job.
     */
    @JvmOverloads
    fun <T> subscribe(
        parentJob: Job = Job(),
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        eventType: Class<T>,
        action: (T) -> Unit
    ): Job {
        // Passing parentJob makes it the parent instead of the scope's job, so cancelling
        // parentJob, not the scope, stops this subscription.
        return scope.launch(parentJob + dispatcher) {
            // Exact class match: subclasses of eventType are not delivered.
            events.filter { it.javaClass == eventType }
                .cancellable()
                .collectLatest {
                    @Suppress("UNCHECKED_CAST")
                    action.invoke(it as T)
                }
        }
    }
}
