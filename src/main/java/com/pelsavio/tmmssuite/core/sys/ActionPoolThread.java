/*
 * Worker thread that polls a shared blocking queue with a timeout and performs each action it
 * takes, until shutdown() sets its flag or an action returns false. Around every poll it flips a
 * waiting flag under a shared lock object, so an owning pool can tell idle workers from busy ones.
 * Exceptions from an action are logged and handed to an optional exception action, after which the
 * loop continues; when the loop ends an optional cleanup action runs once.
 */
package com.pelsavio.tmmssuite.core.sys;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.ActionPool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActionPoolThread extends Thread implements ActionPool {
    BlockingQueue<Action> mQueue;
    AtomicBoolean mShutdown = new AtomicBoolean(false);
    AtomicBoolean mWaiting = new AtomicBoolean(true);
    int mTimeOut;    
    TimeUnit mTimeUnit;
    Object mLock;
    Action mExceptionAction;
    Action mCleanupAction;
    
    /********************************************/
    public ActionPoolThread(BlockingQueue<Action> queue, String name, int timeout, TimeUnit timeUnit, Object lock) {
        super(name);
        mQueue       = queue;
        mTimeOut     = timeout;
        mTimeUnit    = timeUnit;
        mLock        = lock;
    }    
    
    /********************************************/    
    @Override
    public synchronized void start() {
        mShutdown.set(false);
        mWaiting.set(true);
        super.start();
    }
    
    public boolean isWaiting() {
        return mWaiting.get();
    }
    
    /* Main Action Loop always wait for shutdown or exception */
    public void run() {

        while (mShutdown.get() == false) {
            Action act = poll();
        
            if (act == null) {
                // A null result means the poll timed out or was interrupted; looping back
                // re-checks the shutdown flag, so shutdown takes effect within one timeout.
                continue;
            }
            
            try {
                // A false result ends this worker, though other workers on the same queue keep
                // running.
                if (act.perform() == false) {
                    Log.w("Thread " + this.getName() + " failed to perform action, exit...");
                    break;
                }  
            } catch (Exception e) {
                Log.e("Action " + act.getName() + " performed error: ", e);
                
                if (mExceptionAction != null) {
                    try {
                        mExceptionAction.perform();
                    } catch (Exception ee) {
                        Log.e("ExceptionAction " + act.getName() + " performed error: ", ee);
                    }
                }
            }
        }
        
        if (mCleanupAction != null) {
            mCleanupAction.perform();
        }
        mWaiting.set(true);
        Log.i("Thread " + this.getName() + " is done.");
    }
    
    /* Private poll */
    private Action poll() {
        Action act = null;
        
        synchronized (mLock) {
            // Waiting is true while blocked on the queue and false while the taken action runs;
            // notifyAll wakes any thread waiting on the shared lock for this change.
            mWaiting.set(true);
            mLock.notifyAll();
        }
        
        try {            
            act = mQueue.poll(mTimeOut, mTimeUnit);
        } catch (InterruptedException e) {
            Log.e("Get interrupted", e);
        }
        
        synchronized (mLock) {
            mWaiting.set(false);
            mLock.notifyAll();
        }

        return act;
    }
    
    /***************************************************************************/
    @Override
    public void submit(String queue, Action act) {
        // Only the Cleanup and Exception names are stored; actions submitted under any other name
        // are ignored.
        if (queue.equals(Cleanup)) {
            mCleanupAction = act;
        } 
        if (queue.equals(Exception)) {
            mExceptionAction = act;
        }
    }    

    @Override
    public void shutdown() {
        Log.i("Thread " + this.getName() + " shutdown...");
        mShutdown.set(true);
    }
}
