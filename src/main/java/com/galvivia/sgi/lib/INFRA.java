/*
 * Static helpers that each start one third-party SDK, or the parameter config, for an activity.
 * SGI.initActivity calls six of them in a fixed order.
 */
package com.galvivia.sgi.lib;

import android.app.Activity;

import com.galvivia.ptparams.PTConfig;
import com.ixsdk.diff.api.IXUpdateApi;
import com.ixsdk.diff.api.IXUpdateCallback;
import com.ixsdk.diff.api.IXUpdateResult;
import com.ixsdk.stat.AStatAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class INFRA {

	public static void useAStatAgent(Activity activity) {
		AStatAgent.init(activity);
	}

	public static void useIXDiff(Activity activity) {
		// check for an update; the result is ignored
		IXUpdateApi.checkUpdate(activity, false, new IXUpdateCallback() {

			@Override
			public void onFinished(IXUpdateResult result) {
			}

		});
	}

	public static void usePTParams(Activity activity) {
		PTConfig.init(activity);
	}

	public static void useSGIPay(Activity activity) {
	}

	public static void useUMAnalytics(Activity activity) {
		// 友盟统计
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(activity);
	}

	public static void useUMConfig(Activity activity) {
		// 友盟参数
		OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
	}

	public static void useUMFeedback(Activity activity) {
		// 友盟反馈
		FeedbackAgent agent = new FeedbackAgent(activity);
		// Only syncs here; SGI.startFeedback creates its own agent to open the feedback screen.
		agent.sync();
	}

}
