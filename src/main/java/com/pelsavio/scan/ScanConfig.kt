package com.pelsavio.scan

import com.pelsavio.android.base.util.Global
import com.pelsavio.callblock.R

/**
 * MARS App Scan configuration constants
 */
object ScanConfig {
    // The MARS host: the app's mars_server_address setting once the app context is set
    private val MARS_HOST: String
        get() = Global.appContext?.getString(R.string.mars_server_address) ?: "https://scan-api.example"

    // MARS Pattern server configuration
    val MARS_PATTERN_URL get() = "$MARS_HOST/mars/rest-g-au.mars"
    /**
     * Values prefixed with "!CRYPT!" are never used directly; ScanInitializer passes them through
     * TmEncrypt.decryptStr before handing them to TmmsConfig.
     */
    const val MARS_PATTERN_USER = "!CRYPT!209E01E4233085645017ED86CD4ACBDE9796D121E45"
    const val MARS_PATTERN_PWD = "!CRYPT!5233458577C482EE9C951495B2F623C10240E2C4FC820FB183921529B3687384C63E0948D39C9F2857C537D002C"

    // MARS Server configuration
    val MARS_SERVER_URL get() = "$MARS_HOST/mars/rest-g.mars"
    const val MARS_SERVER_USER = "!CRYPT!209E01E4233085645017ED86CD4ACBDE9796D121E45"
    const val MARS_SERVER_PWD = "!CRYPT!5233458577C482EE9C951495B2F623C10240E2C4FC820FB183921529B3687384C63E0948D39C9F2857C537D002C"

    // MARS special configuration
    val MARS_PATTERN_SPECIAL_SERVER get() = "$MARS_HOST/mars"
    const val MARS_PATTERN_SPECIAL_PATH = "/specials/"
    const val MARS_BITMAP_PATTERN_ID = "bitmap"
    const val MARS_SOCIAL_PATTERN_ID = "social"

    // Timeout and retry configuration
    const val SCAN_TIMEOUT = 30000
    /**
     * Passed unchanged into EngineConfig as its timeout and retry values.
     */
    const val SCAN_RETRY = 2
}
