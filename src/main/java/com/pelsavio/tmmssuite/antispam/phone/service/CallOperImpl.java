/*
 * Carries out CallOper on Android. The constructor gathers telephony handles: telephonyService
 * comes from TelephonyManager's hidden getITelephony, and mTel and mRegistry come from
 * android.os.ServiceManager by reflection, with background retries for mTel. It also records
 * whether the phone is CDMA. EndCall ends the call through TelecomManager on Android P and later,
 * and through a reflected ITelephony.endCall before that. RemoveCallLog walks the system call log
 * newest first and deletes at most one matching entry. SilentRingMode and RestoreRingMode share
 * the saved ringer mode and volume, so they are meant to be called in pairs.
 */
package com.pelsavio.tmmssuite.antispam.phone.service;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.ITelephonyRegistry;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class CallOperImpl implements CallOper {
    private static final String TAG = "CallOperImpl";

    /**
     * -1 in oldStreamVolume or oldRingerMode means nothing is saved. SilentRingMode saves only
     * while oldStreamVolume is -1, and RestoreRingMode sets both back to -1.
     */
    protected android.media.AudioManager audioManager;
    protected int oldStreamVolume = -1;
    protected int oldRingerMode = -1;

    /**
     * Set once in the constructor. In endCall it makes both end attempts run whether or not the
     * phone reports ringing.
     */
    boolean isCDMA = false;
    /**
     * May still be null right after construction, because initPhoneService can fill it in later
     * from its retry thread.
     */
    ITelephony  mTel;
    ITelephonyRegistry mRegistry;
    /**
     * Filled by getTelePhoneService. It stays null if that reflective lookup fails.
     */
    ITelephony telephonyService = null;

    /**
     * Holds the outcome of the last endCall attempt across calls. While it is true, a non-CDMA
     * phone skips both end attempts.
     */
    private boolean result = false;

    protected Context context;
    public CallOperImpl(Context context){
        this.context = context;

        // Must run after context is assigned, because getTelePhoneService reads the field.
        getTelePhoneService();

        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        isCDMA = telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;

        audioManager = (android.media.AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        instantiateITelephony();
    }

    /**
     * Looks up android.os.ServiceManager and its static getService by reflection to bind the
     * "phone" and "telephony.registry" services. Any reflection failure is printed and leaves the
     * affected fields null.
     */
    private void instantiateITelephony(){
        try {
            String serviceManagerName = "android.os.ServiceManager";

            Class serviceManagerClass;

            serviceManagerClass         = Class.forName(serviceManagerName);

            Method getServiceMethod     = serviceManagerClass.getMethod("getService",String.class);
            // Returns at once; any retries for mTel run on their own thread, so mTel can still be
            // null when the constructor finishes.
            initPhoneService(getServiceMethod);

            // getService is static, so it is invoked with a null target.
            mRegistry = ITelephonyRegistry.Stub.asInterface((IBinder) getServiceMethod.invoke(null, "telephony.registry"));
            if (null == mRegistry) {
                 Log.d("mRegistry == null");
             }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    // Gets the phone service and, while it is still missing, retries up to 5 times in the background
    private void initPhoneService(Method getService) {
        try {
            // First attempt happens on the calling thread; the thread below only retries while
            // this one left mTel null.
            mTel = ITelephony.Stub.asInterface((IBinder) getService.invoke(null, "phone"));
            Thread telephonyThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // At most 5 retries, each followed by a 1 second sleep. If the binder appears
                    // on the third try, the loop stops after that sleep, about 3 seconds in.
                    for (int i = 0; (null == mTel) && (i < 5); ++i) {
                        Log.d("mTel == null" + String.valueOf(i));
                        try {
                            mTel = ITelephony.Stub.asInterface((IBinder) getService.invoke(null, "phone"));
                            Thread.sleep(1000 * 1);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            telephonyThread.start();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private boolean osOlderThanLollipop() {
        return false;
    }

    @Override
    public void  MakeCall(String incomingNumber){
    }

    /**
     * Does nothing without mTel. It tries telephonyService first, then mTel if the phone still
     * rings and the first attempt did not succeed.
     */
    private void endCall() throws RemoteException {
        if (null == mTel) {
            return;
        }

        // On a CDMA phone this is always true, so ringing state and an earlier success are both
        // ignored.
        if ( (hiddenCall(mTel, "isRinging") && !result) || isCDMA) {
             Log.d("Begin to endcall  " + hiddenCall(mTel, "isRinging"));
             if (null != telephonyService) {
                 result = hiddenCall(telephonyService, "endCall");
             }

              // Rechecks ringing after the first attempt, so mTel.endCall runs only if the call is
              // still up, or always on CDMA.
              if ( ( hiddenCall(mTel, "isRinging") && !result) || isCDMA  ) {
                   result = hiddenCall(mTel, "endCall");
                }
              Log.d("after to endcall  " + hiddenCall(mTel, "isRinging") + "  " + result);
        }
    }

    /**
     * isRinging and endCall left ITelephony's public surface in later SDKs, so they are reached by
     * name; a failing lookup or call counts as false.
     */
    private static boolean hiddenCall(ITelephony target, String method) {
        try {
            // getMethod with no parameter types finds only a public no-argument method.
            // Boolean.TRUE.equals turns a null or non-Boolean return into false.
            return Boolean.TRUE.equals(target.getClass().getMethod(method).invoke(target));
        } catch (Exception e) {
            Log.e("CallOperImpl", method + ": " + e);
            return false;
        }
    }

    private boolean isRinging() {
        // True only for CALL_STATE_RINGING; idle and off-hook both give false.
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.d("call state = " + telephony.getCallState());
        return  ( telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING);
    }

    /**
     * The phone argument is not used. The context parameter, not the field, supplies the system
     * service.
     */
    @Override
    public void EndCall(String phone, Context context) {
        try {
            // TelecomManager.endCall is public API from P onward and needs the ANSWER_PHONE_CALLS
            // permission.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager tm = (TelecomManager)context
                        .getSystemService(Context.TELECOM_SERVICE);
                
                if (tm != null) {
                    tm.endCall();
                }
            } else{
                Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");

            // Takes the first public nested class of ITelephony; its static asInterface is invoked
            // below to wrap the phone binder.
            Class<?> telephonyStub = telephonyClass.getClasses()[0];

            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

            Method getServiceMethod          = serviceManagerClass.getMethod("getService", String.class);
            Method tempInterfaceMethod       = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

            // The local Binder with descriptor "fake" only gives ServiceManagerNative.asInterface
            // something to wrap.
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");

            // getService is static (instantiateITelephony invokes it with null), so Method.invoke
            // ignores the proxy passed as target. A failure while building that proxy still aborts
            // this path.
            IBinder retbinder = (IBinder) getServiceMethod.invoke(tempInterfaceMethod.invoke(null, tmpBinder), "phone");
            Method serviceMethod = telephonyStub.getMethod("asInterface", IBinder.class);

            Object telephonyObject = serviceMethod.invoke(null, retbinder);

            Method telephonyEndCall = telephonyClass.getMethod("endCall");
            telephonyEndCall.invoke(telephonyObject);
            }

        } catch (Exception e) {
        	// Any failure, such as a missing class, method or permission, is logged here and the
        	// call is left running.
        	e.printStackTrace();
        	Log.e("CallOperImpl", "EndCall: " + e.getMessage());
            Log.d("unable", "msg cannot disconnect call....");
        }
    }

/**
 * Class.forName of the runtime class name yields that exact class. getDeclaredMethod does not
 * search superclasses, so getITelephony must be declared there or telephonyService stays null.
 */
private void getTelePhoneService(){
     TelephonyManager telephonyManger = (TelephonyManager)
                                            context.getSystemService(Context.TELEPHONY_SERVICE);

     try{
    	 Log.v("Get getTeleService...");
        Method getITelephonyMethod = Class.forName(telephonyManger.getClass().getName()).getDeclaredMethod("getITelephony");
        getITelephonyMethod.setAccessible(true);
        telephonyService = (ITelephony) getITelephonyMethod.invoke(telephonyManger);
    }
    catch(Exception ex){
    	ex.printStackTrace();
        Log.e( "FATAL ERROR: could not connect to telephony subsystem");
        Log.e( "Exception object: " + ex);
    }
}


/////////////////////////////////////////////////////////Remove call log///////////////////////////////////////////////////////////////

private Cursor getCallLogCursor() {
    	// Reads every call log row with six columns in CallLog.Calls.DEFAULT_SORT_ORDER, which is
    	// newest first. Any exception, including a missing READ_CALL_LOG permission, yields null.
    	try {
			return context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.NUMBER,CallLog.Calls.CACHED_NAME,
							CallLog.Calls.TYPE,CallLog.Calls.NEW, CallLog.Calls._ID,  CallLog.Calls.DATE },
					null, null, CallLog.Calls. DEFAULT_SORT_ORDER);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }

	/***
	 * delete call log
	 * @param id
	 */

private void deleteCallLog(int id) {
    	try {
			context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=\'" + String.valueOf(id) + "\'", null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * Removes the newest incoming or missed call log entry for number (or "1")
	 * dated at or after idleBackTime, and appends its cached name to ret.
	 * */
	@Override
	public boolean RemoveCallLog(String  number, long idleBackTime, StringBuffer ret) {
		int type, id;
		boolean bRemove = false;
		Cursor cur = getCallLogCursor();
		if(cur != null){
			try {
			while (cur.moveToNext()){
				String name = "";
				type = cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE));
				id = cur.getInt(cur.getColumnIndex(CallLog.Calls._ID));
				String _number = cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER));
	            // Drops '-' and '+' from the stored number before the exact compareTo, while
	            // number is compared as given. For example, "+12-34" becomes "1234" and matches
	            // only "1234".
	            _number = _number.replaceAll("[\\-\\+]", "");

	            long actualTime = cur.getLong(cur.getColumnIndex(CallLog.Calls.DATE));
	            Log.d("actualTime="+String.valueOf(actualTime)+"  now="+String.valueOf(idleBackTime));
	            // The cursor is newest first and the loop breaks after one delete, so at most one
	            // entry goes per call. An entry whose stripped number is "1" matches any number.
	            if ((type == CallLog.Calls.INCOMING_TYPE || type == CallLog.Calls.MISSED_TYPE)
	            		  && (_number.compareTo(number) ==0 || _number.equalsIgnoreCase("1")) && actualTime >= idleBackTime) {
					name = cur.getString(cur.getColumnIndex(CallLog.Calls.CACHED_NAME));
	        		deleteCallLog(id);
	        		Log.d(" - " + new Date().toString() + " - Remove Call Log - " + number + " - Id = " + String.valueOf(id));
					bRemove = true;
	        		// CACHED_NAME can be null; turning it into "" means ret gains nothing rather
	        		// than "null".
	        		if(name == null){
	        			name = "";
	        		}
					ret.append(name);
					break;
				}
			}
			} finally {
			// Closes the cursor even when a column read throws, for example on a null NUMBER; the
			// exception still reaches the caller.
			cur.close();
			}
		}
		return bRemove;
	}

    @Override
    public void SilentRingMode() {
        Log.e("SilentRingMode");

        // Saves only the first time, so a second call before RestoreRingMode does not overwrite
        // the saved values with muted ones.
        if (oldStreamVolume == -1) {
            oldRingerMode  = audioManager.getRingerMode();
            oldStreamVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_RING);
            Log.w("oldRingerMode: "+oldRingerMode);
            Log.w("oldStreamVolume: "+oldStreamVolume);
            // Flags 0 means no volume UI is shown.
            audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_RING,
                    android.media.AudioManager.ADJUST_MUTE, 0);
        }
    }

    @Override
    public void RestoreRingMode() {
        Log.e("RestoreRingMode");

        // On a ringer that was already silent nothing is restored and the saved values are reset,
        // so the next SilentRingMode saves again.
        if (oldRingerMode == AudioManager.RINGER_MODE_SILENT) {
            Log.e("RestoreRingMode, old mode is RINGER_MODE_SILENT, return");
            oldStreamVolume = -1;
            oldRingerMode = -1;
            return;
        }
        if (oldStreamVolume != -1) {
            try {
                 // Sets the saved volume three times, 100 ms apart, so the caller's thread is
                 // blocked for about 200 ms.
                 audioManager.setStreamVolume(android.media.AudioManager.STREAM_RING,
                         oldStreamVolume,0);
                 Thread.sleep(100);
                 audioManager.setStreamVolume(android.media.AudioManager.STREAM_RING,
                         oldStreamVolume,0);
                 Thread.sleep(100);
                 audioManager.setStreamVolume(android.media.AudioManager.STREAM_RING,
                         oldStreamVolume,0);
               } catch (InterruptedException e) {
                 e.printStackTrace();
               }
            // Cleared even after an interrupt, so the next SilentRingMode saves fresh values.
            oldStreamVolume = -1;
        }
        if (oldRingerMode != -1) {
            try {
                 // Runs after the volume restore. Any exception is printed, and the saved mode is
                 // cleared regardless.
                 audioManager.setRingerMode(oldRingerMode);
               } catch (Exception e) {
                 e.printStackTrace();
               }
            oldRingerMode = -1;
        }
    }
}
