package com.pelsavio.tmmssuite.scan.data.event;

/**
 * EN: Event for sample miss-report.
 */
public class ScanMissSampleEvent {

}
