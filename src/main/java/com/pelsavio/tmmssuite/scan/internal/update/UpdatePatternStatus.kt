package com.pelsavio.tmmssuite.scan.internal.update

import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class stores global variables and status regarding to update pattern.
 */
object UpdatePatternStatus {
    //when update pattern process is running, this field is true. otherwise false
    @JvmStatic
    var isUpdating: AtomicBoolean = AtomicBoolean(false)
    
    /**
     * This field is used to indicate whether the last update pattern finished normally.
     * It is set to false when the network is not suitable.
     */
    internal var lastUpdateNormallyFinished =  true //initial state is true

}
