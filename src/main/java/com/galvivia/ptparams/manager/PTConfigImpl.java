/*
 * Fetches the app's online parameters on a timer and hands the reply body to PTPreferenceUtil,
 * which getParams later reads by key. init reads the PT_APPID meta-data and the version code, then
 * schedules a task that, whenever the network is up, submits a GET to RunnableManager's pool. The
 * singleton's count and timer fields are shared between the timer thread and the pool thread that
 * decides when polling stops.
 */
package com.galvivia.ptparams.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galvivia.ptparams.constant.PTConstant;
import com.galvivia.ptparams.http.HttpResult;
import com.galvivia.ptparams.http.HttpSession;
import com.galvivia.ptparams.util.LogUtil;
import com.galvivia.ptparams.util.PTNetworkUtils;
import com.galvivia.ptparams.util.PTPreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public enum PTConfigImpl{
        INSTANCE;

        private static final String TAG = PTConfigImpl.class.getSimpleName();
        /**
         * count tallies the ticks that found a network, and timer is the shared polling timer,
         * which is null when none is running.
         */
        private int count = 0;
        private Timer timer= null;

        public String getParams(Context context,String key ,String defaultValue){
            // An empty or null key shows a toast and returns defaultValue without a lookup.
            if(TextUtils.isEmpty(key)){
                Toast.makeText(context ,"无效的key" ,Toast .LENGTH_SHORT).show();
            }else{
                return PTPreferenceUtil.getInstance().getParam(context, key,defaultValue);
            }
            return defaultValue;
        }

        public void init(final Context mContext) {
            final String appid = getPTApplicationInfo(mContext, "PT_APPID");
            if(TextUtils.isEmpty(appid)){
                LogUtil.i(TAG ,"无效的appid，请注意核对");
                return;
            }
            final Map<String , String > queries = new HashMap<>();
            queries.put("os", "android");
            queries.put("vc", getVc(mContext));

            // A live timer is reused, so a second init adds another periodic task to it, while a
            // cancelled timer is replaced with a new one.
            if(timer == null){
                Log.i(TAG , "timer null");
                timer = new Timer();
            }
            // The task runs at once and then every 1000*60*10 = 600000 ms, which is ten minutes; a
            // tick with no network only logs and does not count.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i(TAG ,"PT init");
                    if( mContext != null  && PTNetworkUtils.instance(mContext).isNetworkAvailable()){
                        getParams(mContext, appid, null, queries);
                        count ++;
                    }else{
                        Log.i(TAG, "获取PT在线参数异常!");
                    }
                }
            }, 0, 1000*60*10 );
        }

        private void getParams(final Context mContext,final String appid, final Map<String, String> headers,final Map<String, String> queries) {
            RunnableManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    boolean result = false;
                    try {
                        final HttpResult response = HttpSession.get(getUrl(appid), headers, queries);
                        if (null != response && !TextUtils.isEmpty(response.body)) {
                            Log.i("ptdebug","result.body:" + response.body);
                            PTPreferenceUtil.getInstance().saveParams(mContext, response.body);
                            result = true;
                        }
                    }catch (Exception e){
                        LogUtil.i(TAG,"参数值获取异常：" + e.getMessage());
                    } finally {
                        // Polling stops once a non-empty body has been saved, or once count is
                        // above 2; a failed fetch while count is 2 or less leaves the timer
                        // running.
                        if((result || count > 2) && timer != null){
                            timer.cancel();
                            timer = null;
                            Log.i(TAG , "PT timer cancel");
                        }
                    }

                }
            });
        }

        public String getUrl(String appid) {
            String url ="http://cfg.example/c1/params/" + appid ;
            // The PTConstant.debug flag picks the other host, and appid is always the last path
            // segment.
            if(PTConstant.debug){
                url = "http://192.168.10.41/c1/params/" + appid;
            }
            return url;
        }

        /**
         * 获取PT注入的appid
         */
        public String getPTApplicationInfo(Context context, String key) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getInt yields 0 for a missing key, so containsKey decides the result: a present
                // key gives the decimal string and an absent one gives empty; a null metaData
                // throws, which also ends in empty.
                int appid = applicationInfo.metaData.getInt(key);
                return applicationInfo.metaData.containsKey(key) ? String.valueOf(appid) : "";
            } catch (Exception e) {
                Log.i(TAG, "PT getPTApplicationInfo" + e.getMessage());
            }
            return "";
        }


        public String getVc(Context context) {
            try {
                // Gives versionCode as a decimal string, which is sent as the vc query, or an
                // empty string if the lookup fails.
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception e) {
                Log.i(TAG, "PT getPTPackageInfo" + e.getMessage());
            }
            return "";
        }


    }
