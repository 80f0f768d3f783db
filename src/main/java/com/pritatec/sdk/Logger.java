/*
 * Writes debug messages to logcat, always under the tag Logger.
 */
package com.pritatec.sdk;

import android.util.Log;

public class Logger {
	public static void log(String msg) {
		Log.d("Logger", msg);
	}
}
