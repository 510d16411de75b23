/*
 * Stream helpers for copying data and for reading entries out of this app's own APK opened as a
 * zip. Failures to open are printed and give null instead of throwing.
 */
package com.pelsavio.tmmssuite.core.util;

import android.content.Context;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StreamUtil {
	public static int BufferSize = 1024 * 1024;
	
	/**
	 * Copies in 1 MiB chunks until read returns -1, then flushes. Neither stream is closed; that
	 * stays with the caller.
	 */
	public static void copyIO(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[BufferSize];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.flush();
	}
	
	/**
	 * The application context must already be stored in Global under KeyAppContext. The returned
	 * ZipFile is left open for the caller to close.
	 */
	public static ZipFile getSelfApk() {
		Context context = Global.get(AppKeys.KeyAppContext);
		String apkPath = context.getApplicationInfo().sourceDir;
		
		try {
			return new ZipFile(apkPath);
		} catch(IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Returns null when the entry is absent or cannot be opened. The stream stays readable only
	 * while the zip is open.
	 */
	public static InputStream extractStreamFromZip(ZipFile zip, String targetIn) {
		ZipEntry entry = zip.getEntry(targetIn);
		if(entry != null) {
			try {
				return zip.getInputStream(entry);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	
}
