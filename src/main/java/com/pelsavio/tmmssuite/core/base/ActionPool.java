/*
 * Contract for an action executor: start it, submit actions to a named queue or under one of the
 * reserved handler names below, then shut it down.
 */
package com.pelsavio.tmmssuite.core.base;

public interface ActionPool {
    public static final String Default     = "**Default**";
    public static final String Cleanup     = "**Cleanup**";
    public static final String Exception   = "**Exception**";
    public static final String Finalize    = "**Finalize**";
    
    public void start();
    public void shutdown();
    public void submit(String pool, Action act);
    
}
