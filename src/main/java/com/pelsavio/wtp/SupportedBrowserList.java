/*
 * Process-wide list of browser package names, filled on the first getInstance() call; contain()
 * tests membership ignoring case.
 */
package com.pelsavio.wtp;

import java.util.ArrayList;

public class SupportedBrowserList extends ArrayList<String> {
    private static SupportedBrowserList sInstance;

    public static SupportedBrowserList getInstance() {
        if (sInstance == null) {
            sInstance = new SupportedBrowserList();
            // update() clears first, so calling it again resets the list to the same eight names
            // without duplicates.
            sInstance.update();
        }
        return sInstance;
    }

    public void update() {
        this.clear();
        this.add("com.google.android.browser");
        this.add("com.android.browser");
        this.add("com.htc.sense.browser");
        this.add("com.asus.browser");
        this.add("com.amazon.cloud9");
        this.add("com.chrome.beta");
        this.add("com.android.chrome");
        this.add("com.sec.android.app.sbrowser");
    }

    public boolean contain(String pkg) {
        for (String browserPkg : this) {
            // The comparison ignores case; a null pkg matches nothing and gives false.
            if (browserPkg.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }

    public boolean isChromeBrowser(String pkg) {
        // Matches one package name only; pkg must not be null here.
        return pkg.equalsIgnoreCase("com.android.chrome");
    }
}
