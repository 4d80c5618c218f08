/*
 * Static helpers that read the host app's package data. ch reads the UMENG_CHANNEL meta-data
 * entry, while vc and vn read the installed version code and version name. Each of these three
 * catches any exception, logs it and falls back to an empty string. m1, m2 and os return null.
 */
package com.galvivia.sgi.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PKHelper {

	private static final String TAG = PKHelper.class.getSimpleName();

	public static String m1() {
		return null;
	}

	public static String m2() {
		return null;
	}

	public static String ch(Context context) {
		String value = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing meta-data bundle throws and is caught, returning ""; a missing key alone
			// makes String.valueOf yield the text "null".
			value = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
		} catch (Exception e) {
			Log.i(TAG, "sgi lib ch:" + e.getMessage());
		}
		return value;
	}

	public static String os() {
		return null;
	}

	public static String vc(Context context) {
		String value = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// The integer version code becomes text, for example 12 becomes "12".
			value = String.valueOf(packageInfo.versionCode);
		} catch (Exception e) {
			Log.i(TAG, "PT getPTPackageInfo" + e.getMessage());
		}
		return value;
	}

	public static String vn(Context context) {
		String value = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// Unlike vc, no String.valueOf is applied, so an unset version name comes back as null
			// rather than "".
			value = packageInfo.versionName;
		} catch (Exception e) {
			Log.i(TAG, "PT getPTPackageInfo" + e.getMessage());
		}
		return value;
	}

}
