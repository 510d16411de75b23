/*
 * Persists the outcome of scanning one app. Threat and privacy records are written only for
 * installed apps, unless SD card scanning is on. Repack and vulnerability records follow, then a
 * history row whose id goes into the returned ScanDBResult. The privacy step may take an app off
 * the trusted list when an upgrade adds enough privacy leaks, and it stores the added leak bitmap
 * and its level on appInfo.marsResult for the history insert to read, so updatePrivacyDB must run
 * before updateHistoryDB. Repack and vulnerability rows are inserted in IO coroutines on the app
 * scope, so write returns without waiting for them.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import com.pelsavio.android.base.util.Log
import com.pelsavio.coroutines.appScope
import com.pelsavio.tmmssuite.scan.constants.ScanType
import com.pelsavio.tmmssuite.scan.data.Target
import com.pelsavio.tmmssuite.scan.data.entity.RepackEntry
import com.pelsavio.tmmssuite.scan.data.entity.VulEntry
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.data.info.VirusInfo
import com.pelsavio.tmmssuite.scan.internal.ScanSettings
import com.pelsavio.tmmssuite.scan.internal.database.ScanRepositoryInjector
import com.pelsavio.tmmssuite.scan.internal.database.marsdb.privacy.PrivacyRepository
import com.pelsavio.tmmssuite.scan.internal.database.extradb.ExtraDataBase
import com.pelsavio.tmmssuite.scan.internal.utils.ScanUtils
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanResultDBWriter(private val source: Target, private val appInfo: AppInfo, private val isRtScan: Boolean) {
    fun write(): ScanDBResult {
        val result = ScanDBResult()
        if (ScanSettings.isSdCardScan || !appInfo.isExternal) {
            updateThreatDB()
            updatePrivacyDB(result)
        }
        updateRepackDB(source, appInfo)
        updateVulDB(source, appInfo)
        updateHistoryDB(result)
        return result
    }

    private fun updateThreatDB() {
        if (!appInfo.isVirus && !appInfo.isFake && !appInfo.isScam && appInfo.virusName.isNullOrEmpty()) {
            return
        }

        val virusInfo = VirusInfo(appInfo.virusName)
        val type = StringBuilder()
        // An empty major type gives "Threat" whatever the flags; otherwise fake wins over PUA and
        // PUA over scam. For a fake installed app the type reads "Fake:" + base name + "#" + app
        // name.
        if (virusInfo.majorType.isNullOrEmpty()) {
            type.append("Threat")
        } else {
            if (appInfo.isFake) {
                type.append("Fake")
            } else if (VirusInfo.isPUA(appInfo.virusName)) {
                type.append("PUA")
            } else if (appInfo.isScam) {
                type.append("SCAM")
            } else {
                type.append("Threat")
            }
        }
        type.append(":")

        val dataPath: String
        val packageName: String
        val isExternalValue: Int

        // External files are keyed by file path in both columns and typed TYPE_SDCARD (2);
        // installed apps use the app name as data path and the package name as key, with
        // TYPE_INSTALLED (1).
        if (appInfo.isExternal) {
            dataPath = appInfo.filePath
            packageName = appInfo.filePath
            isExternalValue = TYPE_SDCARD
        } else {
            dataPath = appInfo.appName
            packageName = appInfo.pkgName
            isExternalValue = TYPE_INSTALLED
        }

        type.append(virusInfo.baseName).append("#").append(dataPath)
        val virusSubname = "${appInfo.virusName} | $dataPath"
        ScanRepositoryInjector.provideVirusRepository().insert(
            virusSubname,
            packageName,
            isExternalValue,
            type.toString(),
            appInfo.behaviorBitmap,
            appInfo.isScam,
            appInfo.scamCategory.takeIf { it.isNotEmpty() },
        )
    }

    private fun updatePrivacyDB(result: ScanDBResult) {
        val privacyRiskResult: Int? = appInfo.marsResult?.marsPrivacyRiskLevel
        val privacyRepository = ScanRepositoryInjector.providePrivacyRepository()

        // A missing MARS result or a risk level of 0 leaves both the privacy DB and the trust
        // state untouched.
        if (privacyRiskResult == null || privacyRiskResult == 0) {
            return
        }

        if (appInfo.bTrusted) {
            result.inTrustedList = true
            val scanTrustRepository = ScanRepositoryInjector.provideScanTrustRepository()

            if (!appInfo.isExternal) {
                // Only installed apps are checked for a privacy jump on upgrade; trusted external
                // files go straight to the privacy insert.
                result.isHigherPrivacyByAppUpgrade = calcIfPrivacyHigherByAppUpgrade()
                Log.i("ScanResultDBWriter-${appInfo.pkgName}-privacy updated:${result.isHigherPrivacyByAppUpgrade}")

                if (result.isHigherPrivacyByAppUpgrade) {
                    // delete from trusted db;
                    scanTrustRepository.deleteByPkgName(appInfo.pkgName)
                    result.inTrustedList = false
                    // Clearing bTrusted here also lets updateHistoryDB, which runs later in write,
                    // record this app.
                    appInfo.bTrusted = false
                } else {
                    scanTrustRepository.updateAppUpgradeItem(appInfo)
                }
            }

            insertPrivacyDB(appInfo, privacyRepository)
        } else {
            result.inTrustedList = false
            insertPrivacyDB(appInfo, privacyRepository)
        }
    }

    private fun insertPrivacyDB(appInfo: AppInfo, privacyRepo: PrivacyRepository) {
        // Viruses are not added to the privacy DB
        if (!appInfo.virusName.isNullOrEmpty()) return
        privacyRepo.insert(appInfo)
    }

    private fun updateRepackDB(source: Target, appInfo: AppInfo) {
        if (!ScanSettings.isExtraRepackScanEnabled) return
        // Only targets whose repackIsOriginal is -1 get a repack row.
        if (source.repackIsOriginal != -1) return
        val entry = RepackEntry(
            source.file?.absolutePath ?: "",
            source.packageInfo?.packageName ?: "",
            source.appName,
            source.appFileType,
            source.repackOriSHA1,
            source.repackOriLabel,
            source.repackOriUrl,
            source.repackOriWebsite,
            source.repackOriPackageName,
            source.repackOriCategory,
            source.repackIsOriginal,
            source.marsCode,
            source.marsRiskLevel,
            source.marsLeakBitmap,
            appInfo.repackInfo?.marsTimestamp ?: System.currentTimeMillis(),
            source.marsBehaviorBitmap,
        )
        // The insert runs on an IO coroutine and is not awaited, so write can return before the
        // row exists.
        appScope().launch(Dispatchers.IO) {
            Log.d("Repack-DB", "$entry")
            ExtraDataBase.getInstance().repackDao().insert(entry)
        }
    }

    private fun updateVulDB(source: Target, appInfo: AppInfo) {
        if (!ScanSettings.isExtraVulScanEnabled) return
        // Risk values of 100 or less are not stored; only a vulRisk above 100 gets a row.
        if (source.vulRisk <= 100) return

        val entry = VulEntry(
            source.file?.absolutePath ?: "",
            source.packageInfo?.packageName ?: "",
            source.appName,
            source.appFileType,
            source.vulRisk,
            source.vulBitmap,
            source.vulHighList,
            source.vulMediumList,
            source.vulLowList,
            source.marsCode,
            source.marsRiskLevel,
            source.marsLeakBitmap,
            appInfo.vulInfo?.marsTimestamp ?: System.currentTimeMillis(),
            source.marsBehaviorBitmap,
        )
        appScope().launch(Dispatchers.IO) {
            Log.d("Vul-DB", "$entry")
            ExtraDataBase.getInstance().vulDao().insert(entry)
        }
    }

    private fun updateHistoryDB(result: ScanDBResult) {
        // Trusted apps are skipped, as are apps with no virus name and a privacy level of exactly
        // 0.
        if (appInfo.bTrusted ||
            (appInfo.virusName.isNullOrEmpty() && appInfo.marsResult?.marsPrivacyRiskLevel == 0)
        ) return

        // The update leak bitmap and level come from calcIfPrivacyHigherByAppUpgrade when it ran
        // for this app; the returned row id is handed back through result.historyId.
        val id = ScanRepositoryInjector.provideScanHistoryRepository()
            .insert(
                appInfo.pkgName,
                appInfo.appName,
                appInfo.filePath,
                System.currentTimeMillis(),
                if (!appInfo.isExternal) TYPE_INSTALLED else TYPE_SDCARD,
                if (!isRtScan) ScanType.MANUAL else ScanType.REALTIME,
                appInfo.marsResult.marsLeakBitmap,
                appInfo.marsResult.marsPrivacyRiskLevel,
                appInfo.virusName,
                appInfo.marsResult.marsUpdateLeakBitmap,
                appInfo.marsResult.marsUpdatePrivacyRiskLevel,
                appInfo.behaviorBitmap
            )
        result.historyId = id
    }

    private fun calcIfPrivacyHigherByAppUpgrade(): Boolean {
        // Apps with a virus name or no package name never count as a privacy upgrade, and their
        // update fields stay as they were.
        if (!appInfo.virusName.isNullOrEmpty() || appInfo.pkgName.isNullOrEmpty()) {
            return false
        }

        val scanTrustEntry = ScanRepositoryInjector.provideScanTrustRepository().queryByPkgName(appInfo.pkgName)
        // Without an existing trust entry there is no baseline, so the check returns false.
        if (scanTrustEntry != null) {
            val oldPrivacyBitMap = scanTrustEntry.privacyLeak
            val newPrivacyBitMap = appInfo.marsResult?.marsLeakBitmap
            val newMarsLeakBitmap = getNewAddedBitmap(oldPrivacyBitMap, newPrivacyBitMap)

            var riskLevel = 0
            // Only the newly added leak bits are split into high, medium and low lists and turned
            // into a level; with none added the level stays 0.
            if (!newMarsLeakBitmap.isNullOrEmpty()) {
                val highPrivacy = StringBuilder()
                val mediumPrivacy = StringBuilder()
                val lowPrivacy = StringBuilder()

                ScanUtils.transferPrivacyBitmapToList(
                        newMarsLeakBitmap, highPrivacy, mediumPrivacy, lowPrivacy
                )
                riskLevel = ScanUtils.convertMarsPrivacyBufToLevel(
                        highPrivacy.toString(),
                        mediumPrivacy.toString(),
                        lowPrivacy.toString()
                )
            }

            appInfo.marsResult?.marsUpdateLeakBitmap = newMarsLeakBitmap
            appInfo.marsResult?.marsUpdatePrivacyRiskLevel = riskLevel

            // The upgrade counts when the added leaks' level reaches the protection level setting,
            // for example a level of 2 against a setting of 2.
            if (riskLevel >= ScanSettings.protectionLevel.value) {
                return true
            }
        }

        return false
    }

    // Returns, as hex, the bits set in newVulBit but not in oldVulBit
    private fun getNewAddedBitmap(oldVulBit: String?, newVulBit: String?): String? {
        // A null or empty old bitmap counts every new bit as added; a null or empty new one yields
        // null.
        if (oldVulBit.isNullOrEmpty()) {
            return newVulBit
        }

        if (newVulBit.isNullOrEmpty()) {
            return null
        }

        var oldVulValue = BigInteger.ZERO
        var newVulValue = BigInteger.ZERO

        // If either string is not valid hex, the new value stays zero and the result is "0".
        try {
            oldVulValue = BigInteger(oldVulBit, 16)
            newVulValue = BigInteger(newVulBit, 16)
        } catch (e: NumberFormatException) {
        }

        // XOR then AND with the new value keeps the bits set in new but not in old: old "5" (0101)
        // and new "6" (0110) give 0011 AND 0110 = 0010, returned as "2".
        val newAddedVul = oldVulValue.xor(newVulValue).and(newVulValue)
        return newAddedVul.toString(16)
    }

    companion object {
        const val TYPE_INSTALLED = 1
        const val TYPE_SDCARD = 2
    }
}
