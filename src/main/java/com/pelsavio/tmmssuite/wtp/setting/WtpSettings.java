/*
 * Stores settings as typed values in a private SharedPreferences file named "wtppc_preference",
 * reading and writing through the get and set of the Settings base class with key objects that
 * carry a name and a default. Fixed keys cover global switches, levels and the password hash and
 * hint. Per-app flags use keys built from the package name: the bare name for the a11y status, and
 * the prefixes "a11yBlock_", "vpn_" and "autoAdd_" for the other three, so each kind of flag is
 * stored under its own name. One shared instance, from getInstance, serves all callers.
 */
package com.pelsavio.tmmssuite.wtp.setting;

import android.content.SharedPreferences;

import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.setting.BooleanSettingKey;
import com.pelsavio.tmmssuite.core.sys.setting.IntSettingKey;
import com.pelsavio.tmmssuite.core.sys.setting.Settings;
import com.pelsavio.tmmssuite.core.sys.setting.StringSettingKey;

import java.util.HashMap;
import java.util.Map;

public class WtpSettings extends Settings
{
	private static WtpSettings gSettings;
    private static final String WTP_PREF = "wtppc_preference";

	/**
	 * WTP settings
	 */
	public static final int	LOW = 0;
	public static final int	MEDIUM = 1;
	public static final int	HIGH = 2;
	/**
	 * Defaults apply while nothing is stored: PC status off at LOW, WRS status on at MEDIUM, and
	 * an empty hash and hint.
	 */
	public static final BooleanSettingKey KeyPcStatus = new BooleanSettingKey("pcstatus", false);
	public static final IntSettingKey     KeyPcLevel = new IntSettingKey("pclevel", LOW);
	public static final BooleanSettingKey KeyWrsStatus = new BooleanSettingKey("wrsstatus", true);
	public static final IntSettingKey     KeyWrsLevel = new IntSettingKey("wrslevel", MEDIUM);
	public static final StringSettingKey  KeyPcHashPassword = new StringSettingKey("hashpassword", "");
	public static final StringSettingKey  KeyPcPasswordHint = new StringSettingKey("hint", "");
	@Deprecated
    public static final BooleanSettingKey KeyImStatus = new BooleanSettingKey("imstatus", false);
    public static final BooleanSettingKey KeyVpnStatus = new BooleanSettingKey("vpn_status", false);
    public static final BooleanSettingKey KeyWifiCheckerStatus = new BooleanSettingKey("wificheckerstatus", true);
    
	/**
	 * The a11y and block maps are looked up by the bare package name, the VPN map by the "vpn_"
	 * prefixed name.
	 */
	private static Map<String, BooleanSettingKey> A11ySettingKeys = new HashMap<String, BooleanSettingKey>();
	private static Map<String, BooleanSettingKey> A11yBlockStatusKeys = new HashMap<String, BooleanSettingKey>();
    private static Map<String, BooleanSettingKey> VpnSettingKeys = new HashMap<String, BooleanSettingKey>();

	private WtpSettings(SharedPreferences pref)
	{
		super(pref);
	}
	
	/**
	 * The first call reads the application context from Global, so it must be set by then; that
	 * call fixes the preference file and every later call returns the same object.
	 */
	public static WtpSettings getInstance()
	{
		if (gSettings == null)
		{
			SharedPreferences sp = Global.get(AppKeys.KeyAppContext).getSharedPreferences(WTP_PREF, android.content.Context.MODE_PRIVATE);
			gSettings = new WtpSettings(sp);
		}
		return gSettings;
	}

    /**
     * The preference name is the package name itself with default true, so an app with nothing
     * stored reads as enabled.
     */
    private synchronized BooleanSettingKey getA11ySettingKey(String packageName) {
        BooleanSettingKey key;
        key = A11ySettingKeys.get(packageName);
        if (key == null) {
            key = new BooleanSettingKey(packageName, true);
        }
        return key;
    }
    
    /**
     * The "a11yBlock_" prefix keeps these entries apart from the bare package-name keys above. The
     * default is false, so an app with nothing stored reads as not blocked.
     */
    private synchronized BooleanSettingKey getA11yBlockSettingKeys(String packageName) {
        BooleanSettingKey key;
        key = A11yBlockStatusKeys.get(packageName);
        if (key == null) {
        	key = new BooleanSettingKey("a11yBlock_" + packageName, false);
        }
        return key;
    }
	
    /**
     * Stored as "vpn_" plus the package with default false; e.g. "com.example.app" is kept under
     * "vpn_com.example.app".
     */
    private synchronized BooleanSettingKey getVpnSettingKey(String packageName) {
        String vpnKey = "vpn_" + packageName;
        BooleanSettingKey key = VpnSettingKeys.get(vpnKey);
        if (key == null) {
            key = new BooleanSettingKey(vpnKey, false);
        }
        return key;
    }
    
	public boolean getA11yStatus(String packageName){
		return this.get(getA11ySettingKey(packageName));
	}
	
	public void setA11yStatus(String packageName,boolean status)
	{
		this.set(getA11ySettingKey(packageName), status);
	}

    public boolean getA11yBlockStatus(String packageName) {
        return this.get(getA11yBlockSettingKeys(packageName));
    }

    public void setA11yBlockStatus(String packageName, boolean status) {
        this.set(getA11yBlockSettingKeys(packageName), status);
    }
	
    /**
     * Per-app VPN flag; the no-argument overload below reads the global "vpn_status" key instead.
     */
    public boolean getVpnStatus(String packageName) {
        return this.get(getVpnSettingKey(packageName));
    }

    public void setVpnStatus(String packageName, boolean status) {
        this.set(getVpnSettingKey(packageName), status);
    }
    
	/**
	 * Content shield is the WRS status key "wrsstatus", which defaults to true.
	 */
	public boolean getContentShieldStatus()
	{
		return this.get(KeyWrsStatus);
	}
	
	public void setContentShieldStatus(boolean status)
	{
		this.set(KeyWrsStatus, status);
	}
	
    public boolean getVpnStatus() {
        return this.get(KeyVpnStatus);
    }

    public void setVpnStatus(boolean status) {
        this.set(KeyVpnStatus, status);
    }
    
    private static Map<String, BooleanSettingKey> AutoAddTrackedKeys = new HashMap<String, BooleanSettingKey>();
    /**
     * Stored as "autoAdd_" plus the package with default false, so untouched apps read as not
     * tracked.
     */
    private synchronized BooleanSettingKey getAutoAddTrackedKey(String packageName) {
        String key = "autoAdd_" + packageName;
        BooleanSettingKey AutoAddTrackedKey = AutoAddTrackedKeys.get(key);
        if (AutoAddTrackedKey == null) {
            AutoAddTrackedKey = new BooleanSettingKey(key, false);
        }
        return AutoAddTrackedKey;
    }

    public boolean isAutoAddTracked(String pkgname) {
        return this.get(getAutoAddTrackedKey(pkgname));
    }

    public void setAutoAddTracked(String pkgname, boolean status) {
        this.set(getAutoAddTrackedKey(pkgname), status);
    }

}
