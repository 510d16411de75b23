/*
 * Watches incoming text and multimedia messages, runs them through spam and anti-annoy policies,
 * and hands blocked ones to pluggable Action objects. Starting registers a top-priority
 * SMS_RECEIVED receiver and two content observers, one on the SMS provider and one on the combined
 * MMS-SMS provider. Each source carries its own DataMap tagged with a KeyMonitorAction code, and
 * doAction dispatches on that tag to one of three handlers. Shared state lives in mData: last-seen
 * timestamps stop repeated observer notifications from re-checking a message, and the block
 * helpers load operators, settings and the message into mData only while an action performs.
 * initialize must run before doStart, because it creates the checker and operators that the
 * handlers use.
 */
package com.pelsavio.tmmssuite.antispam.sms;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;

import com.pelsavio.tmmssuite.antispam.contact.Contact;
import com.pelsavio.tmmssuite.antispam.contact.ContactOper;
import com.pelsavio.tmmssuite.antispam.contact.ContactOperImpl;
import com.pelsavio.tmmssuite.antispam.setting.CallSmsSettings;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicyChecker;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicyCheckerImpl2;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicySetting;
import com.pelsavio.tmmssuite.antispam.sms.service.MMS;
import com.pelsavio.tmmssuite.antispam.sms.service.MMSOper;
import com.pelsavio.tmmssuite.antispam.sms.service.MMSOperImpl;
import com.pelsavio.tmmssuite.antispam.sms.service.MessageBroadcastReceiver;
import com.pelsavio.tmmssuite.antispam.sms.service.SMS;
import com.pelsavio.tmmssuite.antispam.sms.service.SMSOper;
import com.pelsavio.tmmssuite.antispam.sms.service.SMSOperImpl;
import com.pelsavio.tmmssuite.antispam.sms.service.SmsMmsObserver;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.more.AbstractMonitor;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SmsMonitor extends AbstractMonitor{
	public static final String NAME =  "SmsMonitor";
	/**
	 * Holds one of the three Monitor* codes declared below; each event source stores its code
	 * here, and doAction switches on it.
	 */
	public static final DataKey<Integer> KeyMonitorAction = new DataKey<Integer>("KeyMonitorAction");
	/**
	 * Optional action performed right before every CheckMessage call in all three handlers; when
	 * it is unset, the step is skipped.
	 */
	public static final DataKey<Action> KeyPrepareCheckAction = new DataKey<Action>("PrepareCheckAction");
	/**
	 * Caller-supplied actions run when a message is blocked; if the key for one is unset, the
	 * block helpers do nothing and return false.
	 */
	public static final DataKey<Action> KeyBlockSmsAction = new DataKey<Action>("KeyBlockSmsAction");
	public static final DataKey<Action> KeyBlockAnnoyAction = new DataKey<Action>("KeyBlockAnnoyAction");
	public static final DataKey<Action> KeyBlockMmsAction = new DataKey<Action>("KeyBlockMmsAction");
	
	/**
	 * These keys, down to KeyUserName, are present in mData only during a block action's perform
	 * call and are deleted right after it.
	 */
	public static final DataKey<PolicyChecker> KeyPolicyChecker = new DataKey<PolicyChecker>("KeyPolicyChecker");
	public static final DataKey<ContactOper> KeyContactOper = new DataKey<ContactOper>("KeyContactOper");
	public static final DataKey<CallSmsSettings> KeySettings = new DataKey<CallSmsSettings>("KeySettings");
	public static final DataKey<SMSOper> KeySmsOper = new DataKey<SMSOper>("KeySmsOper");
    public static final DataKey<MMSOper> KeyMmsOper = new DataKey<MMSOper>("KeyMmsOper");

    public static final DataKey<SMS> KeySms = new DataKey<SMS>("KeySms");
    public static final DataKey<MMS> KeyMms = new DataKey<MMS>("KeyMms");
	/**
	 * Filled with the reason text that CheckMessage wrote into its buffer, or with an empty string
	 * for anti-annoy blocks.
	 */
	public static final DataKey<String> KeyUserName = new DataKey<String>("KeyUserName");
	
	/**
	 * Defaults to 0, so the first observed message with any positive timestamp counts as new.
	 */
	public static final DataKey<Long> KeySmsLastTime = new DataKey<Long>("KeySmsLastTime", 0L);
	/**
	 * Written only by the SMS observer path, with the last CheckMessage or CheckAnnoySms return.
	 */
	public static final DataKey<Integer> KeySmsLastBlockReturn = new DataKey<Integer>("KeySmsLastBlockReturn");
	public static final DataKey<Long> KeyMmsLastTime = new DataKey<Long>("KeyMmsLastTime", 0L);
	
	/**
	 * Tags stored under KeyMonitorAction in each source's DataMap; codes outside 0 to 2 fall
	 * through the switch in doAction and are ignored.
	 */
	private static final int MonitorSmsObserver = 0;
    private static final int MonitorMmsObserver = 1;
	private static final int MonitorMessageReceiver = 2;
    
	private PolicyChecker mPolicyChecker;
	private ContactOper mCttOper;
	private SMSOper mSmsOper;
    private MMSOper mMmsOper;
    
	private CallSmsSettings mSettings;
	private SmsMmsObserver mSmsObserver;
	private SmsMmsObserver mMmsObserver;
	private MessageBroadcastReceiver mMsgBlocker;

	@Override
	public void initialize() {
		Log.i("initialize");
		super.initialize();
		mData.set(KeyName, NAME);
		mSettings = CallSmsSettings.getInstance();
		mPolicyChecker = new PolicyCheckerImpl2(mSettings);
		mCttOper = new ContactOperImpl();
		mSmsOper = new SMSOperImpl();
		mMmsOper = new MMSOperImpl();
	}

	@Override
	public boolean doStart() {
		Log.i("doStart");
		registerMsgBlocker();
		enableObserver();
		return true;
	}

	@Override
	protected void doAction(DataMap context) {
		int monitorType = context.get(KeyMonitorAction);
        switch(monitorType){
        case MonitorSmsObserver:
            doSmsObserver(context);
            break;
        case MonitorMmsObserver:
        	doMmsObserver(context);
            break;
        case MonitorMessageReceiver:
            doSmsReceiver(context);
            break;
        }
	}
	
	/**
	 * Runs for each SMS_RECEIVED broadcast. It aborts the broadcast only when every sender in it
	 * was judged BLOCK, so a mixed batch is always delivered.
	 */
	private void doSmsReceiver(DataMap context) {
		Log.d("SmsMonitor-doSmsReceiver()\n");
		@SuppressWarnings("unchecked")
		Map<String, String> messages = context.get(MessageBroadcastReceiver.KeyMessage);
		int n = messages.size();
		int[] results = new int[n];
		// Starts at -1 and is incremented before use, so the first sender gets slot 0.
		int idx = -1;
    	// A single SMS object is reused and overwritten for each sender.
    	SMS sms = new SMS();
    	Set<String> senders = messages.keySet();
    	for (String sender : senders) {
    		String body = messages.get(sender);
    		idx++;
    		results[idx] = PolicyChecker.ALLOW;
    		// about to do block SMS
            sms.body = body;
            sms.phoneNum = sender;
            // This path checks only when the block type equals ENABLE exactly, while both observer
            // paths check on any value except DISABLE.
            if (mSettings.get(CallSmsSettings.KeyBlockSmsType) == PolicySetting.ENABLE) {
                    StringBuffer strBuf = new StringBuffer();
                    Contact ctt = new Contact(sender, "");
                    Action prepareAction = mData.get(KeyPrepareCheckAction);
                    if (prepareAction != null)
                    	prepareAction.perform();
                    int ret = mPolicyChecker.CheckMessage(ctt, strBuf);
                    Log.w("Check return is " + ret);
                    results[idx] = ret;
                    if(ret == PolicyChecker.BLOCK){
                    	// If the block action returns true, the loop stops here; senders not yet
                    	// visited are never checked and keep the array default of 0.
                    	if( doBlockSmsAction(KeyBlockSmsAction, strBuf.toString(), sms) ){
                        	break;
                    	}
                    }
                    
                    // In whitelist mode the anti-annoy check is skipped for this sender, whatever
                    // CheckMessage returned.
                    if (mSettings.get(CallSmsSettings.KeyBlockSmsList) == PolicySetting.WHITELIST) {
                            Log.d("SMS in whiteList");
                            continue;
                    }
            }
            // about to do Anti-Annoy SMS
            if (mSettings.get(CallSmsSettings.KeyAnnoySms)) {
                    Log.d("Start to check Anti-Annoy SMS\n");
                    // Overwrites this sender's CheckMessage result, so the anti-annoy verdict is
                    // what gets counted below.
                    results[idx] = mPolicyChecker.CheckAnnoySms(sms.phoneNum, sms.body);
                    if (results[idx] == PolicyChecker.BLOCK) {
                            doBlockSmsAction(KeyBlockAnnoyAction, "", sms);
                    }
            }
		}
		int blocked = 0;
		for (int i = 0; i < n; i++) {
			if (results[i] == PolicyChecker.BLOCK)
				blocked++;
		}
		
		if (blocked == 0) {
			return;
		}

		// Example: with 3 senders and 3 blocked, the ordered broadcast is aborted; with 2 of 3
		// blocked, it is logged and passes through untouched.
		if (blocked == n) {
			BroadcastReceiver r = context.get(MessageBroadcastReceiver.KeyReceiver);
			r.abortBroadcast();
		} else {
			Log.e(" " + n + " " + blocked + " !!");
			Log.e("Won't do block for reduce false positive!");
			return;
		}	
	}

	/**
	 * Runs when the SMS provider changes and examines only the first unread message, because the
	 * loop always exits on its first pass. Example: if the stored time is 1000 and the first
	 * unread message is dated 1500, it is checked and 1500 is stored; a later notification with
	 * the same first message fails 1500 > 1500 and is skipped.
	 */
	private void doSmsObserver(DataMap context) {
    	// Without the app context there is nothing to query, so nothing is done.
    	if (Global.get(AppKeys.KeyAppContext) == null) {
                return;
        }
        Log.d("SmsMonitor-doSmsObserver()\n");
        
    	long lastSmsDate = mData.get(KeySmsLastTime);
        ArrayList<SMS> newSmsList = new ArrayList<SMS>();
        if (!mSmsOper.GetUnreadSMS(newSmsList)) {
                return;
        }
        
        Iterator<SMS> smsIt = newSmsList.iterator();
        // only the first unread message is checked
        while (smsIt.hasNext()) {
                SMS sms = smsIt.next();
                long dt = sms.date.getTime();
                if (dt > lastSmsDate) {
                	// The timestamp is stored before checking, so a message is examined at most
                	// once even when no check blocks it.
                	mData.set(KeySmsLastTime, dt);
                        // Gives a message without a sender an empty number, so the Contact and
                        // checker always receive a string.
                        if (sms.phoneNum == null) {
                                sms.phoneNum = "";
                        }
                        // about to do block SMS
                        if (mSettings.get(CallSmsSettings.KeyBlockSmsType) != PolicySetting.DISABLE) {
                                Log.d("About to check Block SMS ...\n");
                                StringBuffer strBuf = new StringBuffer();
                                Contact ctt = new Contact(sms.phoneNum, "");
                                Action prepareAction = mData.get(KeyPrepareCheckAction);
                                if (prepareAction != null)
                                	prepareAction.perform();
                                int ret = mPolicyChecker.CheckMessage(ctt, strBuf);
                                mData.set(KeySmsLastBlockReturn, ret);
                                if (ret == PolicyChecker.BLOCK) {
                                        // remove the above message
                                        new RemoveSMSlog(mSmsOper, sms.id).start();
                                        doBlockSmsAction(KeyBlockSmsAction, strBuf.toString(), sms);
                                        break;
                                }
                                // In whitelist mode the anti-annoy check never runs on this path.
                                if (mSettings.get(CallSmsSettings.KeyBlockSmsList) == PolicySetting.WHITELIST) {
                                        break;
                                }
                        }
                        // about to do Anti-Annoy SMS
                        if (mSettings.get(CallSmsSettings.KeyAnnoySms)) {
                                Log.d("About to check Anti-Annoy SMS ...\n");
                                int ret = mPolicyChecker.CheckAnnoySms(sms.phoneNum, sms.body);
                                mData.set(KeySmsLastBlockReturn, ret);
                                if (ret == PolicyChecker.BLOCK) {
                                        Log.d("the above message has been blocked - Anti-Annoy.\n");
                                        // remove the above message 
                                        new RemoveSMSlog(mSmsOper, sms.id).start();
                                        doBlockSmsAction(KeyBlockAnnoyAction, "", sms);
                                }
                        }
                }
                break;
            }
	}

	/**
	 * Takes the first unread MMS and its first sender and runs only the block-list check; this
	 * path has no anti-annoy step. It uses the same timestamp rule as the SMS observer, but keeps
	 * it under KeyMmsLastTime.
	 */
	private void doMmsObserver(DataMap context) {
        Log.d("SmsMonitor-doMmsObserver()\n");
        ArrayList<MMS> newMmsList = new ArrayList<MMS>();
        long lastMmsDate = mData.get(KeyMmsLastTime);
        if (!mMmsOper.GetUnreadMMS(newMmsList)) {
                return;
        }
        Iterator<MMS> mmsIt = newMmsList.iterator();
        MMS mms = null;
        if (mmsIt.hasNext()) {
                mms = mmsIt.next();
        } else {
                return;
        }
        String phoneNum = "";
        // An MMS without a sender is dropped before the timestamp is updated, so it is not
        // recorded as seen.
        if (mms.froms == null || mms.froms.size() == 0) {
                return;
        } else {
                phoneNum = mms.froms.get(0);
        }
        long dt = mms.date.getTime();
        if (dt > lastMmsDate) {
                mData.set(KeyMmsLastTime, dt);
                if (mSettings.get(CallSmsSettings.KeyBlockSmsType) != PolicySetting.DISABLE) {
                        StringBuffer strBuf = new StringBuffer();
                        Contact ctt = new Contact(phoneNum, "");
                        Action prepareAction = mData.get(KeyPrepareCheckAction);
                        if (prepareAction != null)
                        	prepareAction.perform();
                        int ret = mPolicyChecker.CheckMessage(ctt, strBuf);
                        if (ret == PolicyChecker.BLOCK) {
                        	doBlockMmsAction(KeyBlockMmsAction, strBuf.toString(), mms);
                        }
                }
        }
	}

	@Override
	protected boolean doStop() {
		disableObserver();
		unRegisterMsgBlocker();
		return true;
	} 
	
	/**
	 * Gives the action a view of the checker, operators, settings, message and reason through
	 * mData, then removes those keys again. It returns perform's result, or false when no action
	 * is stored under actionKey; doSmsReceiver stops its loop on true.
	 */
	private boolean doBlockSmsAction(DataKey<Action> actionKey, String checkReason, SMS sms){
		Action action = mData.get(actionKey);
		if(action != null){
        	mData.set(KeyPolicyChecker, mPolicyChecker);
			mData.set(KeyContactOper, mCttOper);
			mData.set(KeySettings, mSettings);
            mData.set(KeySmsOper, mSmsOper);
            mData.set(KeySms, sms);
        	mData.set(KeyUserName, checkReason);
        	
        	action.setData(mData);
        	boolean result = action.perform();
        	action.detachData();
        	
        	mData.del(KeyPolicyChecker);
        	mData.del(KeyContactOper);
        	mData.del(KeySettings);
            mData.del(KeySmsOper);
        	mData.del(KeySms);
        	mData.del(KeyUserName);
        	return result;
        }
		return false;
	}

	/**
	 * Same sequence as doBlockSmsAction, but it also exposes the MMS operator and puts the MMS
	 * under KeyMms.
	 */
	private boolean doBlockMmsAction(DataKey<Action> actionKey, String checkReason, MMS mms){
		Action action = mData.get(actionKey);
		if(action != null){
        	mData.set(KeyPolicyChecker, mPolicyChecker);
			mData.set(KeyContactOper, mCttOper);
			mData.set(KeySettings, mSettings);
            mData.set(KeyMmsOper, mMmsOper);
            mData.set(KeySmsOper, mSmsOper);
            mData.set(KeyMms, mms);
        	mData.set(KeyUserName, checkReason);
        	
        	action.setData(mData);
        	boolean result = action.perform();
        	action.detachData();
        	
        	mData.del(KeyPolicyChecker);
        	mData.del(KeyContactOper);
        	mData.del(KeySettings);
            mData.del(KeyMmsOper);
            mData.del(KeySmsOper);
        	mData.del(KeyMms);
        	mData.del(KeyUserName);
        	return result;
        }
		return false;
	}
	
	/**
	 * Reuses an existing receiver but registers it on every call. The highest priority lets it see
	 * the ordered SMS broadcast before other receivers, and abortBroadcast in doSmsReceiver relies
	 * on that. It needs the app context to be set in Global.
	 */
	private void registerMsgBlocker() {
		if(mMsgBlocker == null){
			DataMap receiverMap = new DataMap();
			receiverMap.set(KeyMonitorAction, MonitorMessageReceiver);
			mMsgBlocker = new MessageBroadcastReceiver(getRuntimeCallback(), receiverMap);
		}
        Context ctx = Global.get(AppKeys.KeyAppContext);
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        ctx.registerReceiver(mMsgBlocker, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * The field is cleared so the next start builds a new receiver; when no receiver is held,
     * nothing is unregistered.
     */
    private void unRegisterMsgBlocker(){
    	if(mMsgBlocker != null){
    		Global.get(AppKeys.KeyAppContext).unregisterReceiver(mMsgBlocker);
    		mMsgBlocker = null;
    	}
    }
    
    /**
     * new Handler() binds each observer to the looper of the calling thread, so this must run on a
     * thread that has one. Both URIs are watched together with their descendants.
     */
    private void enableObserver(){
    	ContentResolver resolver = Global.get(AppKeys.KeyAppContext).getContentResolver();
    	if(mSmsObserver == null){
    		DataMap smsMap = new DataMap();
    		smsMap.set(KeyMonitorAction, MonitorSmsObserver);
    		mSmsObserver = new SmsMmsObserver(getRuntimeCallback(), smsMap, new Handler());
    	}
    	if(mMmsObserver == null){
    		DataMap mmsMap = new DataMap();
    		mmsMap.set(KeyMonitorAction, MonitorMmsObserver);
    		mMmsObserver = new SmsMmsObserver(getRuntimeCallback(), mmsMap, new Handler());
    	}
    	resolver.registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
        resolver.registerContentObserver(Uri.parse("content://mms-sms/messages/byphone"), true, mMmsObserver);
    }
    
    /**
     * Clears both observers after unregistering, so the next enableObserver creates new ones with
     * new handlers.
     */
    private void disableObserver(){
    	ContentResolver resolver = Global.get(AppKeys.KeyAppContext).getContentResolver();
    	resolver.unregisterContentObserver(mSmsObserver);
        resolver.unregisterContentObserver(mMmsObserver);
        mSmsObserver = null;
        mMmsObserver = null;
    }
}
