/*
 * Builds the WTP server URL from string resources, using the app context stored in Global.
 */
package com.pelsavio.wtp;

import android.content.Context;

import com.pelsavio.callblock.R;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.wtp.urlcheck.WtpServerUrl;

public class WtpServerUrlImp implements WtpServerUrl {

    @Override
    public String getWtpServerUrl(boolean bUse4Browser) {
        String url = "";
        Context context = Global.get(AppKeys.KeyAppContext);
        if (context != null) {
            // The wrs_url resource is used as a format string, with the wrs_locale resource as its
            // argument.
            url += context.getString(R.string.wrs_url, context.getString(R.string.wrs_locale));
        } else {
            // With no context stored there are no resources to read from, so null is returned
            // instead of an empty string.
            return null;
        }
        return url;
    }
}
