/*
 * Monitor lifecycle built on AbstractModule: initialize puts the monitor in Standby, and start and
 * stop move it through Starting or Stopping around the subclass's doStart and doStop, each gated
 * by its own checkpoint. Runtime events arrive through one lazily created callback action that
 * hands its data to doAction whenever the runtime checkpoint passes.
 */
package com.pelsavio.tmmssuite.core.app.more;

import com.pelsavio.tmmssuite.core.app.Monitor;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;

public abstract class AbstractMonitor extends AbstractModule implements Monitor {

    public static final String CheckStart = "KeyCheckStart";
    public static final String CheckStop = "KeyCheckStop";
    public static final String CheckRuntime = "KeyCheckRuntime";

    protected DataKey<State> KeyState = new DataKey<State>("KeyState", State.Unknown);

    private Action mRuntimeCallback;
    
    public void initialize() {
        mData.set(KeyState, State.Standby);
    }
    
    public boolean start() {
        // Start runs only from Standby, and a failed doStart rolls the state back to Standby. The
        // return value reflects the resulting state, so start on a running monitor returns true
        // without calling doStart, and before initialize it returns false.
        if (getState() == State.Standby && check(CheckStart)) {
            mData.set(KeyState, State.Starting);
            if (doStart()) {
                mData.set(KeyState, State.Running);
                return true;
            }
            mData.set(KeyState, State.Standby);
        }
        return getState() == State.Running;
    }

    public State getState() {
        return mData.get(KeyState);
    }
    
    public boolean stop() {
        // Mirror of start: only a Running monitor can stop, and a failed doStop restores Running.
        if (getState() == State.Running && check(CheckStop)) {
            mData.set(KeyState, State.Stopping);
            if (doStop()) {
                mData.set(KeyState, State.Standby);
                return true;
            }
            mData.set(KeyState, State.Running);
        }
        return getState() == State.Standby;
    }
    
    public void cleanup() {
        mData = null;
        mRuntimeCallback = null;
    }
    
    protected Action getRuntimeCallback() {
        if (mRuntimeCallback == null) {
            mRuntimeCallback = new Action() {

                @Override
                public boolean perform() {
                    if (check(CheckRuntime)) {
                        doAction(getData());
                        return true;
                    }
                    return false;
                }

            };
        }
        return mRuntimeCallback;
    }

    protected abstract boolean doStart();
    protected abstract void doAction(DataMap params);
    protected abstract boolean doStop();

}
