/*
 * Carries the scan state of one app on top of FileInfo: its name and package, package metadata,
 * the Mars result and its raw form, repack and vulnerability details, and a scam flag with a
 * category. Every field is public and mutable, and starts as null, false or an empty string.
 */
package com.pelsavio.tmmssuite.scan.data.info;

import android.content.pm.PackageInfo;

import com.pelsavio.tmmssuite.scan.data.result.MarsScanResult;
import com.pelsavio.tmmssuite.scan.internal.core.FileInfo;
import com.pelsavio.tmmssuite.scan.internal.marssdk.extra.RepackResultInfo;
import com.pelsavio.tmmssuite.scan.internal.marssdk.extra.VulResultInfo;

public class AppInfo extends FileInfo {

    /**
     * 应用名称
     */
    public String appName = null;
    /**
     * PackageName
     */
    public String pkgName = null;
    /**
     * 应用版本号
     */
    public String version = "";

    public PackageInfo pkgInfo = null;

    public MarsScanResult marsResult = null;

    public RepackResultInfo repackInfo = null;

    public VulResultInfo vulInfo = null;
    
    public boolean isCloudScan = false;
    
    public String rawMarsResult = null;
    
    public String rawMarsKey = null;
    
    public boolean isScam = false;
    public String scamCategory = "";

    @Override
    public String toString() {
        // Leaves out isCloudScan, rawMarsResult and rawMarsKey, so those three never appear in
        // this string.
        return super.toString()
                + ", appName: " + appName
                + ", pkgName: " + pkgName
                + ", version: " + version
                + ", pkgInfo: " + pkgInfo
                + ", marsResult: " + marsResult
                + ", repack: " + repackInfo
                + ", vul: " + vulInfo
                + ", isScam: " + isScam
                + ", scamCategory: " + scamCategory;

    }
}
