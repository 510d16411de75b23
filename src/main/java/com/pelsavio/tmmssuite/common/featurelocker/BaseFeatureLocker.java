/*
 * Reads the first byte of the file ./dev/hw_extern_sdcard and returns "/HWUserData" only when that
 * byte is the character '1'; a missing or unreadable file, or any other byte, yields null.
 */
package com.pelsavio.tmmssuite.common.featurelocker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class BaseFeatureLocker {
	public static String getMountPoint4HW() {
		FileInputStream fis = null;
		File hwFeature = new File("./dev/hw_extern_sdcard");
		String strMountSDDir = null;

		try {
			fis = new FileInputStream(hwFeature);
			byte[] readData = new byte[2];
			fis.read(readData);
			if (1 == readData[0] - '0') {
				strMountSDDir = "/HWUserData";
			}
		} catch (Exception e) {

		}  finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strMountSDDir;
	}
}
