/*
 * Thread pool that maps queue names to blocking queues, each drained by its own ActionPoolThread
 * workers, which all use this pool as their lock. Cleanup, exception and finalize handlers are
 * stored in a Hashtable-backed DataMap and handed to the workers at start. shutdown waits until
 * every worker is idle and every queue is empty, stops and joins the workers, marks the pool done
 * and then runs the finalize action. Workers of queues added after start run only if start is
 * called again.
 */
package com.pelsavio.tmmssuite.core.sys;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.ActionPool;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MultiQueuesActionPool implements ActionPool {
    /**
     * Fixed 500 ms interval used by shutdown for its idle polling and joins; workers instead poll
     * with ActionPoolQueueTimeOut.
     */
    private static final int sTimeout = 500; /*ms*/
    private static final TimeUnit sTimeUnit = TimeUnit.MILLISECONDS; 

    Map<String, BlockingQueue<Action>>  mQueues;
    List<ActionPoolThread>              mThreads;
    DataMap                             mData;
    private int ActionPoolQueueTimeOut ; /*ms*/
    
    /********************************************/   
    public DataKey<Map<String, BlockingQueue<Action>>> KeyQueues = 
        new DataKey<Map<String, BlockingQueue<Action>>>("KeyQueues");
    
    public DataKey<List<ActionPoolThread>> KeyThreads = 
        new DataKey<List<ActionPoolThread>>("KeyThreads");
    
    public DataKey<Boolean> KeyDone =
        new DataKey<Boolean>("KeyDone", false);
    
    public DataKey<Action> KeyCleanupAction = 
            new DataKey<Action>(Cleanup);
    
    public DataKey<Action> KeyExceptionAction = 
            new DataKey<Action>(Exception);
    
    public DataKey<Action> KeyFinalizeAction = 
            new DataKey<Action>(Finalize);

    /********************************************/     
    public MultiQueuesActionPool(int threads){
       // Hashtable rejects null values, so submitting null under Cleanup, Exception or Finalize
       // throws NullPointerException.
       mData = new DataMap(new Hashtable<String,Object>());
       ActionPoolQueueTimeOut=sTimeout;
       init(threads);
    }   
    
    public MultiQueuesActionPool(int threads, int timeout){
       mData = new DataMap(new Hashtable<String,Object>());
       ActionPoolQueueTimeOut=timeout;
       init(threads);
    }
    
    /********************************************/ 
    public void init(int threads) {
        Map<String, BlockingQueue<Action>> queues = new HashMap<String, BlockingQueue<Action>>();
        mData.set(KeyQueues, queues);
        mQueues = queues;
        List<ActionPoolThread> threadlist = new LinkedList<ActionPoolThread>();
        mData.set(KeyThreads, threadlist);
        mThreads = threadlist;
        
        addQueue(Default, threads);
    }
    
    public void addQueue(String queueName, int threads) {
        BlockingQueue<Action> queue = new LinkedBlockingQueue<Action>();
        
        for (int i=0; i<threads; i++) {
            // All workers of one name share one queue and are named in order, e.g. io-thread-1 to
            // io-thread-3 for addQueue("io", 3), and they get this pool as the lock they notify
            // on.
            ActionPoolThread th = new ActionPoolThread(queue, queueName + "-thread-" + (i+1), 
                                                       ActionPoolQueueTimeOut, sTimeUnit, this);
            mThreads.add(th);
        }
        mQueues.put(queueName, queue);
    }
    
    /********************************************/
    @Override
    public void start() {
        mData.set(KeyDone, false);
        
        // The same cleanup and exception instances go to every worker and run with the pool's own
        // map.
        Action cleanup = mData.get(KeyCleanupAction);
        if (cleanup != null) {
            cleanup.setData(mData);
        }
        Action exception = mData.get(KeyExceptionAction);
        if (exception != null) {
            exception.setData(mData);
        }
        
        for (ActionPoolThread th : mThreads) {
            th.submit(Cleanup, cleanup);
            th.submit(Exception, exception);
            
            try {
            th.start();
            } catch (IllegalThreadStateException e) {
                if (th.isAlive() == false) {
                    mData.set(KeyDone, true);
                    throw e;
                }
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void submit(String queue, Action act) {
        if (queue.equals(Cleanup)) {
            mData.set(KeyCleanupAction, act);
            return;
        } else if (queue.equals(Exception)) {
            mData.set(KeyExceptionAction, act);
            return;
        } else if (queue.equals(Finalize)) {
            mData.set(KeyFinalizeAction, act);
            return;
        }
        
        // Unknown queue names fall back to Default, e.g. submit("io", a) before addQueue("io", n)
        // lands on the Default queue.
        BlockingQueue<Action> take = mQueues.get(queue);
        if (take == null) {
            take = mQueues.get(Default);
        }
        take.add(act);
    }
    
    @Override
    public void shutdown() {
        if (isDone() == true) {
            Log.e("Actionpool is already stopped");
            return;
        }
        
        // Polls every 500 ms until all workers are idle and all queues are empty; a worker whose
        // loop has ended counts as idle, because it sets its waiting flag on exit.
        while (canShutdown() == false) {
            try {
                if (isDone() == false) {
                    Thread.sleep(sTimeout);
                } else {
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        for (ActionPoolThread th : mThreads) {
            // Each step re-checks isDone, so if another shutdown call has already finished, this
            // one returns without running finalize a second time.
            if (isDone() == false) {
                th.shutdown();
            } else {
                return;
            }
        }
        
        for (ActionPoolThread th : mThreads) {
            do {
                try {
                    if (isDone() == true) {
                        return;
                    }
                    // A worker leaves its loop only after its current poll times out, so a join
                    // may need several 500 ms rounds.
                    th.join(sTimeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (th.isAlive());
        }
        
        mData.set(KeyDone, true);
        Action finalize = mData.get(KeyFinalizeAction);
        if (finalize != null) {
            finalize.setData(mData);
            finalize.perform();
            finalize.detachData();
        }
        
        Log.e("Actionpool stopped");
    }
    
    /**
     * Synchronized on the pool, the same monitor that workers hold while flipping their waiting
     * flags in poll.
     */
    private synchronized boolean canShutdown() {    
        for (ActionPoolThread th : mThreads) {
            if (th.isWaiting() == false) {
                return false;
            }
        }
        
        for (BlockingQueue<Action> queue : mQueues.values()) {
            if (queue.isEmpty() == false) {
                return false;
            }
        }
        
        return true;
    }
    
    public boolean isDone() {
        // KeyDone defaults to false, and reading it writes that default into the map.
        return mData.get(KeyDone);
    }
}
