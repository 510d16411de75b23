/*
 * Obtains the trust repository from ScanRepositoryInjector each time it runs and returns the trust
 * list that the repository gives back.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.ScanTrustEntry
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector

suspend fun trustListDeferred(): List<ScanTrustEntry> {
    val repository = ScanRepositoryInjector.provideScanTrustRepository()
    val list = repository.getTrustList()
    return list
}
