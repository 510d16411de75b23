/*
 * Dispatches scan work through two blocking queues onto a shared pool and a single-thread
 * executor. The constructor starts two endless dispatcher loops as tasks on the pool itself, so
 * two of its five core threads stay busy forever. Scan tasks move from mScanTasksQueue to
 * mThreadPoolExecutor, and post-scan tasks move to mFixedThreadPool one at a time. shutdown only
 * pauses the scan loop. resetThreadPool resumes it and drops every queued task.
 */
package com.pelsavio.tmmssuite.scan.internal.core

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manage the thread pool for scan
 */
class ThreadPoolManager private constructor() {
    private val mScanTasksQueue = LinkedBlockingQueue<Runnable>()
    private val mPostScanTasksQueue = LinkedBlockingQueue<Runnable>()
    private lateinit var mThreadPoolExecutor: ThreadPoolExecutor
    private lateinit var mFixedThreadPool: Executor
    /**
     * Read by the scan loop before and after each take(), so the flag also pauses a task that was
     * already dequeued.
     */
    private var mShutdown = AtomicBoolean(false)


    /**
     * Moves each scan task from mScanTasksQueue to the pool. While shut down, it re-queues the
     * task it just took and polls every 500 ms.
     */
    private val scanThread = object : Runnable {
        lateinit var runnable: Runnable
        override fun run() {
            // While shut down, idle and poll again instead of exiting
            while (true) {
                while (!mShutdown.get()) {
                    try {
                        runnable = mScanTasksQueue.take()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (mShutdown.get()) {
                        // The task goes back to the tail of the queue, so resetThreadPool's
                        // clear() discards it.
                        addScanTask(runnable)
                        break
                    }
                    mThreadPoolExecutor.execute(runnable)
                }
                Thread.sleep(500)
            }
        }
    }

    /**
     * Ignores mShutdown and runs post-scan tasks in arrival order, because mFixedThreadPool has a
     * single thread.
     */
    private val scanHistoryThread = object : Runnable {
        lateinit var runnable: Runnable
        override fun run() {
            while (true) {
                try {
                    runnable = mPostScanTasksQueue.take()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                mFixedThreadPool.execute(runnable)
            }
        }
    }


    init {
        // Beyond the 5 core threads, tasks fill a queue of 3, then up to 9 threads run. Any
        // further task is rejected and put back into mScanTasksQueue to be dispatched again.
        mThreadPoolExecutor = ThreadPoolExecutor(
            EXECUTOR_POOL_CORE_SIZE, EXECUTOR_POOL_MAX_SIZE,
            EXECUTOR_POOL_TIME_OUT, TimeUnit.MILLISECONDS,
            ArrayBlockingQueue<Runnable>(3),
            RejectedExecutionHandler { r, _ ->
                addScanTask(r)
            }
        )
        mFixedThreadPool = Executors.newSingleThreadExecutor()
        mThreadPoolExecutor.execute(scanThread)
        mThreadPoolExecutor.execute(scanHistoryThread)
    }

    fun shutdown() {
        mShutdown.set(true)
    }

    fun addScanTask(runnable: Runnable?) {
        if (runnable == null) return
        try {
            mScanTasksQueue.put(runnable)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun addPostScanTask(runnable: Runnable?) {
        if (runnable == null) return
        try {
            mPostScanTasksQueue.put(runnable)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Synchronized so that concurrent resets don't interleave. If the manager is not shut down,
     * nothing is cleared.
     */
    @Synchronized
    fun resetThreadPool() {
        if (mShutdown.get()) {
            mShutdown.set(false)
            mScanTasksQueue.clear()
            mPostScanTasksQueue.clear()
        }
    }

    companion object {
        private const val EXECUTOR_POOL_CORE_SIZE = 5
        private const val EXECUTOR_POOL_MAX_SIZE = 9
        /**
         * 20 × 60 × 1000 = 1,200,000 ms, which is 20 minutes of idle time before a thread above
         * the core size ends.
         */
        private const val EXECUTOR_POOL_TIME_OUT = (20 * 60 * 1000).toLong()
        @JvmStatic
        val instance: ThreadPoolManager by lazy { ThreadPoolManager() }
    }
}
