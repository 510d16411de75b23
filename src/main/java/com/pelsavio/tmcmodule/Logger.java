/*
 * Declares a logging contract with verbose, debug, info, warning and error levels, each taking a
 * message with or without a logger name.
 */
package com.pelsavio.tmcmodule;

public interface Logger {
    void printV(String loggerName, String message);

    void printV(String message);

    void printD(String loggerName, String message);

    void printD(String message);

    void printI(String loggerName, String message);

    void printI(String message);

    void printW(String loggerName, String message);

    void printW(String message);

    void printE(String loggerName, String message);

    void printE(String message);
}
