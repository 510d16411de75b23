/*
 * Holds a package name and version code, and prints both as "pkgName:..., versionCode:..." text.
 */
package com.pelsavio.tmmssuite.scan.data.event;

public class ScanExceptionEvent {
	private String pkgName;
	private int versionCode;
	
	public ScanExceptionEvent(String pkg, int verison) {
		pkgName = pkg;
		versionCode = verison;
	}
	
	@Override
	public String toString() {
		return "pkgName:" + pkgName + ", versionCode:" + versionCode;
	}
}
