package com.pelsavio.tmmssuite.core.app;

/**
 * StartMonitorsAction calls initialize and then start. StopMonitorsAction calls stop and then
 * cleanup.
 */
public interface Monitor {

    public static enum State {
        Unknown, Standby, Starting, Running, Stopping
    }

    /**
     * Initialize current monitor.
     */
    public void initialize();

    /**
     * Cleanup all resources and member variables for the monitor.
     */
    public void cleanup();

    /**
     * Start the monitor to make it available.
     */
    public boolean start();

    /**
     * Stop the monitor to make it non-available.
     */
    public boolean stop();
    
    /**
     * @return Get current state of monitor.
     */
    public State getState();

}
