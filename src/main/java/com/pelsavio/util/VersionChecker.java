/*
 * Fetches the page at the force-upgrade link stored in SharedPrefHelper on a background thread and
 * extracts a version number from its HTML. doInBackground keeps any failure in error. On the UI
 * thread, onPostExecute then passes either that error or the result to the optional callback.
 */
package com.pelsavio.util;

import android.os.AsyncTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class VersionChecker extends AsyncTask<String, String, String> {
    private String TAG = this.getClass().getSimpleName();
    private Utils.VersionCallback callback = null;
    private Exception error;
    String storeVersion = "0";

    public VersionChecker(Utils.VersionCallback callback){
        this.callback = callback;
    }

    public VersionChecker() {}

    @Override
    protected String doInBackground(String... paramArgs) {
        try {
            String link = SharedPrefHelper.getForceUpgradeAppInfoLink();
            Log.d("VersionChecker storeLink", link);
            String html = Jsoup.connect(link)
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .get()
                    .outerHtml();

            // Finds the first quoted run of digits and dots written as [[["..."]] and keeps its
            // third dot-separated part, so 1.2.345 yields 345. Fewer than three parts throws, and
            // the catch records that as the error.
            Pattern p = Pattern.compile("\\[\\[\\[\\\"([\\d.]+?)\\\"\\]\\]");
            Matcher m = p.matcher(html);

            if (m.find()){
                Log.d("Version matches", m.group(1));
                storeVersion = (m.group(1).split("\\."))[2];
            } else {
                Log.d("Version info not found, maybe store syntax change");
            }

        } catch (Exception e) {
            Log.e(TAG,"check force upgrade failed e : " + e.getMessage());
            error = e;
        }
        // With no match and no exception, the result stays "0" and reaches the callback as a
        // normal version.
        return storeVersion;
    }

    @Override
    protected void onPostExecute(String r){
        if(callback != null) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onVersionReceived(r);
            }
        }
    }
}
