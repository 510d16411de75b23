/*
 * String labels for minor virus categories; their casing varies between entries.
 */
package com.pelsavio.tmmssuite.scan.constants

object VirusMinorType {
    const val RANSOM = "RANSOM"
    const val VUL = "Vulnerability"
    const val COINMINER = "COINMINER"

}
