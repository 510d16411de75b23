/*
 * Looks up an app by its store name and developer on a remote reputation server and turns the JSON
 * reply into an AppInfo holding a MarsScanResult. doGooglePlayScan checks connectivity and builds
 * a query path. It signs the query with an HMAC keyed by the configured password, runs a blocking
 * OkHttp GET and copies fields of the "app0" object into the result. A counter kept on the object
 * fires the caller's failure callback after five non-success replies in a row.
 * isDeveloperNameAvailable rejects developer strings that look truncated or that carry a
 * percentage.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.text.TextUtils

import com.pelsavio.android.base.util.CalcUtils
import com.pelsavio.android.base.util.Global
import com.pelsavio.android.base.util.Log
import com.pelsavio.tmmssuite.common.TmmsConfig
import com.pelsavio.tmmssuite.common.utils.ProductUtils
import com.pelsavio.tmmssuite.scan.constants.MarsServerConst
import com.pelsavio.tmmssuite.scan.data.info.AppInfo
import com.pelsavio.tmmssuite.scan.data.result.MarsScanResult
import com.pelsavio.tmmssuite.scan.internal.ScanSettings

import java.math.BigInteger

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

object PreInstallHelper {

    /**
     * Makes a synchronous HTTP call, which Android refuses on the main thread. Returns null with
     * no app context or on any exception. When offline it returns an AppInfo with marsResultCode
     * 0; on a non-success status, one with 404; otherwise the parsed result.
     */
    @JvmOverloads
    fun doGooglePlayScan(appName: String?, appDev: String?, failureCb : (() -> Unit)? = null): AppInfo? {
        val ctx = Global.appContext ?: return null
        val appInfo = AppInfo()
        appInfo.marsResult = MarsScanResult()
        val cm = ctx.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        if (ni == null || !ni.isConnected) {
            // network is not connected
            appInfo.marsResult.marsResultCode = 0
            Log.d("network is not connected")
            return appInfo
        }
        val serverUrl = TmmsConfig.marsServerUrl
        val serverUser = TmmsConfig.marsServerUser
        val serverPwd = TmmsConfig.marsServerPwd
        var response = ""
        var statusCode = 0
        val builder = Uri.EMPTY.buildUpon()
                .appendPath("app")
                .appendPath("tmmi")
        val mapLocal = ProductUtils.getLocaleFormat(ctx.resources.configuration.locale.toString())
        Log.d("Google Play Pre-Install:mapLocal:" + ctx.resources.configuration.locale.toString() + ";" + mapLocal)

        // The builder is mutable, so this string covers the path and the parameters up to Uid. The
        // next line adds UserName to the same builder for the sent URI. For the signature, the
        // user name is instead appended to this string before hashing.
        var code = builder.appendQueryParameter("0501", appName)
                .appendQueryParameter("0502", appDev)
                .appendQueryParameter("0503", mapLocal)
                .appendQueryParameter("010e", "GooglePlay")
                .appendQueryParameter("Version", "1.0")
                .appendQueryParameter("Uid", Global.guid).build().toString()
        var uri = builder.appendQueryParameter("UserName", serverUser).build()
        code = CalcUtils.calculateRFC2104HMAC(serverPwd, code + serverUser)
        val url = serverUrl + uri + "&SecurityCode=" + code
        try {
            val client = OkHttpClient()
            // A URL that cannot be parsed yields null and is treated as status 400, which takes
            // the failure branch below.
            url.toHttpUrlOrNull()?.apply {
                val request = Request.Builder().url(this).build()
                val r = client.newCall(request).execute()
                statusCode = r.code
                response = r.body!!.string()
            } ?: run {
                statusCode = 400
            }

            Log.w(
                "Pre-Install-Scan",
                "Google Play Pre-Install:app name:" + appName + ";app dev:" + appDev + ";statusCode:" + statusCode + ";mapLocal=" + mapLocal + ";response:" + response + ""
            )

            Log.d("Google Play Pre-Install: request:$url\nresponse:$response")
            // Any 2xx except 202 counts as success: 200 is parsed, while 202 or 500 go to the
            // failure branch. A missing app0 object or a non-numeric mask throws, and the outer
            // catch then returns null.
            if (statusCode in 200..299 && statusCode != 202) {
                preInstall404Count = 0
                val json = JSONObject(response)
                val o = json.getJSONObject("app0")
                val maskInfo = o.optString("a113")
                val resultCode = o.optInt("8102")
                // The mask is parsed as a decimal integer and bit 0 decides whether a114 is read.
                // For example, "5" (binary 101) reads a114, while "4" gives 0.
                val marsResultCode =
                    if (!TextUtils.isEmpty(maskInfo) && BigInteger(maskInfo).testBit(0)) {
                        o.optInt("a114")
                    } else 0
                val virusName = o.optString("8103")
                appInfo.marsResult.isScam =
                    TextUtils.equals(o.optString("8106"), "1")
                appInfo.marsResult.scamCategory = o.optString("8603")
                // -1 clears the virus name. Otherwise, with virus name "X" and alias "Y", a PUA
                // result becomes "X,PUA,Y", and a scam result becomes "X,SCAM".
                if (marsResultCode == -1) {
                    appInfo.virusName = null
                } else {
                    if (resultCode == MarsServerConst.Value_VirusTypePUA) {
                        val alias = o.optString("8105")
                        appInfo.virusName =
                            virusName + ",PUA" + if (!TextUtils.isEmpty(alias)) "," + alias else ""
                    } else if (appInfo.marsResult.isScam) {
                        appInfo.virusName = virusName + "," + "SCAM"
                    } else {
                        appInfo.virusName = virusName
                    }
                }
                // The match ignores case. Unless the PUA cleaner scan setting is on, a name
                // containing this string is dropped.
                if (!ScanSettings.isPUACleanerScan && appInfo.virusName?.contains(
                        "AndroidOS_FakeAdAlertCleaner",
                        true
                    ) == true
                ) {
                    appInfo.virusName = null
                }
                appInfo.pkgName = o.optString("0103")
                // The stored code is the 8102 value, not the masked value computed above, which
                // only decides the virus name.
                appInfo.marsResult.marsResultCode = resultCode
                appInfo.marsResult.marsLeakBitmap = o.optString("8110")
                appInfo.marsResult.marsBehaviorBitmap = o.optString("8112")
                appInfo.behaviorBitmap = appInfo.marsResult.marsBehaviorBitmap

                val marsPrivacyRiskLevel = o.optInt("a102")
                appInfo.marsResult.marsPrivacyRiskLevel = covertMarsPrivacyLevelToLocal(marsPrivacyRiskLevel)

                appInfo.isScam = appInfo.marsResult.isScam
                appInfo.scamCategory = appInfo.marsResult.scamCategory
                return appInfo
            } else {
                // After five failures in a row the callback fires once and counting restarts, so a
                // tenth consecutive failure fires it again.
                preInstall404Count++
                if (preInstall404Count >= 5) {
                    failureCb?.invoke()
                    preInstall404Count = 0
                }
                // 404 marks every non-success reply here, whatever the real HTTP status was.
                appInfo.marsResult.marsResultCode = 404
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return appInfo
    }

    /**
     * Any server level outside the four known constants maps to 0, the same as the safe level.
     */
    private fun covertMarsPrivacyLevelToLocal(marsLevel: Int) : Int {
        return when(marsLevel) {
            MarsServerConst.Value_PrivacyLevelSafe -> {
                0
            }
            MarsServerConst.Value_PrivacyLevelLow -> {
                1
            }
            MarsServerConst.Value_PrivacyLevelMedium -> {
                2
            }
            MarsServerConst.Value_PrivacyLevelHigh -> {
                3
            }
            else -> {
                0
            }
        }
    }

    /**
     * Returns false for null or empty names, for names ending in an ellipsis character or three
     * dots, and for names that start or end with digits followed by a percent sign. For example,
     * "Some Dev..." and "Install 45%" are rejected.
     */
    fun isDeveloperNameAvailable(developer : String?): Boolean {
        if (developer.isNullOrEmpty()) {
            return false
        }
        if (developer.endsWith("…")) {
            return false
        }
        if (developer.endsWith("...")) {
            return false
        }
        if (developer.contains(Regex("[0-9]+%$"))) {
            return false
        }
        if (developer.contains(Regex("^[0-9]+%"))) {
            return false
        }


        return true
    }

    /**
     * Shared by every caller of this object; reset on success and whenever the failure callback
     * fires.
     */
    private var preInstall404Count : Int = 0
}
