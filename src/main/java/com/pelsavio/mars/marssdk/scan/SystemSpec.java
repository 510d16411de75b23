package com.pelsavio.mars.marssdk.scan;

import java.util.List;

/**
 * Facts about the device and the product that the engine sends with its requests; filled by
 * SystemUtil.getSystemSpec.
 */
public class SystemSpec {
    private int productVersionCode;
    private String productPackageName;
    private String language;
    private String osVersion;
    private String phoneModel;
    private List<String> ipv4List;
    private List<String> ipv6List;
    private String externalStoragePath;

    public int getProductVersionCode() { return productVersionCode; }
    public void setProductVersionCode(int productVersionCode) { this.productVersionCode = productVersionCode; }

    public String getProductPackageName() { return productPackageName; }
    public void setProductPackageName(String productPackageName) { this.productPackageName = productPackageName; }

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }

    public String getOSVersion() { return osVersion; }
    public void setOSVersion(String osVersion) { this.osVersion = osVersion; }

    public String getPhoneModel() { return phoneModel; }
    public void setPhoneModel(String phoneModel) { this.phoneModel = phoneModel; }

    public List<String> getIPv4List() { return ipv4List; }
    public void setIPv4List(List<String> ipv4List) { this.ipv4List = ipv4List; }

    public List<String> getIPv6List() { return ipv6List; }
    public void setIPv6List(List<String> ipv6List) { this.ipv6List = ipv6List; }

    public String getExternalStoragePath() { return externalStoragePath; }
    public void setExternalStoragePath(String externalStoragePath) { this.externalStoragePath = externalStoragePath; }
}
