/*
 * Static helpers that report device, package and network facts, all reading one shared Context and
 * PackageManager. setContext must run before any method that uses mContext or mPm. Only
 * isNetworkConnected and getAppDataDir test mContext for null, and isWifiAvailable turns the
 * failure into false. getSystemSpec gathers locale, build, the own package version, the interface
 * addresses and the storage path into one SystemSpec. startAppMonitor and stopAppMonitor share a
 * static receiver field, so calling either one twice in a row has no further effect.
 */
package com.pelsavio.mars.marssdk.scan;

import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.pelsavio.mars.marssdk.xdr.AppMonitorReceiver;
import com.pelsavio.mars.marssdk.xdr.AppUsageCollector;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SystemUtil {
    private final static String TAG = "SystemUtil";
    /**
     * Set together with mPm by setContext and shared by every static method.
     */
    private static Context mContext;
    private static PackageManager mPm;
    /**
     * Non-null exactly while a receiver registered by startAppMonitor is active.
     */
    private static AppMonitorReceiver mAppMonitorReceiver;

    public static SystemSpec getSystemSpec() {
        SystemSpec spec = new SystemSpec();

        spec.setLanguage(Locale.getDefault().getLanguage());
        spec.setOSVersion(Build.VERSION.RELEASE);
        spec.setPhoneModel(Build.MODEL);
        String packageName = getSelfPackageName();
        spec.setProductPackageName(packageName);

        // If the own package cannot be looked up, the version is reported as 0 and the error is
        // logged.
        try {
            PackageInfo info = mPm.getPackageInfo(packageName, 0);
            spec.setProductVersionCode(info.versionCode);
        } catch(Exception e) {
            spec.setProductVersionCode(0);
            Log.e(TAG, "Runtime issue:", e);
        }

        ArrayList<String> ipv4List = new ArrayList<>();
        ArrayList<String> ipv6List = new ArrayList<>();
        getIPList(ipv4List, ipv6List);
        spec.setIPv4List(ipv4List);
        spec.setIPv6List(ipv6List);
        spec.setExternalStoragePath(getExternalPath());

        return spec;
    }

    /**
     * Produces "androidId-packageName-signature-". If either lookup throws, the signature part is
     * skipped and the string ends after the package name and its dash.
     */
    public static String getUUID()
    {
        String androidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId += "-";
        String packageName = mContext.getPackageName();
        androidId += packageName + "-";
        try {
            mPm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String signature = PackageParser.getPackageInfo(packageName).getPubkeySha1();
            androidId += signature + "-";
        }catch(PackageManager.NameNotFoundException ne) {
            Log.e(TAG, "exception:", ne);
        }  catch(Exception e) {
            Log.e(TAG, "Runtime issue:", e);
        }
        return androidId;
    }

    public static String getSelfPackageName() {
        return mContext.getPackageName();
    }

    /**
     * Must be called before the other helpers; it also caches the PackageManager taken from the
     * context.
     */
    public static void setContext(Context ctx) {

        mContext = ctx;
        mPm = mContext.getPackageManager();
    }

    /**
     * Compares the active network's type name with "WIFI". Any exception, including one from a
     * missing context, yields false.
     */
    public static boolean isWifiAvailable() {
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.getTypeName().equals("WIFI")) {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Runtime issue:", e);
        }

        return false;
    }

    /**
     * Returns true without probing for URLs that don't start with "http", and whenever any network
     * reports connected. Only when none does, it tries a real connection with a 3 s connect and 1
     * s read timeout. Any exception makes the result false.
     */
    public static boolean isNetworkAvailable(String urlStr) {
        boolean res = true;
        HttpURLConnection con = null;
        try {
           if( !urlStr.toLowerCase().startsWith("http") ) // no need to test if not started with http
                return true;

            if( isNetworkConnected() ){ //use a simple method to detect network status
                return true;
            }

            URL url = new URL(urlStr);

            con = (HttpURLConnection)url.openConnection();
            if( urlStr.startsWith("https") || urlStr.startsWith("HTTPS") ){
                HttpsURLConnection scon = (HttpsURLConnection)con;

                // Applies the Apache strict hostname verifier to HTTPS probes.
                scon.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }
            con.setConnectTimeout(3000);
            con.setReadTimeout(1000);

            con.connect();

        } catch (Exception e) {
            res = false;
        } finally {
            // Each stream is closed in its own try because the getters can throw, for example
            // getOutputStream on a connection not opened for output. The connection is
            // disconnected after all three attempts.
            if( con != null ) {
                try {
                    InputStream err = con.getErrorStream();
                    if( err != null )
                        err.close();
                } catch ( Exception e) {
                }

                try {
                    OutputStream out = con.getOutputStream();
                    if( out != null )
                        out.close();
                } catch ( Exception e) {
                }

                try {
                    InputStream in = con.getInputStream();
                    if( in != null )
                        in.close();
                } catch ( Exception e) {
                }
                con.disconnect();
            }
        }
        return res;
    }

    /**
     * Returns true at the first network whose state is CONNECTED, and false when there is no
     * context or none is connected.
     */
    public static boolean isNetworkConnected() {
        if(mContext != null) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connMgr.getAllNetworks();
            for(Network network : networks) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                if(networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns an empty string rather than null when no context is set.
     */
    public static String getAppDataDir()
    {
        if( mContext != null )
            return mContext.getApplicationInfo().dataDir;
        else
            return "";
    }

    /**
     * The null check prevents a second registration. The "package" data scheme is needed because
     * package broadcasts carry package: URIs, and without it the filter would not match them.
     */
    public static void startAppMonitor(){
        if( mAppMonitorReceiver == null ) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            filter.addDataScheme("package");

            mAppMonitorReceiver = new AppMonitorReceiver();
            mContext.registerReceiver(mAppMonitorReceiver, filter);
        }
    }

    public static void stopAppMonitor(){
        if( mAppMonitorReceiver != null ) {
            mContext.unregisterReceiver(mAppMonitorReceiver);
            mAppMonitorReceiver = null;
        }
    }

    /**
     * Asks AppUsageCollector for daily usage statistics through the stored context and formats
     * each entry's three timestamps with the default date-time format.
     */
    public static void collectAppUsageList(){
        List<UsageStats> stats = AppUsageCollector.getInstance().getUsageStatistics(mContext ,AppUsageCollector.StatsUsageInterval.DAILY);

        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
        for(UsageStats usageStats : stats){
            dateFormat.format(new Date(usageStats.getFirstTimeStamp()));
            dateFormat.format(new Date(usageStats.getLastTimeStamp()));
            dateFormat.format(new Date(usageStats.getLastTimeUsed()));
        }
    }

    /**
     * Fills the caller's lists and skips loopback addresses. A colon marks IPv6, whose scope
     * suffix is cut off, so "fe80::1%wlan0" becomes "fe80::1". An exception partway through leaves
     * the lists partly filled and prints a stack trace.
     */
    public static void getIPList(List<String> ipv4, List<String> ipv6) {
        try {
            List<NetworkInterface> nics = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nic : nics) {
                for (InetAddress addr : Collections.list(nic.getInetAddresses())) {
                    if( !addr.isLoopbackAddress() ) { //skip loopback
                        String ipStr = addr.getHostAddress();
                        if( ipStr.indexOf(':') >= 0 ){ // separate into ipv6/ipv4
                            int idx = ipStr.indexOf('%');
                            if( idx >= 0)
                                ipStr = ipStr.substring(0, idx); //remove trailing scope id such as %eth0
                            ipv6.add(ipStr);
                            continue;
                        }
                        ipv4.add(ipStr);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path of the primary external storage directory.
     */
    public static String getExternalPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
