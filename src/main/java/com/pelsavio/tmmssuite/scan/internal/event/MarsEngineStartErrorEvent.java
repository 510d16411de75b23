/*
 * Event carrying an engine start error message, kept as empty when null and printed by toString
 * after "errorMsg:".
 */
package com.pelsavio.tmmssuite.scan.internal.event;

public class MarsEngineStartErrorEvent {
    private String errorMsg = "";
    public MarsEngineStartErrorEvent(String errorMsg) {
        if (errorMsg != null) {
            this.errorMsg = errorMsg;
        }
    }
    public String toString() {
        return "errorMsg:" +  errorMsg;
    }
}
