/*
 * Named component that accepts checkpoints and extension actions, each stored under a string key.
 */
package com.pelsavio.tmmssuite.core.app;

import com.pelsavio.tmmssuite.core.base.Action;

public interface Module {

    String getName();
    void setCheckPoint(String key, CheckPoint checkPoint);
    void setExtension(String key, Action policy);
    
}
