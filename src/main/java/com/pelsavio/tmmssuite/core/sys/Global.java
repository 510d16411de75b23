/*
 * Process-wide static access to one DataMap, plus helpers that create actions by class name and
 * run them against that map. setup must be called before any get, set or del, and before running
 * actions that read their data.
 */
package com.pelsavio.tmmssuite.core.sys;

import android.content.Context;
import android.content.res.Resources;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;

public class Global {
    private static DataMap mDatamap;   
    public static String SELF_PKG;
    
    static public void setup (DataMap data) {
        mDatamap = data;
    }
    
    static public <T> void set(DataKey<T> key, T value) {
        mDatamap.set(key, value);
    }
    static public void set(String str, Object value) {
        mDatamap.set(str, value);
    }
    
    static public <T> T get(DataKey<T> key) {
        return mDatamap.get(key);
    }
    static public <T> T get(String str, Class<T> cls) {
        return mDatamap.get(str, cls);
    }
    static public Object get(String str) {
        return mDatamap.get(str);
    }
    
    static public <T> void del(DataKey<T> key) {
        mDatamap.del(key);
    }
    static public <T> void del(String str) {
        mDatamap.del(str);
    }
    
    static public Action newAction(String className) {
        Action act;
        
        try {
            // Reflection needs a public no-argument constructor; any failure, including a class
            // that is not an Action, is logged and yields null.
            Class<?>  _class = Class.forName(className);
            act = (Action) _class.newInstance();
        } catch (Exception e) {
            Log.e("Instance class " + className + " error", e);
            return null;
        }
        
        return act;
    }

    static public boolean perfromAction(String className) {
        boolean ret = false;  
        Action act  = newAction(className);
            
        if (act != null) {
            ret = performAction(act);
        } else {
            String msg = className + " Can't be instanced";
            Log.e(msg);
            // Unlike performActions, an unknown class name here is raised as NoClassDefFoundError
            // rather than skipped.
            throw new NoClassDefFoundError("Class " + className + " is not found."  );
        }
        
        return ret;
    }
    
    
    static public boolean performAction(Action act) {   
        boolean ret = false;
        if (act != null) {
            // Attaches the global map, runs the action, and on a false result calls onError, whose
            // default implementation throws; in that case the detachData call below is not
            // reached.
            act.setData(mDatamap);
            ret = act.perform();
            if (ret == true) {
                Log.i(act.getName() +" performed successfully.");                
            } else {
                Log.e(act.getName() +" performed failure");
                act.onError();
            }
            act.detachData();
        }
        return ret;
    }
    
    static public void performActions(String[] classList) {
        Long start = Long.valueOf(0);
                
        for (String name: classList) {
            start   = System.currentTimeMillis();
            Action act = newAction(name);
            performAction(act);
            // Elapsed time covers both instantiation and execution; a class that fails to load is
            // skipped by performAction and logged under its raw name.
            Log.i((act != null ? act.getName() : name) + " : run elapse " + (System.currentTimeMillis() - start) + " ms");
        }
    }
    
    static public void performActions(Action[] actions) {               
        for (Action act: actions) {
            performAction(act);
        }
    }
    
    public static int getResourceId(String name) {
        // Expects a name like R.drawable.icon, which splits into type drawable and entry icon and
        // is looked up in the app's package; any other shape, or no Resources stored, returns 0.
        String[] source = name.split("\\.");
        
	    Resources res = Global.get(AppKeys.KeyAppResources);
        if ((res != null) && 
            (source.length == 3) && 
            (source[0].equals("R")) &&
            (source[1].length() > 0) &&
            (source[2].length() > 0)) {
            Context context = Global.get(AppKeys.KeyAppContext);
            return res.getIdentifier(source[2], source[1], context.getPackageName());
        } else {
            return 0;
        }
    }
    
}
