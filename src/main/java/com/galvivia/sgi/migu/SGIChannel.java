/*
 * Maps the game's static channel calls onto the cmgame billing GameInterface. initActivity
 * initializes that interface, exitGame shows its exit dialog, moreGame opens its games view, and
 * pay forwards an order to doBilling. The numeric billing result is turned into SGIChPayListener
 * calls. The remaining hooks are empty, only log, or return true.
 */
package com.galvivia.sgi.migu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.galvivia.sgi.migu.listener.SGIChExitListener;
import com.galvivia.sgi.migu.listener.SGIChPayListener;
import com.galvivia.sgi.migu.model.SGIChOrder;

public class SGIChannel {

	public static void destory() {
	}

	public static void exitGame(final Activity activity, final SGIChExitListener listener) {
		
		// Confirming finishes the activity and then ends the whole process with status 0;
		// cancelling only shows a short toast.
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				activity.finish();
				System.exit(0);// 使虚拟机停止运行并退出程序
			}

			@Override
			public void onCancelExit() {
				Toast.makeText(activity, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void getParams() {

	}

	public static boolean hasMoreGame(Activity context) {
		return true;
	}

	public static void init() {

	}

	public static void initActivity(final Activity context) {
		GameInterface.initializeApp(context);
	}

	public static void initApplication(final Context applicationContext) {
		Log.i("uc sgi", "initApplication");
	}

	public static void login(final Activity context) {

	}

	public static void logout() {

	}

	public static void moreGame(final Activity activity) {
		GameInterface.viewMoreGames(activity);
	}

	public static void onActivityDestroy(Activity activity) {
	}

	public static void onActivityPause(Activity activity) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public static void onActivityResume(Activity activity) {
	}

	public static void pauseGame(Activity activity) {
	}

	public static void pay(Activity activity, SGIChOrder order, final SGIChPayListener chPayListener) {
		// The order's subject becomes the billing name and its id the code argument; price, body,
		// notify URL and extra are not passed on.
		payByMigu(activity, order.getSubject(), order.getId(), chPayListener);
	}

	public static void payByMigu(final Context context, String name, String code,
			final SGIChPayListener chPayListener) {
		// The outcome arrives later in onResult; chPayListener and message must be non-null, since
		// both branches call them, and onCancel is never called from here.
		GameInterface.doBilling(context, 2, name, "2016071509065411", new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object message) {
				// Codes 1, 2 and 3 all count as success and pass message's text to onSuccess. Any
				// other code passes it to onFail.
				switch (resultCode) {
				// 计费成功的结果码
				case 1:
				case 2:
				case 3:
					chPayListener.onSuccess(message.toString());
					break;

				default:
					chPayListener.onFail(message.toString());
					break;
				}
			}
		});
	}

}
