package com.pelsavio.tmmssuite.antispam.phone.service;

import java.util.Date;

/*Removes the call log entry of an incoming number*/
public class Removecalllog extends Thread{
	
	CallOper callOper;
	String incomingNumber;
	// cached name of the removed call log entry
	public String userName = "";
	 
	public Removecalllog(CallOper callOper, String incomingNumber){
		this.callOper = callOper;
		this.incomingNumber = incomingNumber;
	} 
	
	
	@Override
	public void run() {
	    StringBuffer sb = new StringBuffer();
      //try 4 times; an interrupted attempt is repeated
		long now = (new Date()).getTime();
		int times = 4;
		int i = 0;
		while( i < times ){
			try {
			sleep(1500);
			// Each try waits 1.5 s and moves the lower time bound back 2 s: now, now-2000,
			// now-4000, now-6000 ms.
			if(callOper.RemoveCallLog(incomingNumber, now - 2000*i, sb)){
						userName = sb.toString();
						return;
	    	}
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	}	
}
	
}
