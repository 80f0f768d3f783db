/*
 * Seeds an int preference only when it is missing or overwrite is set, and commits synchronously
 * so a read right after the call already sees the value.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class InjectUtil {
	/** Puts an int into the SharedPreferences file prefsName; a value already under key stays unless overwrite. */
	public static void injectPrefsInt(Context context, String prefsName, String key, int value, boolean overwrite) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		if (overwrite || !prefs.contains(key)) {
			prefs.edit().putInt(key, value).commit();
		}
	}
}
