// Stand-in for Umeng online config: there is no server to ask, so a value is read only from the
// SharedPreferences file where the SDK would keep what it fetched.
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

public class OnlineConfigAgent {

	public static final String PREFERENCE_NAME = "umeng_onlineconfig";

	private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return INSTANCE;
	}

	public void updateOnlineConfig(Context context) {
		Log.i("OnlineConfigAgent", "updateOnlineConfig: no server to ask");
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
