/*
 * Runs submitted work in priority order, paced by a DispatchBalancer with the same tag. Each run
 * call adds one task to a priority queue and starts one low-priority thread. That thread sleeps
 * for the balancer's delay, then polls and runs whichever task ranks highest at that moment. That
 * task need not be the one the thread was started for.
 */
package com.pelsavio.tmcmodule;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class ExecuteQueue {

    private String tag = "";
    // prioritQueue
    private PriorityBlockingQueue<TaskRunnable> mTaskQueue;
    private DispatchBalancer mBalancer;

    public ExecuteQueue(String tag) {

        this.tag = tag;
        // Construct new queue, defaultCapacity = 11
        mTaskQueue = new PriorityBlockingQueue<>(11, new Comparator<TaskRunnable>() {
            @Override
            public int compare(TaskRunnable o1, TaskRunnable o2) { // descend order
                if (o1 == null || o2 == null) {
                    return 0;
                }

                if (o1.priority > o2.priority) {
                    return -1;
                } else if ((o1.priority == o2.priority) && (o1.createTime <= o2.createTime)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        mBalancer = new DispatchBalancer(tag);
    }

    public void run(int priority, long createTime, Runnable runnable) {

        // Add a task
        mTaskQueue.add(new TaskRunnable(priority, createTime) {
            @Override
            public void run() {
                runnable.run();
            }
        });

        // deque process
        Thread dispatcher = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure in the balancer or an interrupted sleep is ignored, and the thread
                    // still polls and runs a task.
                    long delay = mBalancer.getNextDispatchDelay();
                    Thread.sleep(delay);
                } catch (Exception ex) {
                    // nop
                }

                Runnable taskRun = mTaskQueue.poll();
                if (taskRun != null) {
                    taskRun.run();
                }
            }
        });

        dispatcher.setPriority(Thread.MIN_PRIORITY);
        dispatcher.start();
    }

    // priority based class
    private abstract class TaskRunnable implements Runnable {
        int priority = 0;
        long createTime = 0;

        public TaskRunnable(int priority, long createTime) {
            this.priority = priority;
            this.createTime = createTime;
        }
    }
}
