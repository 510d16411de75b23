/*
 * Declares a Class-typed a11yClass property and two Boolean checks, one on a package name and one
 * on a nullable developer name.
 */
package com.pelsavio.tmmssuite.scan.interfaces

interface PreInstallScanner {
    val a11yClass : Class<*>
    fun isGooglePlay(pkg: String): Boolean
    fun isDeveloperNameAvailable(developer: String?) : Boolean

}
