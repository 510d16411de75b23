/*
 * Wraps a click listener, dropping clicks that arrive within 250 ms of the last forwarded one.
 */
package com.pelsavio.android.base.ui

import android.view.View

class ClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {
    private var lastClick: Long = 0
    override fun onClick(v: View) {
        val diff = System.currentTimeMillis() - lastClick
        if (diff in 0 until TIME_INTERVAL) {
            return
        }
        origin.onClick(v)
        // Stamped after origin returns, so the interval counts from handler completion.
        lastClick = System.currentTimeMillis()
    }

    companion object {
        const val TIME_INTERVAL: Long = 250
    }
}
