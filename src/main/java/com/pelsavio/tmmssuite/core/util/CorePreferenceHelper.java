/*
 * Stores and reads a salt string in a private preferences file. The file is opened from the given
 * Context on first use, unless setPreference has already supplied an instance. All methods share
 * the static preferences field and are synchronized on the class.
 */
package com.pelsavio.tmmssuite.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CorePreferenceHelper {
	private static final String CORE_PREF = "CORE_PREF";
	private static SharedPreferences preferences;

	private static final String SALT_KEY = "SALT_KEY";

	/**
	 * Replaces the shared instance, so later salt reads and writes go to the supplied preferences
	 * instead of the private file.
	 */
	public static synchronized void setPreference(
			SharedPreferences preferenceToSet) {
		preferences = preferenceToSet;
	}

	public static synchronized void saveSalt(String salt, Context context) {
		if (preferences == null) {
			preferences = createPreference(context);
		}

		preferences.edit().putString(SALT_KEY, salt).commit();
	}

	public static synchronized String getSavedSalt(Context context) {
		if (preferences == null) {
			preferences = createPreference(context);
		}

		// Returns an empty string when no salt has been saved.
		return preferences.getString(SALT_KEY, "");
	}

	private static synchronized SharedPreferences createPreference(
			Context context) {
		return context.getSharedPreferences(CORE_PREF, Context.MODE_PRIVATE);
	}
}
