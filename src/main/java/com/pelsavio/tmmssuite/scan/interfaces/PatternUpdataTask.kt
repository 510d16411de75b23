/*
 * Declares a start and cancel pair for an update task; insertHistory defaults to false.
 */
package com.pelsavio.tmmssuite.scan.interfaces

interface PatternUpdataTask {
    fun cancelUpdate(insertHistory : Boolean = false)
    fun startUpdate()
}
