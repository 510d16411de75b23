package com.pelsavio.android.base.util

/**
 * The scan code's name for PkgUtil, the base layer's package helper.
 */
typealias PackageUtil = PkgUtil
