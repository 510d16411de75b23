/*
 * Base for modules that keep their state, checkpoints and extension actions in one DataMap keyed
 * by strings. Subclasses gate steps with check and run extensions with invokeAction or tryAction,
 * which lend the module's DataMap to the action while perform runs.
 */
package com.pelsavio.tmmssuite.core.app.more;

import com.pelsavio.tmmssuite.core.app.CheckPoint;
import com.pelsavio.tmmssuite.core.app.Module;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;

public abstract class AbstractModule implements Module {

    protected static final DataKey<String> KeyName = new DataKey<String>("KeyName");
    
    public static final String NoError = "NoError";
    public static final String ErrorNoAction = "ErrorNoAction";
    
    /**
     * Holds the outcome of the last invokeAction call; the key is declared with NoError as its
     * default.
     */
    public static final DataKey<String> KeyLastError = new DataKey<String>("KeyLastError", NoError);
    
    protected DataMap mData = new DataMap();
    
    protected AbstractModule() {
    }
    
    public String getName() {
        return mData.get(KeyName);
    }
    
    public void setCheckPoint(String key, CheckPoint checkPoint) {
        mData.set(key, checkPoint);
    }
    
    public void setExtension(String key, Action action) {
        mData.set(key, action);
    }
    
    public void setExtension(DataKey<Action> key, Action action) {
        setExtension(key.toString(), action);
    }
    
    /**
     * A key with no CheckPoint stored passes; otherwise the checkpoint decides, given this
     * module's name and the key.
     */
    protected boolean check(String key) {
        CheckPoint check = mData.get(key, CheckPoint.class);
        if (check != null) {
            return check.canPass(getName(), key);
        }
        return true;
    }
    
    /**
     * Strict variant: it clears the last error first, and a missing action counts as failure with
     * ErrorNoAction recorded.
     */
    protected boolean invokeAction(DataKey<Action> key) {
        mData.del(KeyLastError);
        Action action = mData.get(key);
        if (action != null) {
            action.setData(mData);
            boolean ret = action.perform();
            action.detachData();
            return ret;
        }
        mData.set(KeyLastError, ErrorNoAction);
        return false;
    }
    
    /**
     * Lenient variant: a missing action counts as success, and the last error is left untouched.
     */
    protected boolean tryAction(DataKey<Action> key) {
        boolean ret = true;
        Action action = mData.get(key);
        if (action != null) {
            action.setData(mData);
            ret = action.perform();
            action.detachData();
            return ret;
        }
        return ret;
    }

}
