// Stand-in for ixsdk stats: each event is logged, nothing is sent.
package com.ixsdk.stat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AStatAgent {

	private static final String TAG = "AStatAgent";

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public void eventBegin(Context context, String label, Map params) {
		Log.i(TAG, "eventBegin(" + label + ", " + params + ")");
	}

	public void eventEnd(Context context, String label, Map params) {
		Log.i(TAG, "eventEnd(" + label + ", " + params + ")");
	}

	public void event(Context context, String label, Map params) {
		Log.i(TAG, "event(" + label + ", " + params + ")");
	}
}
