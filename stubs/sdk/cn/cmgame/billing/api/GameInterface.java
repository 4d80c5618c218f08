// Stand-in for the Migu billing SDK: no payment is made. A bill answers at once, unpaid, and
// the exit dialog is confirmed at once; only a test's own call changes either answer.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	/** The code a bill answers with; 1, 2 and 3 count as paid. Only a test sets it. */
	public static int billingResult = 0;
	/** Whether the player confirms the exit. Only a test sets it. */
	public static boolean confirmExit = true;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object message);
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames");
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		Log.i(TAG, "exit confirmed=" + confirmExit);
		if (confirmExit) {
			callback.onConfirmExit();
		} else {
			callback.onCancelExit();
		}
	}

	public static void doBilling(Context context, int type, String billingIndex, String cpParam,
			IPayCallback callback) {
		Log.i(TAG, "doBilling(" + type + ", " + billingIndex + ", " + cpParam + ")");
		// Calls back on the caller's thread before returning, where the Migu SDK first shows its
		// own billing screen.
		callback.onResult(billingResult, billingIndex,
				billingResult >= 1 && billingResult <= 3 ? "paid: " + billingIndex
						: "unpaid: no billing service (stand-in)");
	}
}
