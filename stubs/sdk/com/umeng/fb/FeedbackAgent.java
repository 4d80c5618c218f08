// Stand-in for Umeng feedback: each call is logged; there is no feedback screen or server.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void sync() {
		Log.i("FeedbackAgent", "sync");
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "startFeedbackActivity");
	}
}
