/*
 * Singleton PreInstallScanner that forwards the developer-name check to PreInstallHelper and the
 * package check to GooglePlayAccessibility. It also exposes the GooglePlayAccessibility class
 * object through a11yClass.
 */
package com.pelsavio.tmmssuite.scan.internal.impl

import com.pelsavio.tmmssuite.scan.interfaces.PreInstallScanner
import com.pelsavio.tmmssuite.scan.internal.gpblocker.GooglePlayAccessibility
import com.pelsavio.tmmssuite.scan.internal.gpblocker.PreInstallHelper

object PreInstallScannerImp :PreInstallScanner {
    override fun isDeveloperNameAvailable(developer: String?): Boolean {
        return PreInstallHelper.isDeveloperNameAvailable(developer)
    }

    override val a11yClass: Class<*>
        get() = GooglePlayAccessibility::class.java

    override fun isGooglePlay(pkg: String)= GooglePlayAccessibility.isGooglePlay(pkg)
}
