/*
 * Deletes one SMS by id on a background thread. Before each attempt it waits 4 seconds, and it
 * stops after the first successful delete or after four failed attempts.
 */
package com.pelsavio.tmmssuite.antispam.sms;

import com.pelsavio.tmmssuite.antispam.sms.service.SMSOper;
import com.pelsavio.tmmssuite.core.sys.Log;

class RemoveSMSlog extends Thread
{
	SMSOper op;
	int smsID;
	public RemoveSMSlog(SMSOper oper, int _smsID)
	{
		op = oper;
		smsID = _smsID;
	}

	@Override
	public void run() {
		int i = 0;
		while(i < 4)
		{
			try {
				sleep(4000);
				boolean ret = op.DeleteSMS(smsID);
				if (ret){
					Log.d("the above message - " +  smsID + " has been deleted.\n");
					break;
				}
				i++;
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
 	}
}
