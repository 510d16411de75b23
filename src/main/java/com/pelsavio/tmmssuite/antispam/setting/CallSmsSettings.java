/*
 * Stores the call and SMS blocking options in the "callsms_preference" preferences through a
 * lazily created singleton. Most key defaults are read from the migrated phone and SMS policy
 * settings when the class loads. Two keys instead take their defaults from the separate
 * "share_preference" file. Loading the class reads Global's app context, so that context must be
 * set before the class is first touched. Auto-reply texts are stored as numbered keys SmsContent0
 * to SmsContent9.
 */
package com.pelsavio.tmmssuite.antispam.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsavio.tmmssuite.antispam.migration.PhonePolicySetting;
import com.pelsavio.tmmssuite.antispam.migration.PhoneSmsIni;
import com.pelsavio.tmmssuite.antispam.migration.SmsPolicySetting;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.setting.BooleanSettingKey;
import com.pelsavio.tmmssuite.core.sys.setting.IntSettingKey;
import com.pelsavio.tmmssuite.core.sys.setting.Settings;
import com.pelsavio.tmmssuite.core.sys.setting.StringSettingKey;

import java.util.ArrayList;
import java.util.List;

public class CallSmsSettings extends Settings {

  private static final String CALLSMS_PREF = "callsms_preference";

  public static final String SHARE_PREFERENCE = "share_preference";
    
  private static final int MAX_SMS_COUNT = 10;
  /**
   * Static fields start in textual order, so these two must stay above the setting keys whose
   * defaults they supply.
   */
  private static PhonePolicySetting phoneInfo = PhonePolicySetting.getInstance(PhoneSmsIni.getInstance());
  private static SmsPolicySetting smsInfo = SmsPolicySetting.getInstance(PhoneSmsIni.getInstance());

  /**
   * Volatile makes the double-checked lock in getInstance publish a fully built object to other
   * threads.
   */
  private static volatile CallSmsSettings gSettings = null;
  
  private static final String KeyReplySmsContents = "SmsContent";
  
  public static CallSmsSettings getInstance()
  {
	  if (gSettings == null)
	  {
		  synchronized (CallSmsSettings.class)
		  {
	    		// Checked again inside the lock so that two threads passing the first check do not
	    		// both build an instance.
	    		if (gSettings == null)
	    		{
	    		  SharedPreferences settings = Global.get(AppKeys.KeyAppContext).getSharedPreferences(CALLSMS_PREF, Context.MODE_PRIVATE);
	    		  gSettings = new CallSmsSettings(settings);
	    		}
		  }
	  }
	  return gSettings;
  }
  
  public synchronized String[] getAutoReplyMsg()
  {
	  List<String> msgs = new ArrayList<String>();
	  // One key object is reused for every index; only its name and default change on each pass.
	  StringSettingKey CurKey = new StringSettingKey(KeyReplySmsContents,"");
	  String msg;
	  int curIdx = 0;
	  for(int i = 0; i < MAX_SMS_COUNT; i++)
	  {
		  // The default is set from the phone policy on every pass, so the read for any index can
		  // fall back to the policy's reply text.
		  CurKey.setKey(KeyReplySmsContents +String.valueOf(i));
		  // default value comes from the phone policy settings
		  CurKey.setDefault(phoneInfo.getAutoReplayMsg(null));
		  msg = get(CurKey);
		  // The list stops at the first null or empty value. For example, with index 0 "A" and
		  // index 1 empty, the result is ["A"] even if index 2 holds text.
		  if(msg != null && msg.length() != 0)
		  {
			  msgs.add(curIdx++,msg);
		  }else
		  {
			  break;
		  }
	  }
	  return msgs.toArray(new String[msgs.size()]);
  }
  
  /**
   * A null or empty array changes nothing. Only indices up to the array length are written, and
   * older entries past that length stay in place. An array longer than ten is written in full, but
   * getAutoReplyMsg reads at most ten.
   */
  public synchronized void setAutoReplyMsg(String[] autoReplyMsg) {
	  if(autoReplyMsg == null || autoReplyMsg.length == 0)
	  {
		  return;
	  }
	  
	  StringSettingKey setKey = new StringSettingKey(KeyReplySmsContents, "");
	  for(int i = 0; i < autoReplyMsg.length; i++)
	  {
		  setKey.setKey(KeyReplySmsContents +String.valueOf(i));
		  set(setKey, autoReplyMsg[i]);
	  }
  }
  
  /**
   * Private, so the only instance is the one getInstance builds.
   */
  private CallSmsSettings(SharedPreferences sharedPreferences) {
	  super(sharedPreferences);
  }
  
  // whitelist exception
  public static final BooleanSettingKey KeyWhiteListException = new BooleanSettingKey("WhiteListException",phoneInfo.isWhitelistException());
  
  // block phone list setting
  public static final IntSettingKey KeyBlockPhoneType= new IntSettingKey("BlockPhoneType",phoneInfo.getBlocktype());
  
  public static final IntSettingKey KeyBlockPhoneAction = new IntSettingKey("BlockPhoneAction",phoneInfo.getBlockaction());

  public static final IntSettingKey KeyBlockPhoneList = new IntSettingKey("BlockPhoneList",phoneInfo.getBlockList());
  
  public static final BooleanSettingKey KeyAnnoyPhone = new BooleanSettingKey("AntiAnnoyPhone",phoneInfo.isAnnoyRing());
  
  public static final IntSettingKey KeyPhoneChoose = new IntSettingKey("phoneindex",phoneInfo.getReplyIndex());

  // block sms list setting
  public static final IntSettingKey KeyBlockSmsType = new IntSettingKey("BlockSmsType",smsInfo.getBlocktype());
  
  public static final IntSettingKey KeyBlockSmsAction = new IntSettingKey("BlockSmsAction",smsInfo.getBlockaction());
  
  public static final IntSettingKey KeyBlockSmsList = new IntSettingKey("BlockSmsList",smsInfo.getBlockList());
  
  public static final BooleanSettingKey KeyAnnoySms = new BooleanSettingKey("AntiAnnoySms",smsInfo.isAnnoyStatus());
  
  public static final StringSettingKey KeyBlockKeyword = new StringSettingKey("Keyword",smsInfo.getKeyword());
  
  public static final IntSettingKey KeySmsChoose = new IntSettingKey("smsindex",smsInfo.getReplyIndex());

  // Allow call from unknown destination
  public static final BooleanSettingKey KeyAllowUnknownCall = new BooleanSettingKey("allow_unknown_call", false);
  
  // annoy block log
  public static final BooleanSettingKey KeyAnnoyBlockLog = new BooleanSettingKey("no_annoy_block_log", false);

  static {
	  // take the defaults of these keys from the shared preferences
	  Context context = Global.get(AppKeys.KeyAppContext);
	  // Read once at class load. A later change to share_preference does not update these defaults
	  // until the class loads again.
	  SharedPreferences settings = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
	  Settings shareSettings = new Settings(settings);
	  // A stored value in share_preference becomes this key's default. With none stored, the false
	  // given above is passed back as the default.
	  KeyAllowUnknownCall.setDefault(shareSettings.get(KeyAllowUnknownCall));
	  
	  KeyAnnoyBlockLog.setDefault(shareSettings.get(KeyAnnoyBlockLog));
  }
}
