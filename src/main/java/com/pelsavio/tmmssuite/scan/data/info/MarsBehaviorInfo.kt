package com.pelsavio.tmmssuite.scan.data.info

import java.math.BigInteger

/**
 * One behaviour item of the MARS bitmap pattern, matched against an app's behaviour bitmap by the
 * bits of id; toString gives its label.
 */
data class MarsBehaviorInfo(
    var id: BigInteger = BigInteger.ZERO,
    var label: String? = null
) {
    override fun toString(): String = label ?: ""
}
