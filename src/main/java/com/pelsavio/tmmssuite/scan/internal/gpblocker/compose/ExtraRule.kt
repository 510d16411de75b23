/*
 * Groups an id, empty by default, with a mutable list that accepts finder objects of any type.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

class ExtraRule {
    var id : String = ""
    val finders = ArrayList<Any>()
}
