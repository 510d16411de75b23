/*
 * Routes posted objects to callbacks that are registered under a context key, which is either a
 * given string or an object's toString(). Registrations live in map, grouped by context and keyed
 * by event class. All registrations in one context share a single IO coroutine scope from
 * scopeMap, so tearing down the context cancels its pending deliveries together. post moves onto
 * the app scope, optionally waits, then calls postEvent, which may also store the event in
 * stickyEventMap so later registrations that ask for replay receive it. Context entries and scopes
 * are created on the first register and dropped by unregister.
 */
package com.pelsavio.android.base.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelsavio.coroutines.appScope
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Use default for one shared instance; separate instances keep separate registrations and sticky
 * events.
 */
class TmBus {
    /**
     * Maps a context key to its per-class registrations; each context holds at most one
     * registration per exact class.
     */
    private val map = ConcurrentHashMap<String, MutableMap<Class<*>, TmBusEventData<*>>>()
    /**
     * One scope per context, built on a SupervisorJob so that one failing child does not cancel
     * its siblings in that context.
     */
    private val scopeMap = ConcurrentHashMap<String, CoroutineScope>()
    /**
     * Sticky events per exact runtime class, deduplicated by equals; every access is synchronized
     * on this map because the lists inside are plain ArrayLists.
     */
    private val stickyEventMap = ConcurrentHashMap<Class<*>, MutableList<Any>>()

    @JvmOverloads
    fun post(event: Any, sticky: Boolean = false, delayTime: Long = 0): Job {
        // Delivery is always asynchronous on IO, even with no delay; cancelling the returned Job
        // before postEvent runs drops the event, including its sticky storage.
        return appScope().launch(Dispatchers.IO) {
            if (delayTime > 0) {
                delay(delayTime)
            }
            postEvent(event, sticky)
        }
    }

    fun removeStickEvent(event: Any) {
        synchronized(stickyEventMap) {
            // Matching uses equals within the list for the event's exact runtime class; the class
            // key is removed once its list is empty, and postEvent recreates it on the next sticky
            // post.
            if (stickyEventMap.containsKey(event::class.java) && stickyEventMap[event::class.java]?.contains(event) == true) {
                stickyEventMap[event::class.java]?.remove(event)
                if (stickyEventMap[event::class.java]?.isEmpty() == true) {
                    stickyEventMap.remove(event::class.java)
                }
            }
        }
    }

    /**
     * The context key is lifeCycle.toString(); on ON_DESTROY only this event class is
     * unregistered, and the observer removes itself so it fires once.
     */
    fun <T> registerWithLifeCycle(lifeCycle: Lifecycle, eventClass: Class<T>, receiveSticky: Boolean = false, dispatcher: CoroutineDispatcher = Dispatchers.Main, exceptionCallback: ((Throwable) -> Unit)? = null, callback: (T) -> Unit) {
        register(lifeCycle, eventClass, receiveSticky, dispatcher, exceptionCallback, callback)
        lifeCycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                lifeCycle.removeObserver(this)
                unregister(lifeCycle, eventClass)
            }
        })
    }

    fun <T> register(contextObj: Any, eventClass: Class<T>, receiveSticky: Boolean = false, dispatcher: CoroutineDispatcher = Dispatchers.Main, exceptionCallback: ((Throwable) -> Unit)? = null, callback: (T) -> Unit) {
        // Objects with equal toString() values share one context, so their registrations overwrite
        // and unregister each other.
        val id = contextObj.toString()
        register(id, eventClass, receiveSticky, dispatcher, exceptionCallback, callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> register(contextId: String, eventClass: Class<T>, receiveSticky: Boolean = false, dispatcher: CoroutineDispatcher = Dispatchers.Main, exceptionCallback: ((Throwable) -> Unit)? = null, callback: (T) -> Unit) {
        val cacheMap: MutableMap<Class<*>, TmBusEventData<*>> = if (map.containsKey(contextId)) {
            map[contextId]!!
        } else {
            ConcurrentHashMap<Class<*>, TmBusEventData<*>>().also {
                map[contextId] = it
            }
        }

            // Reusing the context's scope lets unregister(contextId) cancel every class registered
            // under it at once.
            val scope: CoroutineScope = if(scopeMap.containsKey(contextId)) {
                scopeMap[contextId]!!
            } else {
                CoroutineScope(Dispatchers.IO + SupervisorJob()).also {
                    scopeMap[contextId] = it
                }
            }

        // Replaces any earlier registration for this class in this context.
        cacheMap[eventClass] = (TmBusEventData(scope, dispatcher, callback, exceptionCallback))
        // The stored list is copied under the lock and replayed outside it; only events stored
        // under exactly eventClass are replayed, so a sticky subclass event is not replayed to a
        // superclass registration, although live posts do reach it.
        if (receiveSticky) {
            // Replay goes to this registration only, so contexts already listening for the class
            // do not get the stored sticky events a second time.
            synchronized(stickyEventMap) { stickyEventMap[eventClass]?.toList() }?.forEach {
                (cacheMap[eventClass] as TmBusEventData<Any>?)?.postEvent(it)
            }
        }
    }

    fun unregister(contextObj: Any) {
        val id = contextObj.toString()
        unregister(id)
    }

    fun unregister(contextId: String) {
        // Cancelling the scope stops pending deliveries for every class in this context before the
        // entries themselves are cancelled and removed.
        scopeMap[contextId]?.coroutineContext?.cancelChildren()
        scopeMap[contextId]?.cancel()
        scopeMap.remove(contextId)

        // Iterates a copy, so concurrent changes to other contexts do not disturb the loop.
        val tmpMap = ConcurrentHashMap(map)
        val tmpEvent: MutableMap<String, MutableMap<Class<*>, TmBusEventData<*>>> = mutableMapOf()
        tmpMap.forEach {
            if (it.key == contextId) {
                tmpEvent[it.key] = it.value
            }
        }
        tmpEvent.forEach {
            it.value.values.forEach { events ->
                events.cancel()
            }
            it.value.clear()
        }

        map.remove(contextId)
    }

    fun unregister(contextObj: Any, eventClass: Class<*>) {
        val id = contextObj.toString()
        unregister(id, eventClass)
    }

    fun unregister(contextId: String, eventClass: Class<*>) {
        // The scope is cancelled only when no other class remains in the context, or the context
        // is unknown: with {A, B}, unregistering A keeps the scope; with only {A}, it is
        // cancelled.
        if (map[contextId]?.keys?.any { it != eventClass } != true) {
            scopeMap[contextId]?.coroutineContext?.cancelChildren()
            scopeMap[contextId]?.cancel()
            scopeMap.remove(contextId)
        }

        val tmpMap = ConcurrentHashMap(map)
        val tmpEvent: MutableMap<String, MutableMap<Class<*>, TmBusEventData<*>>> = mutableMapOf()
        tmpMap.forEach {
            if (it.key == contextId) {
                tmpEvent[it.key] = it.value
            }
        }
        tmpEvent.forEach {
            it.value[eventClass]?.cancel()
            it.value.remove(eventClass)
        }

        map[contextId]?.remove(eventClass)
        // An emptied context is dropped, so a later register starts it afresh with new maps.
        if (map[contextId]?.size == 0) {
            map.remove(contextId)
        }
    }

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    internal fun postEvent(event: Any, sticky: Boolean) {
        // Deliveries go only to contexts present in this snapshot; registrations made afterwards
        // are not reached by this call.
        val tmpMap = ConcurrentHashMap(map)
        //cache as Sticky Event if needed
        if (sticky) {
            synchronized(stickyEventMap) {
                if (!stickyEventMap.containsKey(event::class.java)) {
                    stickyEventMap[event::class.java] = ArrayList()
                }
                if (stickyEventMap[event::class.java]?.contains(event) == false) {
                    stickyEventMap[event::class.java]?.add(event)
                }
            }
        }
        // Each context gets at most one delivery: with registrations for both B and its superclass
        // A, only the first matching key found in that context's map receives a B, and interfaces
        // or classes two levels up never match.
        tmpMap.values.forEach {
            // match the event's own class or its direct superclass
            val eventClass = it.keys.firstOrNull { clazz -> clazz == event::class.java ||  clazz == event::class.java.superclass}
            if (eventClass != null) {
                val busEventData = it[eventClass]
                @Suppress("UNCHECKED_CAST")
                (busEventData as TmBusEventData<Any>?)?.postEvent(event)
            }
        }
    }

    /**
     * Shorthand overloads default to Dispatchers.Main and no exception callback, and replay no
     * sticky events unless receiveSticky is passed.
     */
    fun <T> register(contextObj: Any, eventClass: Class<T>, callback: (T) -> Unit) {
        return register(contextObj, eventClass, false, Dispatchers.Main, null, callback)
    }

    fun <T> register(contextObj: Any, eventClass: Class<T>, receiveSticky: Boolean, callback: (T) -> Unit) {
        return register(contextObj, eventClass, receiveSticky, Dispatchers.Main, null, callback)
    }

    fun <T> register(contextObj: Any, eventClass: Class<T>, receiveSticky: Boolean, dispatcher: CoroutineDispatcher, callback: (T) -> Unit) {
        return register(contextObj, eventClass, receiveSticky, dispatcher, null, callback)
    }

    fun <T> register(contextId: String, eventClass: Class<T>, callback: (T) -> Unit) {
        return register(contextId, eventClass, false, Dispatchers.Main, null, callback)
    }

    fun <T> register(contextId: String, eventClass: Class<T>, receiveSticky: Boolean, callback: (T) -> Unit) {
        return register(contextId, eventClass, receiveSticky, Dispatchers.Main, null, callback)
    }

    fun <T> register(contextId: String, eventClass: Class<T>, receiveSticky: Boolean, dispatcher: CoroutineDispatcher, callback: (T) -> Unit) {
        return register(contextId, eventClass, receiveSticky, dispatcher, null, callback)
    }

    fun <T> registerWithLifeCycle(lifeCycle: Lifecycle, eventClass: Class<T>, callback: (T) -> Unit) {
        return registerWithLifeCycle(lifeCycle, eventClass, false, Dispatchers.Main, null, callback)
    }

    fun <T> registerWithLifeCycle(lifeCycle: Lifecycle, eventClass: Class<T>, receiveSticky: Boolean, callback: (T) -> Unit) {
        return registerWithLifeCycle(lifeCycle, eventClass, receiveSticky, Dispatchers.Main, null, callback)
    }

    fun <T> registerWithLifeCycle(lifeCycle: Lifecycle, eventClass: Class<T>, receiveSticky: Boolean, dispatcher: CoroutineDispatcher, callback: (T) -> Unit) {
        return registerWithLifeCycle(lifeCycle, eventClass, receiveSticky, dispatcher, null, callback)
    }

    companion object {
        @JvmStatic
        val default: TmBus by lazy { TmBus() }
    }

}
