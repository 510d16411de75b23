package com.pelsavio.coroutines

import com.pelsavio.android.base.util.Global

import kotlinx.coroutines.CoroutineScope

/**
 * Application-level CoroutineScope held by Global.
 * Throws if Global.appScope has not been initialized yet.
 */
fun appScope(): CoroutineScope =
    Global.appScope
        ?: throw IllegalStateException("Global.appScope must be initialized before using appScope()")
