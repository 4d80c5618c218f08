/*
 * Keeps string parameters in the private preferences file "pt": saveParams copies every key of a
 * JSON object into it, getParam reads one back, and clearPreference wipes it. Each public method
 * first calls init, which rebinds the static preferences and editor to the given context. This is
 * why those fields are only valid after such a call.
 */
package com.galvivia.ptparams.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

public class PTPreferenceUtil {

	private static final String TAG = PTPreferenceUtil.class.getSimpleName();

	public static final String PREFERENCE_NAME = "pt";
	public static final String KEY_PARAMS = "params";

	private static PTPreferenceUtil instance;
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;

	private PTPreferenceUtil() {
	}

	public static PTPreferenceUtil getInstance() {
		if (instance == null) {
			instance = new PTPreferenceUtil();
		}
		return instance;
	}

	private void init(Context pContext) {
		preferences = pContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public void clearPreference(Context pContext) {
		init(pContext);
		editor.clear();
		editor.commit();
	}

	public String getParam(Context pContext, String pParamName,
			String pDefaultValue) {
		init(pContext);
		return preferences.getString(pParamName, pDefaultValue);
	}

	/**
	 * Keys not present in pParams keep their old values. On malformed JSON or any other exception,
	 * commit is skipped, so nothing is written and the error is only logged.
	 */
	public void saveParams(Context pContext, String pParams) {
		try {
			init(pContext);

			JSONObject jsonObject = new JSONObject(pParams);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				editor.putString(key, jsonObject.getString(key));
			}
			editor.commit();

		} catch (Exception e) {
			LogUtil.i(TAG, "saveParams error:" + e.toString());
		}
	}
}
