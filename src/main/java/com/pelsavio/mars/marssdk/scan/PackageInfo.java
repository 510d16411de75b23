/*
 * Holds data about one app package: name, version code and name, size, SHA-1 strings for the
 * signing public key and the dex, label, installer, and whether v1 and v2 signatures were found.
 * Nothing here computes or checks these values. Fields start as null, 0 or false until their
 * setters run.
 */
package com.pelsavio.mars.marssdk.scan;

public class PackageInfo {
    private String pkgName = null;
    private int versionCode = 0;
    private String versionName = null;
    private long size = 0;
    private String pubkeySha1 = null;
    private String dexSha1 = null;
    private String appLabel = null;
    private String pkgInstaller = null;
    /**
     * false can mean either that no v2 signature was recorded or that the setter never ran; the
     * default cannot tell these apart.
     */
    private boolean bV2Sign = false;
    private boolean bV1Sign = false;

    public boolean hasV1Sign() {return bV1Sign;}

    public void setV1Sign(boolean bValue){
        bV1Sign = bValue;
    }

    public boolean hasV2Sign() {
        return bV2Sign;
    }

    public void setV2Sign(boolean bValue){
        bV2Sign = bValue;
    }
    
    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    
    public String getPubkeySha1() {
        return pubkeySha1;
    }

    public void setPubkeySha1(String pubkeySha1) {
        this.pubkeySha1 = pubkeySha1;
    }

    public String getDexSha1() {
        return dexSha1;
    }

    public void setDexSha1(String dexSha1) {
        this.dexSha1 = dexSha1;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setPkgInstaller(String pkgInstaller) {
        this.pkgInstaller = pkgInstaller;
    }

    public String getPkgInstaller() {
        return pkgInstaller; 
    }
}
