/*
 * Answers questions about installed packages, mostly by asking the package manager through the
 * caller's context. Several methods share one pattern: build an intent such as a launcher, home,
 * browser or share intent, query which activities resolve it, and reduce the result to package
 * names. The installed-package list is cached in Global under PKGLIST_MUTEX, so only the first
 * getPackageList call pays for the package-manager scan. Other helpers read one ApplicationInfo
 * flag (system, updated system, persistent, stopped), read secure settings or the telecom and
 * telephony defaults, or match the current process by pid.
 */
package com.pelsavio.android.base.util

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.provider.Telephony
import android.telecom.TelecomManager
import android.text.TextUtils

/**
 * A stateless singleton apart from the Global package lists. Each method reads the system's
 * current state at the moment of the call, except getPackageList, which serves its cached lists.
 */
object PkgUtil {
    private const val LOG_TAG = "PkgUtil"

    /**
     * Guards Global.downloadPkgList and Global.systemPkgList, which getPackageList fills and the
     * package receiver keeps up to date.
     */
    @JvmField
    val PKGLIST_MUTEX = Any()

    @JvmStatic
    fun getPackageManager(): PackageManager = Global.getAppContext()!!.packageManager

    /**
     * Installed packages: the downloaded ones, followed by the built-in ones when includeSystem.
     * The first call reads them from the package manager into Global's two lists; later calls
     * return copies of those lists.
     */
    @JvmStatic
    fun getPackageList(context: Context, includeSystem: Boolean): List<String> {
        synchronized(PKGLIST_MUTEX) {
            // The cache is built only while either list is null, so both lists are filled together
            // inside the lock and a caller never sees one list without the other.
            if (Global.downloadPkgList == null || Global.systemPkgList == null) {
                val download = ArrayList<String>()
                val system = ArrayList<String>()
                try {
                    for (info in context.packageManager.getInstalledApplications(0)) {
                        if (isSystemApp(info)) system.add(info.packageName) else download.add(info.packageName)
                    }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "getPackageList failed: ${e.message}")
                }
                Global.downloadPkgList = download
                Global.systemPkgList = system
            }
            // A fresh copy is returned, so callers may change the result without touching the
            // shared cache.
            val result = ArrayList<String>(Global.downloadPkgList!!)
            if (includeSystem) result.addAll(Global.systemPkgList!!)
            return result
        }
    }

    /**
     * get the launcher activity name for the packagename
     * @param ctx the context to use
     * @param pkgName the target package
     * @return ComponentName of package main activity with package name, if
     * failure, return null
     */
    @JvmStatic
    fun getLaunchComponentName(ctx: Context?, pkgName: String?): ComponentName? {
        if (null == ctx || pkgName.isNullOrEmpty()) return null
        try {
            val pm = ctx.packageManager
            // A MAIN intent with the LAUNCHER category limited to one package resolves only that
            // package's launcher entry points.
            val resolveIntent = Intent(Intent.ACTION_MAIN, null)
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.setPackage(pkgName)
            val mainActList = pm.queryIntentActivities(
                resolveIntent, 0
            )
            Log.d(LOG_TAG, "$pkgName has launcher: " + mainActList.size)
            // Returns on the first resolved entry, so only the first launcher activity is reported
            // when a package has several. Any exception in the loop, including a missing name,
            // ends in the null return below.
            for (mainAct in mainActList) {
                val target = mainAct.activityInfo
                    ?: mainAct.serviceInfo
                Log.d(LOG_TAG, "$pkgName has launcher: " + target.name)
                return ComponentName(pkgName, target.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getPkgResources(ctx: Context, pkgName: String): Resources? {
        var res: Resources? = null
        try {
            res = ctx.applicationContext.packageManager.getResourcesForApplication(
                pkgName
            )
        } catch (e1: PackageManager.NameNotFoundException) {
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    @JvmStatic
    fun getStringByResId(
        pkgName: String?, resources: Resources?,
        strId: String
    ): String? {
        var strValue: String? = null
        if (null == resources || null == pkgName) return strValue
        // getIdentifier looks the name up in the target package's "string" table and gives 0 when
        // there is no such entry, which leaves the result null.
        val resId = resources.getIdentifier(
            strId, "string", pkgName
        )
        if (resId != 0) {
            strValue = resources.getString(resId)
        }
        return strValue
    }

    @JvmStatic
    fun getIntentPkgList(
        context: Context,
        intent: Intent, bSystemOnly: Boolean
    ): List<String?> {
        // A system-only request keeps built-in packages and drops downloaded ones; otherwise both
        // kinds are kept. Only default-category matches count here.
        return getIntentPkgList(
            context, intent, PackageManager.MATCH_DEFAULT_ONLY,
            true, !bSystemOnly
        )
    }

    //keep the return list order
    @JvmStatic
    fun getIntentPkgList(
        context: Context,
        intent: Intent, flag: Int,
        bBuiltIn: Boolean, bInstalled: Boolean
    ): List<String?> {
        val pkgList: MutableList<String?> = ArrayList()
        val pm = context.applicationContext.packageManager
        // Keeps only the leading group of matches: those sharing the first result's priority and
        // default flag, in the order the package manager returned them. For example, with
        // priorities 5, 5 and 0, only the two priority-5 activities are considered.
        val list = pm.queryIntentActivities(intent, flag)
        if (list.size > 0) {
            val first = list[0]
            for (res in list) {
                if (first.priority == res.priority &&
                    first.isDefault == res.isDefault
                ) {
                    // Each package is sorted by its system flag, and the bBuiltIn or bInstalled
                    // switch decides whether that kind is included.
                    val bAdd: Boolean = if (isSystemApp(context, res.activityInfo.packageName)) {
                        bBuiltIn
                    } else {
                        bInstalled
                    }
                    // One package can resolve through several activities; the contains check
                    // records each package name only once while keeping first-seen order.
                    if (bAdd && !pkgList.contains(res.activityInfo.packageName)) {
                        pkgList.add(res.activityInfo.packageName)
                    }
                }
            }
        }
        return pkgList
    }

    @JvmStatic
    fun getBrowserList(context: Context, bSystemOnly: Boolean): List<String?> {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // A sample http address with the BROWSABLE category matches apps that open web links.
        // MATCH_ALL widens the query beyond default-category activities.
        intent.data = Uri.parse("http://www.vendor.example")
        return getIntentPkgList(
            context, intent,
            PackageManager.MATCH_ALL, true, !bSystemOnly
        )
    }

    //keep the return list order
    @JvmStatic
    fun getShareAppList(
        context: Context,
        bBuiltIn: Boolean, bInstalled: Boolean
    ): List<String?> {
        // A plain-text SEND intent carrying a link as subject and text matches the apps offered
        // for sharing text, split into built-in and downloaded by the two flags.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "http://www.vendor.example")
        intent.putExtra(Intent.EXTRA_TEXT, "http://www.vendor.example")
        return getIntentPkgList(
            context, intent,
            PackageManager.MATCH_ALL, bBuiltIn, bInstalled
        )
    }

    @JvmStatic
    fun isSystemApp(context: Context, packageName: String): Boolean {
        // An unknown package, or any lookup failure, counts as not a system app.
        val ai: ApplicationInfo = try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            return false
        }
        return isSystemApp(ai)
    }

    @JvmStatic
    fun isSystemApp(info: ApplicationInfo?): Boolean {
        // Named infix functions bind tighter than comparison, so this reads (flags and
        // FLAG_SYSTEM) > 0. A package without application info is not a system app.
        return info != null && info.flags and ApplicationInfo.FLAG_SYSTEM > 0
    }

    @JvmStatic
    fun isSystemAppInstalledUpdates(context: Context, packageName: String): Boolean {
        // Lookup failures count as false, as in the other name-based flag checks below.
        val ai: ApplicationInfo = try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            return false
        }
        return isSystemAppInstalledUpdates(ai)
    }

    @JvmStatic
    fun isSystemAppInstalledUpdates(info: ApplicationInfo): Boolean {
        // True for a built-in app whose installed copy has been replaced by an update.
        return info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP > 0
    }

    @JvmStatic
    fun isPersistentApp(context: Context, packageName: String): Boolean {
        val ai: ApplicationInfo = try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            return false
        }
        return isPersistentApp(ai)
    }

    @JvmStatic
    fun isPersistentApp(info: ApplicationInfo): Boolean {
        // Tests the persistent flag the same way the other checks test theirs: a nonzero masked
        // value means set.
        return info.flags and ApplicationInfo.FLAG_PERSISTENT > 0
    }

    @JvmStatic
    fun isAppStopped(info: ApplicationInfo): Boolean {
        // The stopped flag is set while the package has not been launched since install or since
        // it was force-stopped.
        return info.flags and ApplicationInfo.FLAG_STOPPED > 0
    }

    @JvmStatic
    fun isAppStopped(context: Context, packageName: String): Boolean {
        val ai: ApplicationInfo = try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            return false
        }
        return isAppStopped(ai)
    }

    @JvmStatic
    fun isAppInstalled(context: Context, pkg: String?): Boolean {
        if (pkg == null) {
            return false
        }
        try {
            // Only a missing package is caught. Any other exception from the package manager
            // reaches the caller.
            return context.packageManager.getPackageInfo(pkg, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    @JvmStatic
    fun getInstallSource(context: Context, packageName: String): String? {
        val pkgMgr = context.packageManager
        try {
            // The result is null when no installer is on record for the package; lookup failures
            // are printed and also give null.
            return pkgMgr.getInstallerPackageName(packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // Check to see if there is an app icon associated with a given package.
    @JvmStatic
    fun findActivitiesForPackage(context: Context, packageName: String): List<ResolveInfo> {
        val packageManager = context.packageManager
        // Reused by getAppLockSupportPackages. A non-empty result means the package has an entry
        // point that shows in the app drawer.
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.setPackage(packageName)
        return packageManager.queryIntentActivities(mainIntent, 0)
    }

    @JvmStatic
    fun getAppLockSupportPackages(context: Context): ArrayList<String?> {
        val result: ArrayList<String?> = ArrayList()
        try {
            val pm = context.packageManager
            // The flags also return packages that were uninstalled but kept their data, and apps
            // with disabled components. Entries without a source directory are skipped below.
            val apps = pm.getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES or
                        PackageManager.GET_DISABLED_COMPONENTS
            )
            for (app in apps) {
                if (app.sourceDir == null) {
                    continue
                }
                val packageName = app.packageName
                // Runs one launcher query for each installed app, so the cost grows with the
                // number of installed packages.
                val act = findActivitiesForPackage(context, packageName)
                if (!act.isEmpty()) result.add(app.packageName)
            }
            // Home apps are appended after the launchable ones, and only if a launcher entry did
            // not already add them, so each name appears once.
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT)
            val homePkgList = pm.queryIntentActivities(
                homeIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            for (info in homePkgList) {
                if (!result.contains(info.activityInfo.packageName)) {
                    result.add(info.activityInfo.packageName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun getAllLaunchersPackageNames(packageManager: PackageManager): Array<String?> {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val packageNames: MutableList<String?> = ArrayList()
        // ignore default launcher: package = "com.android.settings", launch activity name = "com.android.settings.home"
        for (resolveinfo in resolveInfoList) {
            // Every package name other than the settings package is kept in resolution order. One
            // package may appear more than once if it has several home activities.
            if (resolveinfo.activityInfo.packageName != "com.android.settings") {
                packageNames.add(resolveinfo.activityInfo.packageName)
            }
        }
        return packageNames.toTypedArray()
    }

    @JvmStatic
    fun getLauncherPackageName(context: Context?): String? {
        try {
            val intentFilters: MutableList<IntentFilter> = ArrayList()
            val activities: MutableList<ComponentName> = ArrayList()
            val packageManager = context?.packageManager
            if (packageManager != null) {
                val homeIntent = Intent(Intent.ACTION_MAIN)
                homeIntent.addCategory(Intent.CATEGORY_HOME)
                homeIntent.addCategory(Intent.CATEGORY_DEFAULT)
                val resolveInfos = packageManager.queryIntentActivities(
                    homeIntent, PackageManager.MATCH_DEFAULT_ONLY
                )
                for (ri in resolveInfos) {
                    val launcherName = ri.activityInfo.packageName
                    if (!TextUtils.isEmpty(launcherName)) {
                        // getPreferredActivities fills the two lists in step, so intentFilters[i]
                        // describes the preferred choice activities[i]. The lists are created once
                        // and shared across the loop.
                        packageManager.getPreferredActivities(
                            intentFilters, activities,
                            launcherName
                        )
                        for (i in activities.indices) {
                            val intentFilter = intentFilters[i]
                            // A preferred filter with MAIN, HOME and DEFAULT marks the home app
                            // the user chose, and that component's package is returned.
                            if (intentFilter.hasAction(Intent.ACTION_MAIN)
                                && intentFilter.hasCategory(Intent.CATEGORY_HOME)
                                && intentFilter.hasCategory(Intent.CATEGORY_DEFAULT)
                            ) {
                                Log.i("launcher pkgname launcher:$launcherName")
                                return activities[i].packageName
                            }
                        }
                    }
                }
                // Without a saved home preference, the first resolved home activity's package is
                // the fallback. With no home activities at all, the result is null.
                if (resolveInfos.size > 0) {
                    return resolveInfos[0].activityInfo.packageName
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getProcessName(context: Context, pid: Int): String? {
        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list gives null, and so does a pid that matches none of the running
        // processes.
        val procInfos = am.runningAppProcesses
        if (procInfos == null) {
            return null
        }
        for (procInfo in procInfos) {
            if (procInfo.pid == pid) return procInfo.processName
        }
        return null
    }

    @JvmStatic
    fun getProcessName(context: Context): String? {
        return getProcessName(context, android.os.Process.myPid())
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val packageName = context.packageName
        val processName =
            getProcessName(context)
        // The main process is named after the package itself, so a secondary process such as
        // "pkg:remote" returns false, and so does an unknown name.
        return if (processName.isNullOrEmpty()) false else processName == packageName
    }

    @JvmStatic
    fun isPackageInputMethod(
        context: Context,
        packageName: String?, className: String?,
        isInputMethodMap: HashMap<String, Boolean>? = null
    ): Boolean {
        // These values and the quick-search package are rejected before any lookup and are never
        // treated as input methods.
        if (packageName.isNullOrEmpty() || packageName == "none" ||
            packageName == "null" || packageName == "SCREEN_OFF" ||
            packageName == "dismissed" ||
            packageName == "com.google.android.googlequicksearchbox"
        ) {
            return false
        }
        if (packageName == "com.android.settings") {
            //see if it's a pin/pattern/password input screen of system settings
            if (!className.isNullOrEmpty() && className.contains("password")) {
                return true
            }
        }
        // A cached answer from an earlier call is returned without another package-manager query.
        if (isInputMethodMap != null && isInputMethodMap.containsKey(packageName)) {
            return isInputMethodMap[packageName] ?: false
        }
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo(
                packageName,
                PackageManager.GET_SERVICES
            )
            if (pi.services != null) {
                for (si in pi.services!!) {
                    if (si != null && si.permission != null) {
                        // An input method service must declare the BIND_INPUT_METHOD permission,
                        // so the first service that does marks the package as an input method and
                        // caches true.
                        if (si.permission == "android.permission.BIND_INPUT_METHOD") {
                            isInputMethodMap?.put(packageName, true)
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only a failed lookup caches false. A package that has no such service is not cached,
            // so later calls query it again.
            isInputMethodMap?.put(packageName, false)
            e.printStackTrace()
        }
        return false
    }

    // whether the package is disabled
    @JvmStatic
    fun isDisabledApp(context: Context, appName: String): Boolean {
        val pm = context.packageManager
        val state: Int
        state = try {
            pm.getApplicationEnabledSetting(appName)
        } catch (e: IllegalArgumentException) {
            Log.d(
                LOG_TAG,
                "$appName can not be found on the system! isDisabledApp return FALSE"
            )
            return false
        }
        // All three disabled states count. The default and explicitly enabled states do not.
        val isDisabled = (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED)
        Log.d(
            LOG_TAG,
            "$appName is " + (if (isDisabled) "disabled" else "NOT disabled")
        )
        return isDisabled
    }

    // Get the default app for dealing with phone call requests
    @JvmStatic
    fun getDefaultDialer(context: Context): String? {
        // Returns the package the telecom service names as the default phone app, which can be
        // null when none is set.
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return telecomManager.defaultDialerPackage
    }

    @JvmStatic
    fun getDefaultSms(context: Context?): String? {
        return Telephony.Sms.getDefaultSmsPackage(context)
    }

    // see if the package is an Xposed package
    @JvmStatic
    fun isXposed(pkgName: String): Boolean {
        // A substring test, so any name that contains the fragment matches, as well as the exact
        // package.
        return pkgName.contains("de.robv.android.xposed")
    }

    //accessibility support
    @JvmStatic
    fun getEnabledAccessibilityServices(ctx: Context): HashSet<String?> {
        val enabled = HashSet<String?>()
        val settingName: String
        // Stays 0 when the setting is missing, and the service list is then not read.
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                ctx.applicationContext
                    .contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            Log.v(
                LOG_TAG, "accessibilityEnabled = "
                        + accessibilityEnabled
            )
        } catch (e: Settings.SettingNotFoundException) {
            Log.w(
                LOG_TAG,
                "Error finding setting, default accessibility to not found: "
                        + e.message
            )
        }
        settingName = Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        // The service list is read only when accessibility is switched on. In every other case the
        // returned set is empty.
        if (accessibilityEnabled == 1) {
            Log.v(
                LOG_TAG,
                "***ACCESSIBILITY IS ENABLED*** -----------------"
            )
            val settingValue = Settings.Secure.getString(
                ctx.applicationContext
                    .contentResolver, settingName
            )
            if (settingValue != null) {
                // The setting holds component names joined by colons. For example "a/.S1:b/.S2"
                // yields the set {"a/.S1", "b/.S2"}, and a repeated entry is stored once.
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    enabled.add(accessibilityService)
                }
            }
        } else {
            Log.v(LOG_TAG, "***ACCESSIBILITY IS DISABLED***")
        }
        return enabled
    }

    @JvmStatic
    fun isDefaultSmsPkg(pkgName: String): Boolean {
        // Uses Global's application context, which must be set. If no default SMS app exists, the
        // null result never equals the given name, so the answer is false.
        val context = Global.getAppContext()!!
        val smspkg = defaultSms(context)
        return smspkg == pkgName
    }

    @JvmStatic
    fun defaultSms(context: Context): String? {
        //get default message app
        return Telephony.Sms.getDefaultSmsPackage(context)
    }

    @JvmStatic
    fun getDefaultBrowserPkg(context: Context?): String? {
        try {
            val httpScheme = "http://"
            val myData = Uri.parse(httpScheme)
            // Resolves a bare http link to the single activity chosen for it, counting only
            // default-category matches.
            val mIntent = Intent(Intent.ACTION_VIEW, myData)
            val resolveInfo = context?.packageManager?.resolveActivity(
                mIntent, PackageManager.MATCH_DEFAULT_ONLY
            )
            // A null context, or no resolved activity, gives null; other failures are printed and
            // give null as well.
            return resolveInfo?.activityInfo?.packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
