/*
 * Supplies a network-synchronised wall-clock time. One second after construction, a background
 * thread asks time.google.com over NTP and stores the server time together with the
 * elapsed-realtime reading taken at that moment. getNTPTime advances the stored time by monotonic
 * elapsed time, and returns the device clock until a sync succeeds. Failures while online schedule
 * up to five retries. Failures while offline register a connectivity receiver, which starts a new
 * attempt when a network comes back.
 */
package com.pelsavio.tmcmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;

import com.pelsavio.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Calendar;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class NTPTimeUtil {

    private static final String TAG = "NTPTimeUtil";
    private static NTPTimeUtil sInstance;
    /**
     * Zero means not yet synced; getNTPTime and the receiver both test this.
     */
    private long initTime = 0;
    private long initSystemClockTime = 0;
    private int retryCount = 0;
    private static int MAX_RETRY_COUNT = 5;
    private Context mContext;
    private NetworkChangedReceiver receiver = null;

    /**
     * The no-argument Handler binds to the constructing thread, so that thread must have a Looper.
     */
    private Handler mInitHandler = new Handler();

    NTPTimeUtil(Context context) {
        mContext = context;
        init();
    }

    /**
     * The first context passed is kept for the instance's lifetime; later context arguments are
     * ignored.
     */
    public static NTPTimeUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NTPTimeUtil(context);
        }
        return sInstance;
    }

    private void init() {
        Log.d(TAG, "init");
        mInitHandler.postDelayed(mInitAction, 1 * 1000);
    }

    private Runnable mInitAction = new Runnable() {
        @Override
        public void run() {
            // The DNS lookup and UDP exchange run on their own thread, so the handler's thread
            // never blocks on them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "init action");
                    NTPUDPClient timeClient = new NTPUDPClient();
                    // Set timeout of 5 seconds
                    timeClient.setDefaultTimeout(5 * 1000);
                    // We want to timeout if a response takes longer than 5 seconds
                    try {
                        Log.d(TAG, "open time client ...");
                        timeClient.open();
                        InetAddress[] addresses = InetAddress.getAllByName("time.google.com");
                        // Only IPv4 addresses are queried, and the break stops at the first
                        // success. If getTime throws, control leaves the loop for the catch, so
                        // remaining addresses are not tried in this attempt.
                        for (InetAddress address : addresses) {
                            Log.d(TAG, "host address : " + address.getHostAddress());
                            if (address instanceof Inet4Address) {
                                TimeInfo timeInfo = timeClient.getTime(address);
                                Log.d(TAG, "compute details ...");
                                timeInfo.computeDetails();

                                Log.d(TAG, "set value ...");
                                // Server time when the reply arrived: local receive time plus the
                                // measured clock offset.
                                // The elapsed-realtime base is monotonic and unaffected by user
                                // clock changes. It is published together with initTime.
                                long clockBase = SystemClock.elapsedRealtime();
                                synchronized (NTPTimeUtil.this) {
                                    initTime = timeInfo.getReturnTime() + timeInfo.getOffset();
                                    initSystemClockTime = clockBase;
                                }
                                Log.i(TAG, "init success at : " + initTime);
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "init failed " + ex);
                        // Offline failures register the receiver once and wait for connectivity.
                        // Online failures schedule init again until retryCount reaches
                        // MAX_RETRY_COUNT, then this path stops.
                        if (!isConnected()) {
                            if (receiver == null) {
                                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                                receiver = new NetworkChangedReceiver();
                                mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
                            }
                        } else if (retryCount < MAX_RETRY_COUNT) {
                            retryCount++;
                            init();
                        }
                    } finally {
                        timeClient.close();
                    }

                    // After a successful sync the receiver is no longer needed and is removed.
                    if (initTime != 0 && receiver != null) {
                        try {
                            mContext.unregisterReceiver(receiver);
                        } catch (Exception e) {
                            // receiver already unregistered
                        }
                        receiver = null;
                    }
                }
            }).start();
        }
    };

    /**
     * Synchronised with the writer so the two fields are read as a pair. Example: synced to
     * 1000000 ms at elapsedRealtime 50000, a call at elapsedRealtime 80000 returns 1030000.
     */
    public synchronized long getNTPTime() {
        if (initTime == 0) {
            return Calendar.getInstance().getTimeInMillis();
        } else {
            return initTime + (SystemClock.elapsedRealtime() - initSystemClockTime);
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Starts a new attempt only while unsynced and when the broadcast does not report total loss
     * of connectivity.
     */
    class NetworkChangedReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "NetworkChangedReceiver");
            if (initTime == 0 && intent != null && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                init();
            }
        }
    }
}
