/*
 * Receives incoming SMS broadcasts, groups the PDUs by sender and hands the result to a shared
 * Action. onReceive ignores broadcasts that are not ordered or lack a context, intent or action,
 * then builds the sender-to-body map. It puts that map and the receiver itself into the DataMap,
 * runs the action, and removes both entries again, all under a lock on the action.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.pelsavio.tmmssuite.core.base.Action;
import com.pelsavio.tmmssuite.core.base.DataKey;
import com.pelsavio.tmmssuite.core.base.DataMap;
import com.pelsavio.tmmssuite.core.sys.Log;

import java.util.HashMap;
import java.util.Map;

public class MessageBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Keys under which the action finds this receiver and the sender-to-body map while perform
     * runs.
     */
    public static final DataKey<BroadcastReceiver> KeyReceiver = new DataKey<BroadcastReceiver>("KeyReceiver");
    public static final DataKey<Map<String, String> > KeyMessage = new DataKey<Map<String, String> > ("KeyMessage");

    private Action mAction;
    private DataMap mData;

    public MessageBroadcastReceiver(Action action, DataMap data)
    {
        Log.d("Message blocker construct!");
        mAction = action;
        mData = data;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("Receive new Message broadcast, isOrdered: " + isOrderedBroadcast());
        if (false == isOrderedBroadcast())
        {
            return;
        }
        if (context == null || intent == null || intent.getAction() == null)
        {
            return;
        }

        Map<String, String> smsmap = RetrieveMessages(intent);
        int size = smsmap.size();
        // Several senders in one broadcast are only logged; all of them still reach the action in
        // the one map.
        if (size > 1)
        {
            Log.e("Receive more than one SMS at the same time! " + size);
        }

        if (null != mAction)
        {
            // Locking on the action keeps receivers that share it from interleaving set, perform
            // and cleanup; the removal afterwards keeps old messages out of the shared DataMap.
            synchronized (mAction)
            {
                mData.set(KeyMessage, smsmap);
                mData.set(KeyReceiver, this);
                mAction.setData(mData);

                mAction.perform();

                mData.del(KeyMessage);
                mData.del(KeyReceiver);
                mAction.detachData();
            }
        }
    }

    private static Map<String, String> RetrieveMessages(Intent intent)
    {
        Map<String, String> smsmap = new HashMap<String, String>();
        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey("pdus"))
        {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null)
            {
                int nbrOfPdus = pdus.length;
                SmsMessage[] messages = new SmsMessage[nbrOfPdus];

                // concatenate multipart message bodies per sender
                for (int i = 0; i < nbrOfPdus; i++)
                {
                    // Bodies are joined in PDU order: PDUs from A, A and B give A mapped to
                    // part1+part2 and B to part3.
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    String addr = messages[i].getOriginatingAddress();
                    if (null == addr)
                    {
                        Log.w("Empty msgAddress!!");
                        // A missing address is keyed as an empty string so its parts are still
                        // grouped together.
                        addr = "";
                    }

                    String sbbody = smsmap.get(addr);
                    if (sbbody == null)
                    {
                        smsmap.put(addr, messages[i].getMessageBody());
                    }
                    else
                    {
                        smsmap.put(addr, sbbody + messages[i].getMessageBody());
                    }
                }
            }
        }

        // An empty map is returned when the intent has no pdus extra.
        return smsmap;
    }
}
