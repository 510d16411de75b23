/*
 * Makes a list view measure tall enough to show all its rows, so a scrolling parent can hold it
 * without the list scrolling on its own.
 */
package com.pelsavio.scan.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView that measures to its full content height instead of scrolling internally.
 */
class NewListView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MAX_VALUE shr 2 leaves room for the mode bits packed into a MeasureSpec, and AT_MOST
        // with it lets the height grow to the full content.
        val expandSpec =
            android.view.View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2,
                android.view.View.MeasureSpec.AT_MOST,
            )
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
