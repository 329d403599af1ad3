/*
 * Forwards to Android's Log with the same tag and message: d at debug level, log at info level.
 */
package com.tencent.mobwin.core;

import android.util.Log;

public final class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
