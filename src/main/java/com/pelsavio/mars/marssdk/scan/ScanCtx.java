/*
 * Mutable settings holder for a scan run: endpoint domain, path and credentials, a separate set of
 * query values, working folders, thread counts, proxy, timeout and retry, device and log
 * identifiers, plus further domain, path and telemetry values. Each value has its own getter and
 * setter, except the proxy credentials, which are set as a pair. Defaults apply until a setter
 * overrides them: one local and one cloud thread, unzip level 3, script "apkscan.ams", timeout
 * 3000 and retry 3. Only setPath and the two extra-log getters do more than copy a value.
 */
package com.pelsavio.mars.marssdk.scan;

public class ScanCtx {

    /**
     * Main endpoint values: setPath keeps path starting with "/", while user, pwd and id are
     * stored exactly as given.
     */
    private String domain;
    private String path;
    private String user;
    private String pwd;
    private String id;

    /**
     * A separate endpoint for queries; unlike path, queryPath is stored without adding a leading
     * "/".
     */
    private String queryDomain;
    private String queryPath;
    private String queryUser;
    private String queryPwd;

    private String patternFolder;
    private String tempFolder;
    /**
     * Both thread counts start at 1; the setters accept any int, with no range check here.
     */
    private int localThreadNum = 1;
    private int cloudThreadNum = 1;
    private int unzipLevel = 3;
    /**
     * Starts as the same string as ANDROID_SCAN_SCRIPT; setScript replaces it.
     */
    private String script = "apkscan.ams";
    private String proxy;
    private String proxyUser;
    private String proxyPwd;
    /**
     * Stored as a plain int with no unit conversion; retry likewise holds whatever count is set.
     */
    private int timeout = 3000;
    private int retry = 3;
    private String deviceID;
    private String extraLogId;
    private String extraLogFile;

    private String auDomain;
    private String auPath;
    private String auPatternId;

    private String UploadTelemetryDomain;
    private String UploadTelemetryPath;
    private String UploadTelemetryAuth;
    private int xdrSendingInterval;
    private String UserPrincipalName;

    public String getUserPrincipalName() {
        return UserPrincipalName;
    }

    public void setUserPrincipalName(String userPrincipalName) {
        UserPrincipalName = userPrincipalName;
    }

    public String getUploadTelemetryDomain() {
        return UploadTelemetryDomain;
    }

    public void setUploadTelemetryDomain(String uploadTelemetryDomain) {
        UploadTelemetryDomain = uploadTelemetryDomain;
    }

    public String getUploadTelemetryPath() {
        return UploadTelemetryPath;
    }

    public void setUploadTelemetryPath(String uploadTelemetryPath) {
        UploadTelemetryPath = uploadTelemetryPath;
    }

    public String getUploadTelemetryAuth() {
        return UploadTelemetryAuth;
    }

    public void setUploadTelemetryAuth(String uploadTelemetryAuth) {
        UploadTelemetryAuth = uploadTelemetryAuth;
    }

    /**
     * The getter for auDomain is spelled getAuDomein, while its setter is setAuDomain, so callers
     * must use those exact names.
     */
    public String getAuDomein() {
        return auDomain;
    }

    public void setAuDomain(String udomain) {
        auDomain = udomain;
    }

    public String getAuPath() {
        return auPath;
    }

    public void setAuPath(String upath) {
        auPath = upath;
    }

    public String getAuPatternId() {
        return auPatternId;
    }

    public void setAuPatternId(String patternId) {
        auPatternId = patternId;
    }

    public int getPatronusFeature() {
        return patronusFeature;
    }

    public void setPatronusFeature(int patronusFeature) {
        this.patronusFeature = patronusFeature;
    }

    /**
     * Defaults to 0; the setter stores any int unchanged.
     */
    private int patronusFeature = 0;

    private static final String ANDROID_SCAN_SCRIPT = "apkscan.ams";
    private String patronusDomain;

    public void setPatronusDomain(String domain) {
        patronusDomain = domain;
    }

    public String getPatronusDomain() {
        return patronusDomain;
    }

    public String getPatternFolder() {
        return patternFolder;
    }

    public void setPatternFolder(String patternFolder) {
        this.patternFolder = patternFolder;
    }

    public String getTempFolder() {
        return tempFolder;
    }

    public void setTempFolder(String tempFolder) {
        this.tempFolder = tempFolder;
    }

    public int getLocalThreadNum() {
        return localThreadNum;
    }

    public void setLocalThreadNum(int localThreadNum) {
        this.localThreadNum = localThreadNum;
    }

    public int getCloudThreadNum() {
        return cloudThreadNum;
    }

    public void setCloudThreadNum(int cloudThreadNum) {
        this.cloudThreadNum = cloudThreadNum;
    }

    public int getUnzipLevel() {
        return unzipLevel;
    }

    public void setUnzipLevel(int unzipLevel) {
        this.unzipLevel = unzipLevel;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * The only setter for proxyUser and proxyPwd, so both are replaced together; passing null for
     * one of them clears it.
     */
    public void setProxyAuth(String user, String pwd) {
        this.proxyUser = user;
        this.proxyPwd = pwd;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public String getProxyPwd() {
        return proxyPwd;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    /**
     * Adds a leading slash: "api/scan" becomes "/api/scan", "/api/scan" is kept as is, and ""
     * becomes "/". A null argument throws NullPointerException from startsWith and leaves the old
     * path in place.
     */
    public void setPath(String path) {
        /* Add "/" in the beginning */
        if (path.startsWith("/")) this.path = path;
        else this.path = String.format("/%s", path);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueryPath() {
        return queryPath;
    }

    public void setQueryPath(String queryPath) {
        this.queryPath = queryPath;
    }

    public String getQueryDomain() {
        return queryDomain;
    }

    public void setQueryDomain(String queryDomain) {
        this.queryDomain = queryDomain;
    }

    public String getQueryUser() {
        return queryUser;
    }

    public void setQueryUser(String queryUser) {
        this.queryUser = queryUser;
    }

    public String getQueryPwd() {
        return queryPwd;
    }

    public void setQueryPwd(String queryPwd) {
        this.queryPwd = queryPwd;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String id) {
        this.deviceID = id;
    }

    /**
     * Never returns null: an unset or null-assigned value reads back as "", so callers can append
     * it without a check. getExtraLogFile does the same.
     */
    public String getExtraLogId() {
        return extraLogId == null ? "" : extraLogId;
    }

    public String getExtraLogFile() {
        return extraLogFile == null ? "" : extraLogFile;
    }

    /**
     * Null is accepted here; the getters above then report "".
     */
    public void setExtraLogId(String id) {
        this.extraLogId = id;
    }

    public void setExtraLogFile(String file) {
        this.extraLogFile = file;
    }
}
