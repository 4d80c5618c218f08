/*
 * Public facade for the game: each call is forwarded to SGIChannel, with game-facing orders and
 * listeners wrapped into channel types. Some calls also drive the analytics, online config and
 * feedback SDKs that initActivity starts through INFRA. onActivityPause and onActivityResume
 * report to UMGameAgent before the channel.
 */
package com.galvivia.sgi.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvivia.sgi.lib.listener.SGIExitListener;
import com.galvivia.sgi.lib.listener.SGIPayListener;
import com.galvivia.sgi.lib.model.SGIOrder;
import com.galvivia.sgi.migu.SGIChannel;
import com.galvivia.sgi.migu.listener.SGIChExitListener;
import com.galvivia.sgi.migu.listener.SGIChPayListener;
import com.galvivia.sgi.migu.model.SGIChOrder;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Method;
import java.util.Map;

public class SGI {

	/**
	 * The channel's response string is passed on unchanged to listener.
	 */
	public static void exitGame(Activity activity, final SGIExitListener listener) {
		SGIChannel.exitGame(activity, new SGIChExitListener() {
			
			@Override
			public void onResponse(String pResponse) {
				listener.onResponse(pResponse);
			}
		});
	}
	
	/**
	 * Looks up a public method named statFunc taking (Context, String, Map) on AStatAgent, builds
	 * an instance with its no-arg constructor, and invokes the method with label and params. Any
	 * failure, such as an unknown name or signature, is caught and only logged under tag "sgi", so
	 * callers get no error back.
	 */
	public static void func(Context context, String statFunc, String label, Map params) {
		// call the named AStatAgent method by reflection
		try {
			Class aStatAgent = Class.forName("com.ixsdk.stat.AStatAgent");
			Method onEvent = aStatAgent.getMethod(statFunc, Context.class,
					String.class, Map.class);
			onEvent.invoke(aStatAgent.newInstance(), context, label, params);
		} catch (Exception e) {
			Log.i("sgi", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Reads a value from OnlineConfigAgent, whose refresh is started in initActivity through
	 * INFRA.useUMConfig.
	 */
	public static String getUmengOnlineParams(Context context,String pParamName) {
		return OnlineConfigAgent.getInstance().getConfigParams(context,
				pParamName);
	}
	
	public static boolean hasMoreGame(Activity activity) {
		return SGIChannel.hasMoreGame(activity);
	}

	/**
	 * Channel setup comes first, then the parameter config, update check, online config refresh,
	 * analytics, stats and feedback sync.
	 */
	public static void initActivity(Activity activity) {
		SGIChannel.initActivity(activity);
		INFRA.usePTParams(activity);
		INFRA.useIXDiff(activity);
		INFRA.useUMConfig(activity);
		INFRA.useUMAnalytics(activity);
		INFRA.useAStatAgent(activity);
		INFRA.useUMFeedback(activity);
	}

	public static void initApplication(Context context) {
		SGIChannel.initApplication(context);
	}

	public static void moreGame(Activity activity) {
		SGIChannel.moreGame(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		SGIChannel.onActivityDestroy(activity);
	}

	public static void onActivityNewIntent(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
		UMGameAgent.onPause(activity);
		SGIChannel.onActivityPause(activity);
	}

	public static void onActivityRestart(Activity activity) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SGIChannel.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onActivityResume(Activity activity) {
		UMGameAgent.onResume(activity);
		SGIChannel.onActivityResume(activity);
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}

	public static void pauseGame(Activity activity) {
		SGIChannel.pauseGame(activity);
	}
	
	public static void pay(Activity activity, SGIOrder order, final SGIPayListener listener) {
		// Copies the order's six fields into a channel order and maps the channel's cancel, fail
		// and success callbacks one to one onto listener.
		SGIChannel.pay(activity, new SGIChOrder(order.getId(), order.getPrice(), order.getBody(), order.getSubject(), order.getNotifyURL(), order.getExtra()), new SGIChPayListener() {
			
			@Override
			public void onCancel(String pMsg) {
				listener.onCancel(pMsg);
			}
			
			@Override
			public void onFail(String pMsg) {
				listener.onFail(pMsg);
			}
			
			@Override
			public void onSuccess(String pMsg) {
				listener.onSuccess(pMsg);
			}
		});
	}

	public static void startFeedback(Activity activity) {
		// 友盟反馈
		FeedbackAgent agent = new FeedbackAgent(activity);
		agent.startFeedbackActivity();
	}

}
