package com.pelsavio.tmmssuite.scan.internal.marssdk

import java.math.BigInteger

/**
 * One vulnerability item of the MARS bitmap pattern; same shape as MarsPrivacyInfo, matched by the
 * bits of id in an app's vulnerability bitmap.
 */
data class MarsVulInfo(
    var id: BigInteger = BigInteger.ZERO,
    var name: String? = null,
    var description: String? = null,
    var affectOS: String? = null,
    var securityLevel: Int = 0
) {
    override fun toString(): String = "$name@$description"
}
