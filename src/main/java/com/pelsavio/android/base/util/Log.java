package com.pelsavio.android.base.util;

/**
 * The base layer's log: the same wrapper as com.pelsavio.tmmssuite.core.sys.Log (levels, on/off
 * switch, the one-argument forms with the app's tag), reached under this package's name.
 */
public class Log extends com.pelsavio.tmmssuite.core.sys.Log {
}
