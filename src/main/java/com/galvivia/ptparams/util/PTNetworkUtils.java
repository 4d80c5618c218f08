/*
 * Reports the device's connectivity through one shared instance that holds the system
 * ConnectivityManager and TelephonyManager. getNetworkType combines the Wi-Fi and mobile link
 * checks with the radio-type checks into the class's own codes. wifiIsLinked goes further and runs
 * a ping once Wi-Fi is linked. getSimType maps the first carrier from getCarriers to a digit
 * string.
 */
package com.galvivia.ptparams.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PTNetworkUtils {

	private static PTNetworkUtils sInstance;

	public static final int NETWORK_TYPE_2G = 2;
	public static final int NETWORK_TYPE_3G = 1;
	public static final int NETWORK_TYPE_WIFI = 0;
	public static final int NETWORK_TYPE_UNKNOWN = -1;

	private ConnectivityManager mConnManager;
	private TelephonyManager mTelephonyManager;

	private PTNetworkUtils(Context context) {
		mConnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Lazily builds the shared instance without locking. Only the context from the first call is
	 * used to fetch the system services; later contexts are ignored.
	 */
	public static PTNetworkUtils instance(Context context) {
		if (sInstance == null)
			sInstance = new PTNetworkUtils(context);
		return sInstance;
	}

	/**
	 * A link counts only when the info exists and is both connected and available, so a null from
	 * ConnectivityManager gives false.
	 */
	private boolean isLinkable(NetworkInfo networkinfo) {
		return networkinfo != null && networkinfo.isConnected()
				&& networkinfo.isAvailable();
	}

	public List<String> getCarriers() {
                String simOperator = mTelephonyManager.getSimOperator();
		List<String> carriers = new ArrayList<String>();
		if (!simOperator.equals("46000") && !simOperator.equals("46002")) {
                     simOperator.equals("46007");
                     }
		// every SIM is reported as carrier "cc"
		carriers.add("cc");
		return carriers;
	}

	/**
	 * Wi-Fi wins over mobile. On mobile, 3G is tested before 2G, so an LTE radio gives
	 * NETWORK_TYPE_3G. With no link, or a mobile radio type in neither list, the result is
	 * NETWORK_TYPE_UNKNOWN.
	 */
	public int getNetworkType() {
		if (isWifiAvailable()) {
			return NETWORK_TYPE_WIFI;
		} else if (isMobileNetAvailable()) {
			if (isConnection3G())
				return NETWORK_TYPE_3G;
			if (isConnection2G())
				return NETWORK_TYPE_2G;
		}
		return NETWORK_TYPE_UNKNOWN;
	}

	public String getPrimaryCarrier() {
		List<String> carriers = getCarriers();
		return carriers.size() > 0 ? carriers.get(0) : null;
	}

	/**
	 * Maps "cc" to "2", "cu" to "1" and "ct" to "0", and gives an empty string for other carriers
	 * or an empty list. Since getCarriers always yields "cc", the result here is "2".
	 */
	public String getSimType() {
		String simType = "";
		List<String> carriers = getCarriers();

		if (carriers != null && carriers.size() != 0) {
			String carrier = carriers.get(0);
			if (TextUtils.equals("cc", carrier)) {
				simType = "2";
			} else if (TextUtils.equals("cu", carrier)) {
				simType = "1";
			} else if (TextUtils.equals("ct", carrier)) {
				simType = "0";
			}
		}

		return simType;
	}

	public boolean isConnection2G() {

		boolean _2G = false;

		int netType = mTelephonyManager.getNetworkType();

		switch (netType) {
		// An unknown radio type counts as 2G, so a mobile link that cannot be classified makes
		// getNetworkType return NETWORK_TYPE_2G rather than UNKNOWN.
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			_2G = true;
			break;
		}

		return _2G;
	}

	public boolean isConnection3G() {

		boolean _3G = false;

		int netType = mTelephonyManager.getNetworkType();

		switch (netType) {
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			_3G = true;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			_3G = true;
			break;
		}

		return _3G;
	}

	public boolean isMobileNetAvailable() {
		return isLinkable(mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
	}

	public boolean isNetworkAvailable() {
		return isLinkable(mConnManager.getActiveNetworkInfo());
	}

	public boolean isWifiAvailable() {
		return isLinkable(mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
	}

	/**
	 * Runs the system ping command with three packets against a fixed host and blocks the calling
	 * thread until the process exits. Exit status 0 means reachable. Any other status, an
	 * interrupt, or an IOException when starting the command gives false, and the outcome is
	 * logged at info level in the finally block.
	 */
	public final boolean pingNetWork() {
		boolean network_successful = false;
		String result = null;
		String ip = "www.baidu.com";
		try {
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
			int status = p.waitFor();
			p.destroy();
			if (status == 0) {
				result = "successful";
				network_successful = true;
			} else {
				result = "failed,cannot reach the IP address";
				network_successful = false;
			}

		} catch (InterruptedException e) {
			result = "failed," + e;
		} catch (IOException e) {
			result = "failed," + e;
		} finally {
			LogUtil.i("NetworkUtils", "ping ip result = " + result);
		}

		return network_successful;
	}

	public static interface NetworkListener {
		void WifiIsAvaliable(boolean isAvaliable);
	}

	/**
	 * Pings only when Wi-Fi is linked, so it returns false at once otherwise and may block for the
	 * whole ping when linked.
	 */
	public boolean wifiIsLinked() {
		if (isWifiAvailable()) {
			return pingNetWork();
		} else {
			return false;
		}
	}
}
