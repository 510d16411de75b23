/*
 * Task lifecycle driven by an Android Handler. run checks for conflicts, binds a handler to a
 * looper and posts a ready message; after that, ready, step, done and cancel messages are
 * processed on that looper, and each runs the extension action stored under its key. Actions
 * receive the task's DataMap, which also holds the task itself under KeyTaskSelf, so they can
 * reach the task through it. State changes go through a lock on the static KeyState object.
 */
package com.pelsavio.tmmssuite.core.app.more;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelsavio.tmmssuite.core.app.Task;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.Hashtable;

public abstract class AbstractTask extends AbstractModule implements Task {
     
    public static final String CheckRun = "KeyCheckRun";
    public static final String CheckSteps = "KeyCheckStep";
    
    public static final String ErrorConflict = "ErrorConflict";
    
    // Parameter keys
    
    public static final DataKey<AbstractTask> KeyTaskSelf = new DataKey<AbstractTask>("KeyTaskSelf");
    
    /**
     * Because this key is static, synchronizing on it locks across every AbstractTask instance,
     * not per task.
     */
    public static final DataKey<State> KeyState = new DataKey<State>("KeyState");
    public static final DataKey<Looper> KeyLooper = new DataKey<Looper>("KeyProgressLooper");
    public static final DataKey<Handler> KeyProgressHandler = new DataKey<Handler>("KeyProgressHandler");
    
    // Action keys
    
    public static final DataKey<Action> KeyCheckConflictAction = new DataKey<Action>("KeyCheckConflictAction");
    
    public static final DataKey<Action> KeyTaskReadyAction = new DataKey<Action>("KeyTaskReadyAction");
    public static final DataKey<Action> KeyTaskStepAction = new DataKey<Action>("KeyTaskStepAction");
    public static final DataKey<Action> KeyTaskDoneAction = new DataKey<Action>("KeyTaskDoneAction");
    public static final DataKey<Action> KeyTaskCancelAction = new DataKey<Action>("KeyTaskCancelAction");
    public static final DataKey<Action> KeyTaskErrorAction = new DataKey<Action>("KeyTaskErrorAction");
    
    // Status keys
    
    public static final DataKey<Float> KeyProgress = new DataKey<Float>("KeyProgress", 0.0f);
    
    // Message type
    
    public static final int TaskReady = 0;
    public static final int TaskStep = 1;
    public static final int TaskDone = 2;
    public static final int TaskCancel = 3;
    
    public AbstractTask() {
        super();
        // Replaces the module's default DataMap with one backed by a Hashtable, whose methods are
        // synchronized.
        mData = new DataMap(new Hashtable<String, Object>());
        setState(State.Standby);
    }
    
    public void run() {
        synchronized (KeyState) {
            doPrepare();
            // If CheckRun denies, the task stays in Standby and nothing is posted. A failed
            // conflict check leads to doError, which runs on the calling thread.
            if (getState() == State.Standby && check(CheckRun)) {
                // A looper set through setLooper wins, else the calling thread's looper, else the
                // main looper; so a task run from a thread without a looper reports progress on
                // the main thread.
                if (mData.get(KeyLooper) == null) {
                    Looper looper = Looper.myLooper();
                    if (looper == null) {
                        looper = Looper.getMainLooper();
                    }
                    mData.set(KeyLooper, looper);
                }
                setupHandler();
                mData.set(KeyTaskSelf, this);
                setState(State.Running);
                fireProgressEvent(TaskReady);
            } else if (getState() == State.Error) {
                Log.e("doPrepare failed.");
                doError();
            }
        }
    }

    public void cancel() {
        synchronized (KeyState) {
            if (getState() == State.Running) {
                // Only a running task can be cancelled. Example: run posts TaskReady, and cancel
                // comes before it is handled and posts TaskCancel; the handler then skips doReady
                // because the state is Canceling, and doCancel sets Cancelled.
                setState(State.Canceling);
                fireProgressEvent(TaskCancel);
            }
        }
    }
    
    public void setLooper(Looper looper) {
        mData.set(KeyLooper, looper);
    }
    
    protected void setupHandler() {
        Looper looper = mData.get(KeyLooper);
        Handler handler = new Handler(looper, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Once Cancelled, every later message is dropped, as is any message the CheckSteps
                // checkpoint denies.
                if (getState() == State.Cancelled || !check(CheckSteps)) {
                    return true;
                }
                
                synchronized(mData) {
                    switch (msg.what) {
                        case TaskReady: {
                            if (getState() != State.Canceling) {
                                doReady();
                            }
                            break;
                        }
                        case TaskStep: {
                            doStep();
                            break;
                        }
                        case TaskDone: {
                            doDone();
                            break;
                        }
                        case TaskCancel: {
                            // A TaskCancel that arrives after the task already finished is skipped.
                            if (getState() == State.Canceling) {
                                doCancel();
                            }
                            break;
                        }
                        default: {
                            handle(msg);
                            break;
                        }
                    }
                    
                    // An Error state set by any step or action while handling this message
                    // triggers doError on the handler thread.
                    if (getState() == State.Error) {
                        Log.i("Error occurred while handle message : " + msg.what);
                        doError();
                    }
                }
                
                return true;
            }

        });
        mData.set(KeyProgressHandler, handler);
    }
    
    /**
     * Hook for message types beyond the four built-in ones; it does nothing by default.
     */
    protected void handle(Message msg) {
    }
    
    /**
     * Needs the handler created by setupHandler, so it only works once run has succeeded. In this
     * class run posts only TaskReady and cancel only TaskCancel, so TaskStep and TaskDone arrive
     * only through other calls to this method.
     */
    public void fireProgressEvent(int type) {
        Handler handler = mData.get(KeyProgressHandler);
        handler.sendMessage(handler.obtainMessage(type));
    }
    
    public State getState() {
        synchronized (KeyState) {
            return mData.get(KeyState);
        }
    }
    
    protected void setState(State state) {
        synchronized (KeyState) {
            mData.set(KeyState, state);
        }
    }
    
    protected void doPrepare() {
        // Resets the state to Standby without condition, so calling run again on a finished or
        // running task starts it over when the checks pass. With no conflict action stored,
        // tryAction returns true and preparation succeeds.
        mData.set(KeyState, State.Standby);
        if (!tryAction(KeyCheckConflictAction)) {
            mData.set(KeyState, State.Error);
            mData.set(KeyLastError, ErrorConflict);
        }
    }
    
    protected void doReady() {
        tryAction(KeyTaskReadyAction);
    }
    
    protected void doStep() {
        tryAction(KeyTaskStepAction);
    }
    
    protected void doDone() {
        // Done is set before the done action runs, so that action already sees the final state;
        // cancel has no effect afterwards because it requires Running.
        setState(State.Done);
        tryAction(KeyTaskDoneAction);
    }

    protected void doCancel() {
        setState(State.Cancelled);
        tryAction(KeyTaskCancelAction);
    }
    
    protected void doError() {
        Log.e(getLastError());
        tryAction(KeyTaskErrorAction);
    }
    
    public String getLastError() {
        return mData.get(KeyLastError);
    }
    
}
