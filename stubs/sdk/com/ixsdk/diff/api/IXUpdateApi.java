// Stand-in for the ixsdk update check: there is no update server, so it reports no update.
package com.ixsdk.diff.api;

import android.app.Activity;
import android.util.Log;

public class IXUpdateApi {

	public static void checkUpdate(Activity activity, boolean force, IXUpdateCallback callback) {
		Log.i("IXUpdateApi", "checkUpdate: no update");
		callback.onFinished(new IXUpdateResult(false));
	}
}
