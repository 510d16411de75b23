/*
 * Runs URLs through the shared WtpUrlChecker and logs each verdict, optionally appending one CSV
 * line per URL to a timestamped file on external storage. runTester does this on a background
 * thread for the entries of urlList and then the lines of the asset wtp_test.txt. The checker and
 * the output stream are static and shared by all calls; init fills them lazily, and runTester
 * closes and clears the stream when it ends. The public checks differ in what they return: the
 * full WtpUrlEntry from checkUrlEx, or just its blocked flag from checkUrl.
 */
package com.pelsavio.tmmssuite.wtp.urlcheck;

import android.os.Environment;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;
import com.pelsavio.tmmssuite.wtp.browseroper.history.BrowserHistoryCheck;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;

public class WtpTester
{
    private static final String LOG_TAG = "WtpTester";
    private static WtpUrlChecker wtpUrlCheckerImpl;
    
    private static String[] urlList = {};
    
    private static BufferedOutputStream sBuff = null;
    /**
     * Opens the CSV file only on a save-enabled call while no stream is open; if opening fails the
     * stack trace is printed and sBuff stays null, so later writes are skipped.
     */
    private static void init(boolean bSaveRetToSd)
    {
        if (wtpUrlCheckerImpl == null) {
            wtpUrlCheckerImpl = WtpUrlChecker.getInstance();
        }
        
        if (bSaveRetToSd && sBuff == null)
        {
            try
            {
                FileOutputStream fos = 
                    new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "wtp_test_" + System.currentTimeMillis() + " .csv"));
                
                sBuff = new BufferedOutputStream(fos);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    public static boolean checkUrl(final String sUrl, boolean bSaveRetToSd)
    {
        // Saves the result when bSaveRetToSd is set, uses a 5000 ms timeout, checks the cache and
        // the rating server, and passes port -1, which keeps the port parsed from the URL.
        return checkUrl(sUrl, bSaveRetToSd, WtpUrlJniHelper.TIMEOUT_NORMAL, true, true, -1);
    }
    
    /**
     * The URL is IDN-converted before parsing, but the log and CSV use sUrl as given.
     */
    public static WtpUrlEntry checkUrlEx(final String sUrl,
            boolean savIn, final int connTimeout, boolean checkCache, boolean checkWrs, final int port, boolean filterUntested)
    {
        init(savIn);
        boolean bBlocked;
        final WtpUrlInfo urlInfo = WtpUrlChecker.
                getURLInfo(BrowserHistoryCheck.convertIDN(sUrl));
        // A positive port overrides the one parsed from the URL and marks it as specified; 0 or -1
        // keeps the parsed port.
        if (port > 0) {
            urlInfo.port          = port;
            urlInfo.specifiedPort = true;
        }

        WtpUrlEntry wtpUrlEntry = new WtpUrlEntry();
        bBlocked = wtpUrlCheckerImpl.checkUrl(
                        urlInfo,
                        wtpUrlEntry,
                        true,
                        null,
                        connTimeout,
                        checkCache,
                        checkWrs,
                        filterUntested);
        
        Log.i(LOG_TAG, sUrl + ", port: " + urlInfo.port + ", blocked: " + bBlocked + ", " + wtpUrlEntry);

        // Both checks are needed: the stream may be open from an earlier save-enabled call while
        // this one passes savIn false.
        if (sBuff != null && savIn)
        {
            try 
            {
                // E.g. category 5, score 80, risk 1 for a.com gives the line "a.com, 5, 80, 1"
                // ending in CRLF; Locale.ENGLISH keeps the numbers in ASCII digits.
                String sLine = String.format(Locale.ENGLISH, "%s, %d, %d, %d\r\n", sUrl, wtpUrlEntry.nResCategory,
                        wtpUrlEntry.nResScore, wtpUrlEntry.nResRisk);
                sBuff.write(sLine.getBytes());
                // Flushing after each line puts it in the file even if the stream is not closed
                // later.
                sBuff.flush();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return wtpUrlEntry;
    }

    public static boolean checkUrl(final String sUrl,
            boolean savIn, final int connTimeout, boolean checkCache, boolean checkWrs, final int port)
    {
        WtpUrlEntry wtpUrkEntry = checkUrlEx(sUrl, savIn, connTimeout, checkCache, checkWrs, port, false);
        return wtpUrkEntry.isBlocked();
    }

    public static void runTester()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                ArrayList<String> aUrlList = new ArrayList<String>();
                // Blank lines and lines starting with # are skipped; a read failure is printed and
                // the URLs read so far are still checked.
                try (InputStream fis = Global.get(AppKeys.KeyAppContext).getAssets().open("wtp_test.txt");
                     LineNumberReader lnb = new LineNumberReader(new InputStreamReader(fis)))
                {
                    String sLine = null;
                    while ((sLine = lnb.readLine()) != null)
                    {
                        sLine = sLine.trim();
                        if (!TextUtils.isEmpty(sLine) && !sLine.startsWith("#"))
                        {
                            aUrlList.add(sLine);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    // The header goes out only if an earlier save-enabled check already opened the
                    // file; the checks below pass false, so they add no lines and only log.
                    if (sBuff != null)
                    {
                        String sLine = "URL, wtpUrlEntry.nResCategory, wtpUrlEntry.nResScore, wtpUrlEntry.nResRisk\r\n";
                        sBuff.write(sLine.getBytes());
                        sBuff.flush();
                    }

                    for (String s : urlList)
                    {
                        s = s.trim();
                        checkUrl(s, false);
                    }
                    
                    for (String s : aUrlList)
                    {
                        s = s.trim();
                        checkUrl(s, false);
                    }
                    Log.e(LOG_TAG, "WTP Tester completed");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Closing and clearing sBuff lets the next save-enabled init open a fresh file
                    // with a new timestamp.
                    if (sBuff != null)
                    {
                        try
                        {
                            sBuff.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    sBuff = null;
                }
            }
        }).start();
    }
}
