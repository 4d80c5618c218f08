/*
 * Reports the device's connection state from a single lazily created instance that keeps the
 * ConnectivityManager and TelephonyManager taken from the first Context passed in. The wifi,
 * mobile and any-network checks all go through isLinkable. getNetworkType combines those checks
 * with the telephony radio-type lists in isConnection3G and isConnection2G. The carrier helpers
 * build on getCarriers. pingNetWork tests outside reachability by running a ping process, and
 * wifiIsLinked uses it only after wifi is confirmed.
 */
package com.galvivia.sgi.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过该类判断设备的网络连接状态 使用isWifiAvailable()判断WiFi连接状态
 * isMobileNetAvailable()判断移动通信网络连接状态
 */
public class NetworkUtil {
	/**
	 * 声明当前单例工具类对象
	 */
	private static NetworkUtil sInstance;

	/**
	 * 声明分别用于管理网络连接和电话服务的对象
	 */
	private ConnectivityManager mConnManager;
	private TelephonyManager mTelephonyManager;

	// network type
	public static final int NETWORK_TYPE_WIFI = 0;
	/**
	 * getNetworkType returns only these four values; there is no 4G constant, so LTE is reported
	 * as NETWORK_TYPE_3G.
	 */
	public static final int NETWORK_TYPE_3G = 1;
	public static final int NETWORK_TYPE_2G = 2;
	public static final int NETWORK_TYPE_UNKNOWN = -1;

	/**
	 * Both system services are fetched once here and reused by every later check.
	 */
	private NetworkUtil(Context context) {
		this.mConnManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

	}

	/**
	 * 通过这个初始化方法,拿到NetworkUtil实例；
	 * 
	 * @param context
	 * @return
	 */
	public static NetworkUtil instance(Context context) {
		// Only the first call's Context is kept; later calls return the same instance whatever
		// context they pass.
		if (sInstance == null) {
			sInstance = new NetworkUtil(context);
		}
		return sInstance;
	}

	/**
	 * 判断所给网络信息是否可用（比如WiFi） ps:isConnected()指有线，WiFi网络是否连接可用（已连接还不一定是可用的）
	 */
	private boolean isLinkable(NetworkInfo info) {
		// A null info counts as unavailable, and a non-null one must be both connected and
		// available to pass.
		return info != null && info.isConnected() && info.isAvailable();

	}

	/**
	 * 返回当前用户使用的电信运营商列表，目前固定返回 ["cc"]。
	 * 
	 * @return List<String>
	 */
	public List<String> getCarriers() {
		String simOperator = mTelephonyManager.getSimOperator();
		List<String> carriers = new ArrayList<String>();
		if (simOperator.equals("46000") || simOperator.equals("46002")) {
		} else if (simOperator.equals("46007")) {
		}
		// 运营商判断结果未被使用
		carriers.add("cc");
		return carriers;
	}

	/**
	 * 获取当前手机的网络类型(wifi,3g,2g)
	 */
	public int getNetworkType() {
		// Wifi wins: with wifi and mobile both linked the result is NETWORK_TYPE_WIFI, with only
		// mobile on LTE it is NETWORK_TYPE_3G, and with no link it stays NETWORK_TYPE_UNKNOWN.
		int netType = NETWORK_TYPE_UNKNOWN;

		if (isWifiAvailable()) {
			netType = NETWORK_TYPE_WIFI;
		} else {
			if (isMobileNetAvailable()) {
				if (isConnection3G()) {
					netType = NETWORK_TYPE_3G;
				} else {
					// A linked mobile network whose radio type is in neither list leaves netType
					// at NETWORK_TYPE_UNKNOWN.
					if (isConnection2G()) {
						netType = NETWORK_TYPE_2G;
					}
				}
			}
		}
		return netType;
	}

	/**
	 * 返回当前用户使用的 SIM 卡的运营商，即 getCarriers() 的第一项
	 * 
	 * @return null or String
	 */
	public String getPrimaryCarrier() {
		List<String> carrier = getCarriers();
		// getCarriers always adds one entry, so this returns "cc"; the null branch only covers an
		// empty list.
		if (carrier.size() > 0) {
			return carrier.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 获取设备使用的 SIM 卡的运营商:"ct"为0，"cu"为1，"cc"为2，其他为空串
	 * 
	 * @return String
	 */
	public String getSimType() {
		List<String> carrier = getCarriers();
		String simType = "";
		if (carrier == null || carrier.size() == 0) {
			simType = "";
		} else {
			// Trace: getCarriers gives ["cc"], so simType becomes "2"; a first entry matching none
			// of the three leaves the empty string.
			String carrierStr = carrier.get(0);
			if (TextUtils.equals("ct", carrierStr)) {
				simType = "0";
			} else if (TextUtils.equals("cu", carrierStr)) {
				simType = "1";
			} else if (TextUtils.equals("cc", carrierStr)) {
				simType = "2";
			}
		}
		return simType;
	}

	/**
	 * 判断是否为2g网络
	 */
	public boolean isConnection2G() {
		int networkType = mTelephonyManager.getNetworkType();
		switch (networkType) {
		// TelephonyManager's own unknown type is counted as 2G, so an unidentified radio is
		// reported in the slowest class.
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		}
		return false;
	}

	/**
	 * 判断是否为3g网络
	 */
	public boolean isConnection3G() {
		int networkType = mTelephonyManager.getNetworkType();
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		// LTE and eHRPD are grouped with the 3G types here.
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true;
		}
		return false;
	}

	/**
	 * 判断移动网络是否可用（手机是否支持GPRS）
	 */
	public boolean isMobileNetAvailable() {
		return isLinkable(mConnManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
	}

	/**
	 * 判断是否有可用网络，包括各种网络连接(wifi,移动网络)
	 */
	public boolean isNetworkAvailable() {
		// Unlike the wifi and mobile checks, this looks at whichever network the system currently
		// reports as active.
		return isLinkable(mConnManager.getActiveNetworkInfo());
	}

	/**
	 * 判断wifi网络是否可用
	 */
	public boolean isWifiAvailable() {
		return isLinkable(mConnManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
	}

	/**
	 * 判断客户端和外网是否连通
	 */
	public final boolean pingNetWork() {
		// result is used only for the log line in finally; the method's answer is the boolean.
		String result = null;
		try {
			String ip = "www.baidu.com";// ping 的地址
			// -c 3 sends three probes and -w 100 limits the run to 100 seconds; waitFor blocks the
			// calling thread until ping exits, so this should not run on the UI thread.
			Process p = Runtime.getRuntime().exec(
					"ping -c 3 -w 100 " + ip);// ping网址3次
			// ping的状态
			int status = p.waitFor();
			p.destroy();
			// Exit status 0 means ping got replies; the finally block still logs before true is
			// returned.
			if (status == 0) {
				result = "successful";
				return true;
			} else {
				result = "failed,cannot reach the IP address";
			}
		} catch (IOException e) {
			result = "failed," + e;
		} catch (InterruptedException e) {
			result = "failed," + e;
		} finally {
			Log.i("NetworkUtils", "ping ip result = " + result);
		}
		return false;
	}

	/**
	 * Wifi must be linked first, so without wifi this returns false without starting a ping
	 * process.
	 */
	public boolean wifiIsLinked() {
		if (!isWifiAvailable()) {
			return false;
		}
		return pingNetWork();
	}

	/**
	 * 声明监听WiFi连接状态抽象接口
	 */
	public interface NetworkListener {
		public void WifiIsAvaliable(boolean isWifiAvaliable);
	}
}
