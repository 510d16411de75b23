/*
 * Synchronously fetches the update entries from the repository that ScanRepositoryInjector
 * provides, returning them unchanged to the caller.
 */
package com.pelsavio.tmmssuite.scan.internal

import com.pelsavio.tmmssuite.scan.data.entity.UpdateEntry
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector

internal class UpdateHistoryQuery {
    operator fun invoke(): List<UpdateEntry> = ScanRepositoryInjector
                .provideUpdateRepository()
                .getAllUpdateInfo()
}
