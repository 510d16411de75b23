/*
 * Starts the application framework: on creation it builds a parameter map, hands it to Global
 * along with the app context, contract and resources, then runs the actions the contract lists for
 * the app-init event. Subclasses supply the contract and may choose the map type through newMap.
 */
package com.pelsavio.tmmssuite.core.app;

import android.app.Application;

import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApplication extends Application {
    
    @Override
    public void onCreate() {
        Log.i("====== Begin with TmmsSuiteApplication ======");
        super.onCreate();
    
        Map<String, Object> params = newMap();
        initGlobal(new DataMap(params));
        String[] actions = getContract().getGlobalCallbackActions("ACTION_APP_INIT");
        try {
            Global.performActions(actions);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        Log.i("onCreated done");
    }
    
    protected Map<String, Object> newMap() {
        return new HashMap<String, Object>();
    }
    
    protected void initGlobal(DataMap params) {
        Global.setup(params);

        params.set(AppKeys.KeyAppContext, getApplicationContext());
        params.set(AppKeys.KeyAppContract, getContract());
        params.set(AppKeys.KeyAppResources, getApplicationContext().getResources());
    }

    protected abstract Contract getContract();

}
