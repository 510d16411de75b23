/*
 * Watches the phone's call state and applies the call-blocking and anti-annoy policy to incoming
 * calls. doStart registers a MyPhoneStateListener built with the runtime callback, and doAction
 * gets each state change as a DataMap holding the state and number. On ringing it runs the policy
 * checker and hands a blocked call to the Action registered in mData for the configured block
 * action. On idle it hands the call to the anti-annoy Action. Inputs reach each Action through
 * mData keys set just before perform and removed just after.
 */
package com.pelsavio.tmmssuite.antispam.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelsavio.tmmssuite.antispam.contact.Contact;
import com.pelsavio.tmmssuite.antispam.contact.ContactOper;
import com.pelsavio.tmmssuite.antispam.contact.ContactOperImpl;
import com.pelsavio.tmmssuite.antispam.phone.service.CallOper;
import com.pelsavio.tmmssuite.antispam.phone.service.CallOperImpl;
import com.pelsavio.tmmssuite.antispam.phone.service.MyPhoneStateListener;
import com.pelsavio.tmmssuite.antispam.setting.CallSmsSettings;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicyChecker;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicyCheckerImpl2;
import com.pelsavio.tmmssuite.antispam.sms.policy.PolicySetting;
import com.pelsavio.tmmssuite.antispam.sms.service.SMSOper;
import com.pelsavio.tmmssuite.antispam.sms.service.SMSOperImpl;
import com.pelsavio.tmmssuite.core.app.AppKeys;
import com.pelsavio.tmmssuite.core.app.more.AbstractMonitor;
import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Global;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.Date;

public class PhoneMonitor extends AbstractMonitor {
    public static final String NAME = "PhoneMonitor";
    /**
     * Hook performed at the start of every ringing state, before any policy check, with no call
     * data set in mData.
     */
    public static final DataKey<Action> KeyCallRingAction = new DataKey<Action>(
            "CallRingAction");

    /**
     * Three seconds, in milliseconds.
     */
    public static final int ANTI_ANNOY_PHONE_DURATION = 3 * 1000;

    /**
     * Hook performed just before CheckCall, and only when phone blocking is enabled.
     */
    public static final DataKey<Action> KeyPrepareCheckAction = new DataKey<Action>(
            "PrepareCheckAction");

    public static final DataKey<Action> KeyHangCallAction = new DataKey<Action>(
            "KeyHangCallAction");

    public static final DataKey<Action> KeyHangReplySmsAction = new DataKey<Action>(
            "KeyHangReplySmsAction");

    public static final DataKey<Action> KeySilenceCallAction = new DataKey<Action>(
            "KeySilenceCallAction");

    public static final DataKey<Action> KeyAntiAnnoyCallAction = new DataKey<Action>(
            "KeyAntiAnnoyCallAction");

    public static final DataKey<CallOper> KeyCallOper = new DataKey<CallOper>(
            "KeyCallOper");

    public static final DataKey<String> KeyIncomingNumber = new DataKey<String>(
            "KeyIncomingNumber");

    public static final DataKey<Date> KeyDate = new DataKey<Date>("KeyDate");

    public static final DataKey<String> KeyUserName = new DataKey<String>(
            "KeyUserName");

    public static final DataKey<SMSOper> KeySmsOper = new DataKey<SMSOper>(
            "KeySmsOper");

    /**
     * Set only inside doAntiAnnoyCall, to whether anti-annoy was enabled in settings when the call
     * went idle.
     */
    public static final DataKey<Boolean> KeyCallAnnoyRing = new DataKey<Boolean>(
            "KeyCallAnnoyRing", false);

    /**
     * Ring start time in ms, set on ringing only while anti-annoy is enabled; together with
     * KeyAnnoyEnd it bounds the ring for the anti-annoy action. It is cleared after each idle that
     * carries a number.
     */
    public static final DataKey<Long> KeyAnnoyBegin = new DataKey<Long>(
            "KeyAnnoyBegin", 0L);

    public static final DataKey<Long> KeyAnnoyEnd = new DataKey<Long>(
            "KeyAnnoyEnd", 0L);
    
    /**
     * True when CheckAnnoyRing returned BLOCK for the ringing call; left unset when the block
     * policy already blocked the call.
     */
    public static final DataKey<Boolean> KeyAnnoyRing = new DataKey<Boolean>(
            "KeyAnnoyRing", false);
    
    public static final DataKey<Boolean> KeySilence = new DataKey<Boolean>(
            "KeySilience", false);
    
    /**
     * Raw CheckAnnoyRing result for the current call, reset to 0 at each ring.
     */
    public static final DataKey<Integer> KeyAntiAnnoyingCall = new DataKey<Integer>(
            "KeyAntiAnnoyCall", 0);
    
    /**
     * CheckCall result for the current call, reset to 0 at each ring so that a previous call's
     * BLOCK can't carry over when blocking is disabled.
     */
    public static final DataKey<Integer> KeyCheckRetType = new DataKey<Integer>(
            "KeyCheckRetType", 0);

    private PolicyCheckerImpl2 mPolicyChecker;
    private CallSmsSettings mSettings;

    private CallOper mCallOper;
    private ContactOper mCttOper;
    private SMSOper mSmsOper;

    private PhoneStateListener mPhoneListener;
    /**
     * Number seen in the last ringing state; it is used at idle when the idle event carries no
     * number, and then cleared.
     */
    private String mLastNum;

    /**
     * Builds the settings, the checker and the call, contact and SMS helpers once; doAction and
     * the action helpers reuse them.
     */
    @Override
    public void initialize() {
        super.initialize();
        mData.set(KeyName, NAME);
        mSettings = CallSmsSettings.getInstance();
        mPolicyChecker = new PolicyCheckerImpl2(mSettings);
        mCallOper = new CallOperImpl(Global.get(AppKeys.KeyAppContext));
        mCttOper = new ContactOperImpl();

        mSmsOper = new SMSOperImpl();
    }

    @Override
    protected boolean doStart() {
        enablePhoneControl();
        return true;
    }

    @Override
    protected void doAction(DataMap data) {
        int state = data.get(MyPhoneStateListener.KeyCallState);
        String incomingNumber = data
                .get(MyPhoneStateListener.KeyIncomingNumber);
        Date date = new Date();
        boolean annoyControl = mSettings.get(CallSmsSettings.KeyAnnoyPhone);

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: {
                // fall back to the number seen while ringing
                if (TextUtils.isEmpty(incomingNumber)) {
                    incomingNumber = mLastNum;
                }
                Log.d(" - " + date.toString() + " - CALL_STATE_IDLE - "
                        + incomingNumber);
                // Only a call with a known number reaches the anti-annoy action, which is also
                // what clears the per-call annoy keys.
                if (!TextUtils.isEmpty(incomingNumber))
                    doAntiAnnoyCall(annoyControl, incomingNumber, date);
                // Cleared so that the next idle event can't reuse this call's number.
                mLastNum = null;
            }
                break;
            case TelephonyManager.CALL_STATE_RINGING: {
                Action callRingAction = mData.get(KeyCallRingAction);
                if (null != callRingAction) {
                    callRingAction.perform();
                }

                // Only a non-empty number replaces mLastNum, so a later ringing event without a
                // number keeps the earlier one.
                if (!TextUtils.isEmpty(incomingNumber))
                    mLastNum = incomingNumber;

                Log.d(" - " + date.toString() + " - CALL_STATE_RINGING - "
                        + incomingNumber);
                Contact contact = new Contact(incomingNumber, "");
                // Both results are reset on every ring. The later checks read KeyCheckRetType back
                // from mData, so a stale value would change which branch runs.
                int retType = 0;
                mData.set(KeyCheckRetType, retType);
                mData.set(KeyAntiAnnoyingCall, 0);
                // annoy
                if (annoyControl) {
                    mData.set(KeyAnnoyBegin, System.currentTimeMillis());
                }
                // block phone
                if (mSettings.get(CallSmsSettings.KeyBlockPhoneType) == PolicySetting.ENABLE) {
                    StringBuffer smsUserName = new StringBuffer();
                    // run the hook registered for before the policy check
                    {
                        Action prepareCheckAction = mData
                                .get(KeyPrepareCheckAction);
                        if (prepareCheckAction != null) {
                            prepareCheckAction.perform();
                        }
                    }

                    // CheckCall returns the verdict and may append a name to smsUserName. If it
                    // leaves the buffer empty, a contact lookup by number supplies the name passed
                    // to the action.
                    retType = mPolicyChecker.CheckCall(contact, smsUserName);
                    mData.set(KeyCheckRetType, retType);
                    String userName = smsUserName.toString();
                    Log.d(" - the check return type is " + mData.get(KeyCheckRetType));
                    if (userName.length() == 0) {
                        userName = mCttOper.GetUserNameByNumber(incomingNumber);
                    }
                    if (mData.get(KeyCheckRetType) == PolicyChecker.BLOCK) {

                        // Each case hands off to the Action registered for it. SendVmail only
                        // logs, and an action value that matches no case does nothing.
                        switch (mSettings
                                .get(CallSmsSettings.KeyBlockPhoneAction)) {
                        case PolicySetting.HangCall:
                            Log.d(" - " + date.toString() + " - HangCall - " + incomingNumber);
                            this.doHangCallAction(mCallOper, incomingNumber,
                                    userName, date);
                            break;
                        case PolicySetting.HangReplySMS:
                            Log.d(" - " + date.toString() + " - HangReplySMS - " + incomingNumber);
                            this.doHangReplySmsAction(mCallOper, incomingNumber,
                                    userName);
                            break;
                        case PolicySetting.SilenceCall:
                            Log.d(" - " + date.toString() + " - SilenceCall - " + incomingNumber);
                            this.doSilenceCallAction(mCallOper, incomingNumber,
                                    userName);
                            break;
                        case PolicySetting.SendVmail:
                            Log.d(" - " + date.toString() + " - SendVmail - " + incomingNumber);
                            break;
                        }
                    }
                }
                // anti annoy
                if (annoyControl) {
                    // The anti-annoy check runs only for calls the block policy did not block. For
                    // example, a BLOCK from CheckCall leaves KeyAntiAnnoyingCall at 0.
                    if (mData.get(KeyCheckRetType) != PolicyChecker.BLOCK) {
                        int annoyRet = mPolicyChecker
                                .CheckAnnoyRing(incomingNumber);
                        mData.set(KeyAntiAnnoyingCall, annoyRet);
                            
                        mData.set(KeyAnnoyRing, annoyRet == PolicyChecker.BLOCK ? true
                                : false);
                    }
                }
            }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                Log.d(" - " + date.toString() + " - CALL_STATE_OFFHOOK - "
                        + incomingNumber);
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean doStop() {
        disablePhoneControl();
        return true;
    }

    /**
     * The listener is created once and kept, so disablePhoneControl can pass the same object with
     * LISTEN_NONE to stop its updates.
     */
    private void enablePhoneControl() {
        Context ctx = Global.get(AppKeys.KeyAppContext);
        if (mPhoneListener == null)
            mPhoneListener = new MyPhoneStateListener(getRuntimeCallback());
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void disablePhoneControl() {
        Context ctx = Global.get(AppKeys.KeyAppContext);
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Puts the call helper, number, name and date in mData, attaches mData to the registered
     * action and performs it. It then removes those keys and detaches, so they don't leak into
     * later actions. Returns the action's result, or false if no action is registered.
     */
    private boolean doHangCallAction(CallOper callOper, String num,
            String userName, Date date) {
        boolean ret = false;
        Action act = mData.get(KeyHangCallAction);

        if (act != null) {
            mData.set(KeyCallOper, callOper);
            mData.set(KeyIncomingNumber, num);
            mData.set(KeyUserName, userName);
            mData.set(KeyDate, date);
            act.setData(mData);
            ret = act.perform();
            mData.del(KeyCallOper);
            mData.del(KeyIncomingNumber);
            mData.del(KeyUserName);
            mData.del(KeyDate);
            act.detachData();
        }
        return ret;
    }

    /**
     * Same hand-off as doHangCallAction but without a date, and it adds the SMS helper under
     * KeySmsOper.
     */
    private boolean doHangReplySmsAction(CallOper callOper, String num,
            String userName) {
        boolean ret = false;
        Action act = mData.get(KeyHangReplySmsAction);
        if (act != null) {
            mData.set(KeyCallOper, callOper);
            mData.set(KeyIncomingNumber, num);
            mData.set(KeyUserName, userName);
            mData.set(KeySmsOper, mSmsOper);

            act.setData(mData);
            ret = act.perform();
            mData.del(KeyCallOper);
            mData.del(KeyIncomingNumber);
            mData.del(KeyUserName);
            mData.del(KeySmsOper);
            act.detachData();
        }
        return ret;
    }

    /**
     * Same hand-off, with only the call helper, number and name.
     */
    private boolean doSilenceCallAction(CallOper callOper, String num,
            String userName) {
        boolean ret = false;
        Action act = mData.get(KeySilenceCallAction);
        if (act != null) {
            mData.set(KeyCallOper, callOper);
            mData.set(KeyIncomingNumber, num);
            mData.set(KeyUserName, userName);
            act.setData(mData);
            ret = act.perform();
            mData.del(KeyCallOper);
            mData.del(KeyIncomingNumber);
            mData.del(KeyUserName);
            act.detachData();
        }
        return ret;
    }

    /**
     * Adds the idle time as KeyAnnoyEnd beside the KeyAnnoyBegin set at ringing. For example,
     * begin 10000 and end 14500 gives the action a ring period of 4500 ms.
     */
    private boolean doAntiAnnoyCall(boolean annoyCall, String num, Date date) {
        boolean ret = false;
        Action act = mData.get(KeyAntiAnnoyCallAction);
        if (act != null) {
            mData.set(KeyCallOper, mCallOper);
            mData.set(KeyAnnoyEnd, System.currentTimeMillis());
            mData.set(KeyIncomingNumber, num);
            mData.set(KeyCallAnnoyRing, annoyCall);            
            mData.set(KeyDate, date);
            act.setData(mData);
            ret = act.perform();
            mData.del(KeyCallOper);
            mData.del(KeyIncomingNumber);
            mData.del(KeyAnnoyEnd);
            mData.del(KeyCallAnnoyRing);
            mData.del(KeyDate);
            act.detachData();
        }
        // Cleared whether or not an action is registered, so the next call starts without this
        // call's ring start or annoy verdict.
        mData.del(KeyAnnoyBegin);
        mData.del(KeyAnnoyRing);
        return ret;
    }

}
