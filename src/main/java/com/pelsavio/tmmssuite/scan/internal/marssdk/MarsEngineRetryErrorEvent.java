/*
 * Holds a retry error message, kept empty when given null, shown with an errorMsg: prefix.
 */
package com.pelsavio.tmmssuite.scan.internal.marssdk;

public class MarsEngineRetryErrorEvent {
	private String errorMsg = "";

	public MarsEngineRetryErrorEvent(String errMsg) {
		if (errMsg != null)
			this.errorMsg = errMsg;
	}

	@Override
	public String toString() {
		return "errorMsg:" + errorMsg;
	}
}
