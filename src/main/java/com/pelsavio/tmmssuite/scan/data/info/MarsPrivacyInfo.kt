package com.pelsavio.tmmssuite.scan.data.info

import java.math.BigInteger

/**
 * One privacy item of the MARS bitmap pattern: the bits of id are set in an app's leak bitmap
 * when the app shows this leak. toString gives the "name@description" form that PrivacyInfo reads.
 */
data class MarsPrivacyInfo(
    var id: BigInteger = BigInteger.ZERO,
    var name: String? = null,
    var description: String? = null,
    var affectOS: String? = null,
    var securityLevel: Int = 0
) {
    override fun toString(): String = "$name@$description"

    companion object {
        // securityLevel values; the same numbers as the privacy risk levels 3 (high) to 1 (low)
        const val MarsPrivacyHigh = 3
        const val MarsPrivacyMedium = 2
        const val MarsPrivacyLow = 1
    }
}
