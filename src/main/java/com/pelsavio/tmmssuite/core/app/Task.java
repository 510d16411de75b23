package com.pelsavio.tmmssuite.core.app;

public interface Task {

    /**
     * Cancelled, Done and Error are reached while handler messages are processed, not by run
     * itself.
     */
    enum State {
        Standby,
        Running,
        Canceling,
        Cancelled,
        Done,
        Error,
    }
    
    /**
     * The task is initialized in the state standby. Upon calling run(), state will be
     * running to indicate it's in the middle of the task. The task will run some steps
     * and then change state to done at the end. However, the execution of the task can
     * be canceled in any state of running and set the state as canceling immediately.
     * In the last step, the state will be set to canceled when the cancel request is
     * detected.
     */
    
    public void run();
    /**
     * Takes effect asynchronously: the state becomes Canceling at once and Cancelled once the
     * cancel message is handled.
     */
    public void cancel();
    
    public State getState();
    
}
