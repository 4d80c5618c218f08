/*
 * Writes messages to the Android log under one shared tag. The caller's own tag only decides,
 * through Log.isLoggable at the matching level, whether a line is written, and is then put in
 * front of the text.
 */
package com.galvivia.ptparams.util;

import android.util.Log;

public class LogUtil {

    private static final int MAX_MSG_SIZE = 1024;
    private static final boolean DEBUG = true;
    private static final String PAYTAG = "ptparams_sdk_log";

    private LogUtil() {
        // Disable the instance creation.
    }

    /**
     * Joins tag, a tab and msg, then cuts the result to at most MAX_MSG_SIZE chars. For example,
     * tag "Net" with a 2000-char msg gives 2004 chars, of which the first 1024 are returned. A
     * null tag or msg appears as "null".
     */
    static String createMessage(String tag, String msg) {
        StringBuilder sb = new StringBuilder(MAX_MSG_SIZE);
        sb.append(tag).append('\t').append(msg);
        if (sb.length() < MAX_MSG_SIZE) {
            return sb.toString();
        } else {
            return sb.substring(0, MAX_MSG_SIZE);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(PAYTAG, createMessage(tag, msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG && Log.isLoggable(tag, Log.ERROR)) {
            Log.e(PAYTAG, createMessage(tag, msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG && Log.isLoggable(tag, Log.INFO)) {
            Log.i(PAYTAG, createMessage(tag, msg));
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG && Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(PAYTAG, createMessage(tag, msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG && Log.isLoggable(tag, Log.WARN)) {
            Log.w(PAYTAG, createMessage(tag, msg));
        }
    }
}
