/*
 * Action whose perform() registers a WtpServerUrlImp in Global under
 * WtpKeys.KeyWtpServerUrlFunction and reports success.
 */
package com.pelsavio.wtp;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.wtp.WtpKeys;

public class InitialAction extends Action {

    @Override
    public boolean perform() {
        Global.set(WtpKeys.KeyWtpServerUrlFunction, new WtpServerUrlImp());
        return true;
    }
}
