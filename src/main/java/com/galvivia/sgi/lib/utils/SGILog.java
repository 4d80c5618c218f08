/*
 * Static logging gate: every method writes to Android's Log only while the public bDebug flag is
 * true, and it starts false. getMessage joins its arguments with no separator.
 */
package com.galvivia.sgi.lib.utils;

import android.util.Log;

public class SGILog {

	public static boolean bDebug = false;

	public static void debug(String tag, Object... objects) {
		if (bDebug) {
			Log.d(tag, getMessage(objects));
		}
	}

	public static void error(String tag, Error error) {
		if (bDebug) {
			error.printStackTrace();
			Log.e(tag, "err: " + error.toString());
		}
	}

	/**
	 * Exceptions are logged at warn level, while Error objects use error level.
	 */
	public static void error(String tag, Exception e) {
		if (bDebug) {
			e.printStackTrace();
			Log.w(tag, "ex: " + e.toString());
		}
	}

	public static void error(String tag, Object... objects) {
		if (bDebug) {
			Log.e(tag, getMessage(objects));
		}
	}

	public static String getMessage(Object... objects) {
		final StringBuilder sb = new StringBuilder();
		for (final Object object : objects) {
			// append uses String.valueOf, so nulls print as "null"; for example ("a", 1, null)
			// gives "a1null".
			sb.append(object);
		}
		return sb.toString();
	}

	public static void warn(String tag, Object... objects) {
		if (bDebug) {
			Log.w(tag, getMessage(objects));
		}
	}
}
