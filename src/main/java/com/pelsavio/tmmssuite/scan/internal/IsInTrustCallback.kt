package com.pelsavio.tmmssuite.scan.internal

// Reports a target as trusted when either the app or the file is in the trust list.
internal suspend fun isInTrustCallback(
    cb: (isInTrust: Boolean) -> Unit,
    inAppTrust: Boolean,
    fileInTrust: Boolean
) {
    // The callback runs once, synchronously, with the combined flag.
    cb.invoke(inAppTrust || fileInTrust)
}
