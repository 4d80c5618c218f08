// Stand-in for the ixsdk update check's result.
package com.ixsdk.diff.api;

public class IXUpdateResult {

	public final boolean hasUpdate;

	public IXUpdateResult(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
}
