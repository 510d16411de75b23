/*
 * Returns the salt saved in preferences. When the saved value is empty, it generates a
 * 32-character salt and saves it.
 */
package com.pelsavio.tmmssuite.core.util;

import android.content.Context;

public class SaltManager {

	private Context context;

	public SaltManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls return the saved salt, so it stays the same across calls once created.
	 */
	public String getSalt() {

		String salt = CorePreferenceHelper.getSavedSalt(context);
		if (salt.isEmpty()) {
			salt = SaltFactory.generate();
			CorePreferenceHelper.saveSalt(salt, context);
		}

		return salt;

	}

}
