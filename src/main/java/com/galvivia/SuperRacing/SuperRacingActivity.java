/*
 * Bridges Unity script calls to the SGI SDK and to the online-parameter cache, and sends payment
 * results back to Unity. Unity calls init first with a JSON object naming a receiver object and
 * three method names, then calls pay, and pListener later forwards the outcome to those methods
 * through UnitySendMessage. The lifecycle overrides hand every activity state change to SGI. The
 * remaining methods are thin pass-throughs to SGI, NetworkUtil, PKHelper and PTConfig.
 */
package com.galvivia.SuperRacing;

import android.os.Bundle;
import android.util.Log;

import com.galvivia.ptparams.PTConfig;
import com.galvivia.sgi.lib.SGI;
import com.galvivia.sgi.lib.listener.SGIExitListener;
import com.galvivia.sgi.lib.listener.SGIPayListener;
import com.galvivia.sgi.lib.model.SGIOrder;
import com.galvivia.sgi.lib.utils.NetworkUtil;
import com.galvivia.sgi.lib.utils.PKHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SuperRacingActivity extends UnityPlayerActivity {

    /**
     * These hold the Unity receiver object and method names for payment results; they stay empty
     * until init copies them from its JSON, so init must run before pay for results to reach
     * Unity.
     */
    private String GAME_OBJECT = "";
    private String PAY_SUCCESS = "";
    private String PAY_FAIL = "";
    private String PAY_CANCEL = "";

    // -----------------------------回调处理------------------------
    public SGIPayListener pListener = new SGIPayListener() {

        @Override
        public void onCancel(String message) {
            Log.i("SuperRacingActivity", "listener:onCancel");
            UnityPlayer.UnitySendMessage(GAME_OBJECT, PAY_CANCEL, message);
        }

        @Override
        public void onFail(String message) {
            Log.i("SuperRacingActivity", "listener:onFail");
            UnityPlayer.UnitySendMessage(GAME_OBJECT, PAY_FAIL, message);
        }

        @Override
        public void onSuccess(String message) {
            Log.i("SuperRacingActivity", "listener:onSuccess");
            UnityPlayer.UnitySendMessage(GAME_OBJECT, PAY_SUCCESS, message);
        }
    };

    // -----------------------------生命周期依赖---------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SGI.initActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback hands this activity to SGI, and in onDestroy, onPause and
        // onResume SGI is called before super.
        SGI.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        SGI.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        SGI.onActivityResume(this);
        super.onResume();
    }



    // -----------------------------可调用方法------------------------------
    /**
     * 退出游戏
     */
    public void exitGame() {
        // The exit flow runs on the UI thread, and only when SGI answers does the activity finish
        // and System.exit(0) end the process; the response text is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGI.exitGame(SuperRacingActivity.this, new SGIExitListener() {
                    @Override
                    public void onResponse(String response) {
                        finish();
                        System.exit(0);
                    }
                });
            }
        });
    }

    /**
     * 是否有更多游戏
     */
    public boolean hasMoreGame() {
        return SGI.hasMoreGame(this);
    }

    /**
     * 更多游戏
     */
    public void moreGame() {
        SGI.moreGame(this);
    }

    /**
     * 初始化数据
     *
     * @param jsonData Unity 回调对象及方法名
     */
    public void init(String jsonData) {
        // Keys are read in order and getString throws on a missing key, so if UNITY_PAYFAIL is
        // absent, GAME_OBJECT and PAY_SUCCESS take new values while PAY_FAIL and PAY_CANCEL keep
        // their old ones; the error is only logged.
        try {
            Log.i("SuperRacingActivity", "init:" + jsonData);
            JSONObject json = new JSONObject(jsonData);
            GAME_OBJECT = json.getString("UNITY_GAMEOBJECT");
            PAY_SUCCESS = json.getString("UNITY_PAYSUCCESS");
            PAY_FAIL = json.getString("UNITY_PAYFAIL");
            PAY_CANCEL = json.getString("UNITY_PAYCANCEL");
        } catch (Exception ex) {
            Log.i("SuperRacingActivity", "init:" + ex.getMessage());
        }
    }

    /**
     * 支付
     *
     * @param billingIndex 计费点编号
     * @param price        价格
     * @param name         名称
     * @param merchandiseId         商品ID
     * @param orderId      订单号
     * @param extra        附加信息
     */
    public int pay(final String billingIndex,
                    int price,
                    String name,
                    String merchandiseId,
                    String orderId,
                    String extra) {
        // The order is built on the calling thread and handed to SGI on the UI thread; 0 is
        // returned at once, before any outcome exists, and the outcome arrives later through
        // pListener.
        final SGIOrder order = new SGIOrder(billingIndex,
                price,
                name,
                merchandiseId,
                orderId,
                extra);
        Log.i("SuperRacingActivity pay","order:"+order.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SGI.pay(SuperRacingActivity.this, order, pListener);
            }
        });
        return 0;
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable() {
        return NetworkUtil.instance(this).isNetworkAvailable();
    }

    /**
     * 判断wifi网络是否可用
     */
    public boolean isWifiAvailable(){
        return NetworkUtil.instance(this).isWifiAvailable();
    }

    /**
     * 获取渠道名称
     */
    public String getChannel() {
        return PKHelper.ch(this);
    }

    /**
     * 启动反馈
     */
    public void startFeedback() {
        SGI.startFeedback(this);
    }

    /**
     * 发送云帆统计数据
     */
    public String sendYunFan(String eventTag, String[] eventID, String[] params) {
        // eventTag must be decimal digits or parseInt throws to the caller; 0 and 1 send begin and
        // end events, 3 sends a keyed event, and any other value, 2 included, sends nothing yet
        // still returns the fixed string.
        int type = Integer.parseInt(eventTag);
        Map<String, String> data = new HashMap<String, String>();
        switch (type) {
            case 0:
                SGI.func(this, "eventBegin", "e1", null);
                break;
            case 1:
                SGI.func(this, "eventEnd", "e1", null);
                break;
            case 3:
                // This pairs eventID[i] with params[i], so ids {a,b} with params {1,2} give {a=1,
                // b=2}; params must be at least as long as eventID, and a repeated id keeps its
                // last value.
                for(int i = 0;i<eventID.length;i++){
                    data.put(eventID[i],params[i]);
                }
                SGI.func(this, "event", "e3", data);
                break;
        }

        return "01OK";
    }
    /**
     * 发送云帆统计数据(单个键值)
     */
    public String sendYunFan2(String eventTag, String eventID, String params) {

        // Exactly one pair is sent, with eventTag passed unchanged as the event name.
        Map<String, String> data = new HashMap<String, String>();

        data.put(eventID,params);

        SGI.func(this, "event", eventTag, data);

        return "02OK";
    }

    /**
     * 获取版本号
     */
    public String vc() {
        return PKHelper.vc(this);
    }

    /**
     * 获取版本名称
     */
    public String vn() {
        return PKHelper.vn(this);
    }

    // -----------------------------在线参数------------------------------

    /**
     * 获取在线参数值，无值时返回默认值
     */
    public String getParams(String key,String defaultValue) {
        // This uses the PTConfigImpl lookup, which returns defaultValue after a toast when key is
        // empty.
        return PTConfig.getParams(this,key,defaultValue);
    }

    /**
     * 获取开关状态
     */
    public String getSwitchValue(String key) {
        return SGI.getUmengOnlineParams(this, key);
    }
}
