/*
 * Hands out the scan module's repositories, each built by passing a DAO from its database to that
 * repository's getInstance factory. Nothing is cached here, so every call repeats the database and
 * factory lookups.
 */
package com.pelsavio.tmmssuite.scan.internal.database

import com.pelsavio.android.base.util.Global
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.MarsDataBase
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy.PrivacyRepository
import com.pelsavio.tmmssuite.scan.internal.database.scandb.ScanDataBase
import com.pelsavio.tmmssuite.scan.internal.database.scandb.history.ScanHistoryRepository
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.MdmTrustRepository
import com.pelsavio.tmmssuite.scan.internal.database.scandb.trust.ScanTrustRepository
import com.pelsavio.tmmssuite.scan.internal.database.updatedb.UpdateDataBase
import com.pelsavio.tmmssuite.scan.internal.database.updatedb.UpdateRepository
import com.pelsavio.tmmssuite.scan.internal.database.virusdb.VirusDataBase
import com.pelsavio.tmmssuite.scan.internal.database.virusdb.VirusRepository

object ScanRepositoryInjector {
    @JvmStatic
    fun provideScanTrustRepository() =
        ScanTrustRepository.getInstance(ScanDataBase.instance.scanTrustDao())

    @JvmStatic
    fun provideScanHistoryRepository() =
        ScanHistoryRepository.getInstance(ScanDataBase.instance.scanHistoryDao())

    /**
     * Unlike the others, this database is reached through getInstance with the application
     * context, which is passed as it stands.
     */
    @JvmStatic
    fun providePrivacyRepository() =
        PrivacyRepository.getInstance(MarsDataBase.getInstance(Global.appContext).privacyDao())

    @JvmStatic
    fun provideUpdateRepository() =
        UpdateRepository.getInstance(UpdateDataBase.instance.updateDao())

    @JvmStatic
    fun provideMdmTrustRepository() =
        MdmTrustRepository.getInstance(ScanDataBase.instance.mdmTrustDao())

    fun provideVirusRepository() =
        VirusRepository.getInstance(VirusDataBase.instance.virusDao())
}
