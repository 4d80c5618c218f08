// Stand-in for the ixsdk update check's callback.
package com.ixsdk.diff.api;

public interface IXUpdateCallback {
	void onFinished(IXUpdateResult result);
}
