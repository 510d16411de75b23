/*
 * Declares the call operations the anti-spam phone service relies on: ending or placing a call,
 * deleting a matching call log entry, and muting then restoring the ringer.
 */
package com.pelsavio.tmmssuite.antispam.phone.service;

import android.content.Context;

/*
 *  detail process call
 */
public abstract interface CallOper
{
  public abstract void EndCall(String paramString,Context context);

  public abstract void MakeCall(String paramString);

  public abstract boolean RemoveCallLog(String paramString, long now, StringBuffer strBuffer);

  public abstract void SilentRingMode();

  public abstract void RestoreRingMode();
}
