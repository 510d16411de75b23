/*
 * String labels for major virus categories; their casing varies, such as "Threat" against "SCAM".
 */
package com.pelsavio.tmmssuite.scan.constants

object VirusMajorType {
    const val THREAT = "Threat"
    const val NORMAL = "Normal"
    const val PUA = "PUA"
    const val SCAM = "SCAM"
    const val FAKE = "Fake"
}
