/*
 * Base unit of work for the action framework: a subclass implements perform(), reads and writes a
 * shared DataMap through the protected get, set and del helpers, and may override onError, undo,
 * spawn and getName. The or, and, not and concat methods build composite actions as inner objects
 * bound to this action, and each composite lends its own data map to the wrapped actions around
 * each perform call. Callers such as Global.performAction set the data before perform, and the
 * helpers throw NullPointerException when no map is attached.
 */
package com.pelsavio.tmmssuite.core.base;

public abstract class Action implements Cloneable {
    /**
     * Data map this action reads and writes; null until setData or attachData is called, and every
     * get, set and del helper requires it.
     */
    private DataMap mData;
    
    /****************************** Action Key *******************************/
    public static final DataKey<Integer> KeyStateResult = new DataKey<Integer>("KeyStateResult", 1);
    
    /****************************** Full Action Override Functions *******************************/
    /**
     *  Implement Action
     * @return  Action perform result
     */
    public abstract boolean perform();
    
    /**
     *  [Optionally] Implement when performing error occur
     */
    public void onError(){
        // Global.performAction calls onError when perform returns false, so a subclass that can
        // return false without overriding this makes that call throw
        // UnsupportedOperationException.
        String msg = getName() + " : Error handler is default unsupported";
        throw new UnsupportedOperationException(msg);
    }
    
    /**
     *  [Optionally] Implement when undo the action
     * @return  Action undo result
     */
    public boolean undo(){
        // The default undo changes nothing and throws, so callers must know that the subclass
        // supports undo.
        String msg = getName() + " : Undo action is default unsupported";
        throw new UnsupportedOperationException(msg);    
    }
    
    /**
     * [Optionally] Implement when spawn the action
     * @return spawned action
     */
    public Action spawn() {
        // Object.clone makes a shallow copy, so the spawned action shares the same DataMap
        // reference and any object fields with this one.
        return (Action) clone();
    }
    
    /****************************** Action Print Override Functions *******************************/
    /**
     * [Optionally] Implement when customize action name
     */
    public String getName() {
        return this.getClass().getName();
    }
 

    /****************************** Action Data I/O Functions *******************************/
    public DataMap getData() {
        return mData;
    }
    
    public void setData(DataMap data) {
        mData = data;
    }
    
    /**
     * Same effect as setData; the composite actions use this pair with detachData around each
     * wrapped perform call.
     */
    public void attachData(DataMap data) {
        mData = data;
    }
    
    public void detachData() {
        mData = null;
    }

    protected <T> T get(DataKey<T> key) {
        if (mData == null) {
            throw new NullPointerException("Action.mData is not initialized");
        } else {
            return mData.get(key);
        }
    }

    /**
     * The Class argument only fixes T; DataMap casts the stored value unchecked, so a type
     * mismatch shows up as ClassCastException where the caller uses the result.
     */
    protected <T> T get(String key, Class<T> c) {
        if (mData == null) {
            throw new NullPointerException("Action.mData is not initialized");
        } else {
            return mData.get(key, c);
        }
    }

    protected <T> void set(DataKey<T> key, T value) {
        if (mData == null) {
            throw new NullPointerException("Action.mData is not initialized");
        } else {
            mData.set(key, value);
        }
    }

    protected <T> void set(String key, T value) {
        if (mData == null) {
            throw new NullPointerException("Action.mData is not initialized");
        } else {
            mData.set(key, value);
        }
    }

    protected <T> void del(DataKey<T> key) {
        if (mData != null) {
            mData.del(key);
        } else {
            throw new NullPointerException("Action.mData is not initialized");
        }
    }
    
    protected void del(String key) {
        if (mData != null) {
            mData.del(key);
        } else {
            throw new NullPointerException("Action.mData is not initialized");
        }
    }
    
    /**
     * Records a branch id under KeyStateResult in the current map, e.g. branch(2) makes a later
     * get(KeyStateResult) return 2 instead of the default 1.
     */
    protected void branch(int branchid) {
        set(KeyStateResult, branchid);
    }

    
    /***********************************************************************
     ***                        Action Operator Functions                ***
     ***********************************************************************/
    /******************************* Add behavior Operator Functions ************************************/
    /* Only perform next behavior when old behavior is determined as false */
    public Action or (Action action) {
        // The composite wraps this very action rather than a copy, and needs its own data map set
        // before perform, which it then lends to both actions.
        return new OrAction(action);
    }    
    /* Only perform next behavior when old behavior is determined as true */
    public Action and (Action action) {
        return new AndAction(action);
    }
    
    /* Negates the result of old behavior */
    public Action not () {
        return new NotAction();
    }
    
    /* Next behavior will always perform after old behavior */
    public Action concat (Action action) {
        return new ConcatAction(action);
    }
    
    
    /******************************* Action Override Functions ************************************/
    @Override
    public Object clone(){
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        throw new Error("Clone Action Object Failed");
    }
    
    /******************************* Inner PRIVATE Class Behavior Functions ************************************/
    private class OrAction extends Action {
        private Action mNext;       

        private OrAction(Action next) {
            mNext = next;
        }

        @Override
        public boolean perform() {
            // Short-circuit OR: this action runs with the composite's map, and the next action
            // runs only when it returns false, e.g. a true first result is returned without
            // running the next.
            DataMap data = getData();
            
            Action.this.attachData(data);
            boolean ret = Action.this.perform();
            Action.this.detachData();
            
            if (ret == true) {
                return true;
            } else {
                mNext.attachData(data);
                ret = mNext.perform();
                mNext.detachData();
            }
            
            return ret;
        }
    }

    private class AndAction extends Action {
        private Action mNext;
        
        private AndAction(Action next) {
            mNext = next;
        }

        @Override
        public boolean perform() {
            // Short-circuit AND: the next action runs only when this one returns true, and its
            // result becomes the composite's result.
            DataMap data = getData();
            boolean ret = false;
        
            Action.this.attachData(data);
            ret = Action.this.perform();
            Action.this.detachData();
            
            if (ret == false) {
                return false; 
            } else {        
                mNext.attachData(data);
                ret = mNext.perform();
                mNext.detachData();
            }
            
            return ret;
        }
    }
            
    private class NotAction extends Action {
        @Override
        public boolean perform() {
            DataMap data = getData();
            boolean ret = false;

            Action.this.attachData(data);
            ret = Action.this.perform();
            Action.this.detachData();
            
            return !ret;
        }
    }
    
    private class ConcatAction extends Action {
        private Action mNext;
        
        private ConcatAction(Action next) {
            mNext = next;
        }

        @Override
        public boolean perform() {           
            // Runs both actions in order on the same map and ignores their results, so the
            // composite returns true whenever it finishes; an exception from the first skips the
            // second.
            DataMap data = getData();
            
            Action.this.attachData(data);
            Action.this.perform();
            Action.this.detachData();
            
            mNext.attachData(data);
            mNext.perform();
            mNext.detachData();
            
            return true;
        }
    }
    
}
