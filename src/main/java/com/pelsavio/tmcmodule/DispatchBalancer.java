/*
 * Paces task dispatch per tag. Each getNextDispatchDelay call records a planned dispatch time in a
 * queue of timestamps and returns how long the caller should wait. The wait grows with the number
 * of dispatches planned in the last five minutes. The queue is loaded from and saved to per-tag
 * shared preferences through SharedPrefHelper, so the pacing carries over a process restart. All
 * queue work is done under the instance lock.
 */
package com.pelsavio.tmcmodule;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class DispatchBalancer {

    private LinkedBlockingQueue<Long> waitingQueue = null;
    private String tag = null;
    private long lastDispatchTime = 0;
    /**
     * Entries older than 300000 ms are dropped before each calculation.
     */
    private static final long queueExpiredTime = 300 * 1000;
    private String TAG = getClass().getSimpleName();

    public DispatchBalancer(String tag) {
        this.tag = tag;
        waitingQueue = SharedPrefHelper.getWaitingQueueCache(tag);
    }

    public long getNextDispatchDelay() {
        long currentTime = new Date().getTime();

        long nextDispatchDelay;
        synchronized (this) {
            // drop expired entries; an empty queue ends the loop with a NullPointerException
            try {
                while (waitingQueue.peek() + queueExpiredTime < currentTime) {
                    waitingQueue.poll();
                }
            } catch (NullPointerException e) {
            }

            int queueCount = waitingQueue.size();
            // 0 ~ 10 as low
            if (queueCount < 10) {
                nextDispatchDelay = 100;
            }
            // 10 ~ 30 as mid
            else if (queueCount < 30) {
                nextDispatchDelay = 500;
            }
            // 30 ~ 70 as high
            else if (queueCount < 50) {
                nextDispatchDelay = 1 * 1000;
            } else if (queueCount < 70) {
                nextDispatchDelay = 3 * 1000;
            }
            // 70 ~ 100 as very high
            else if (queueCount < 100) {
                nextDispatchDelay = 7 * 1000;
            } else {
                // Example with 250 queued entries: loopBase 2 and remain 50 select the 51st entry
                // in queue order, and the new slot is set ten minutes after it.
                int loopBase = queueCount / 100;
                int remain = queueCount % 100;

                Long[] sortTimes = waitingQueue.toArray(new Long[0]);

                lastDispatchTime = sortTimes[remain] + (queueExpiredTime * loopBase);
                nextDispatchDelay = lastDispatchTime - currentTime;
            }

            try {
                // Below 100 entries, the new slot is the later of now and the previous slot plus
                // the band delay. For example, with 5 entries and a previous slot at now+200 ms,
                // the slot becomes now+300 ms and the delay is 300. lastDispatchTime starts at 0,
                // so the first call returns 0.
                if (queueCount < 100) {
                    //check and add next dispatch delay, put it to queue
                    lastDispatchTime =
                            Math.max(lastDispatchTime + nextDispatchDelay, currentTime);
                    nextDispatchDelay = Math.max(lastDispatchTime - currentTime, 0);
                }

                // The queue therefore holds planned dispatch times, not request times.
                waitingQueue.put(lastDispatchTime);

                // temp cache to shared preferences, it will be effect when process restarted
                SharedPrefHelper.setWaitingQueueCache(tag, waitingQueue);
            } catch (Exception ex) {
            }

            this.notifyAll();
        }

        return nextDispatchDelay;
    }
}
