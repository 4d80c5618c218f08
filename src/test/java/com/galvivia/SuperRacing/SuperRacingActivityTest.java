/*
 * Runs SuperRacingActivity under Robolectric against the SDK stubs and the local params server.
 * Each method the game calls is checked by what it leaves behind: lines in Android's log, where
 * the stubs record their calls, the latest toast, or the activity's state. Before each test a new
 * activity is built and set up, so the start-up SDK calls are already logged when a test begins.
 * After each test the billing stub's static answers are put back. Tests that depend on the
 * background params fetch poll for its effect instead of waiting a fixed time.
 */
package com.galvivia.SuperRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvivia.ptparams.PTConfig;
import com.galvivia.ptparams.ParamsServer;
import com.galvivia.ptparams.manager.PTConfigImpl;
import com.galvivia.sgi.lib.utils.NetworkUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.security.Permission;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SuperRacingActivityTest {

    /**
     * Passed to init to name the Unity object and the method for each pay outcome; the pay test
     * expects messages sent to Game under these names, such as failed for an unpaid bill.
     */
    private static final String NAMES = "{\"UNITY_GAMEOBJECT\":\"Game\",\"UNITY_PAYSUCCESS\":\"paid\","
            + "\"UNITY_PAYFAIL\":\"failed\",\"UNITY_PAYCANCEL\":\"cancelled\"}";

    private ActivityController<SuperRacingActivity> controller;
    private SuperRacingActivity game;

    @Before
    public void start() throws Exception {
        // NetworkUtil keeps a static instance; clearing it before the activity is built means no
        // instance from an earlier test is reused.
        ReflectionHelpers.setStaticField(NetworkUtil.class, "sInstance", null);
        // Must run before the activity starts, because start-up begins the params fetch that the
        // local server has to answer.
        ParamsServer.start();
        // setup() takes the activity through create, start and resume, so every SDK call the first
        // test looks for is already logged when it runs.
        controller = Robolectric.buildActivity(SuperRacingActivity.class).setup();
        game = controller.get();
    }

    /**
     * GameInterface's static answers outlive a test, so a test that changes them would otherwise
     * change the next test's billing and exit.
     */
    @After
    public void resetBilling() {
        GameInterface.billingResult = 0;
        GameInterface.confirmExit = true;
    }

    /**
     * True if any log line so far has this exact tag and a message starting with the given text;
     * the stubs log the call's name first, so a prefix is enough to spot a call.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals(tag) && l.msg.startsWith(message));
    }

    @Test
    public void startSetsUpChannelUpdatesConfigAnalyticsStatsAndFeedback() {
        assertTrue(logged("GameInterface", "initializeApp"));
        assertTrue(logged("IXUpdateApi", "checkUpdate"));
        assertTrue(logged("OnlineConfigAgent", "updateOnlineConfig"));
        assertTrue(logged("UMGameAgent", "init"));
        assertTrue(logged("AStatAgent", "init"));
        assertTrue(logged("FeedbackAgent", "sync"));
    }

    @Test
    public void paramsAreFetchedAtStartAndReadByKey() throws Exception {
        // The params arrive in the background, so this polls every 100 ms for up to 100 tries,
        // about 10 seconds, before reading them.
        for (int i = 0; i < 100 && game.getParams("speed", null) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("120", game.getParams("speed", null));
        assertEquals("3", game.getParams("laps", null));
        // An absent key gives the caller's default; an empty key also gives the default and shows
        // a toast as well.
        assertEquals("none", game.getParams("missing", "none"));
        assertEquals("none", game.getParams("", "none"));
        assertEquals("无效的key", ShadowToast.getTextOfLatestToast());
        // debug only changes the host; the /c1/params/<appid> path is the same either way, and it
        // is switched back off before the later init.
        PTConfig.debug(true);
        assertEquals("http://192.168.10.41/c1/params/1001", PTConfigImpl.INSTANCE.getUrl("1001"));
        PTConfig.debug(false);
        assertEquals("http://cfg.example/c1/params/1001", PTConfigImpl.INSTANCE.getUrl("1001"));
        // a fetch that stored the params cancels the timer, so a later start makes a new one
        for (int i = 0; i < 100 && !logged("PTConfigImpl", "PT timer cancel"); i++) {
            Thread.sleep(100);
        }
        // Cleared so the timer null line can only come from the init call below.
        ShadowLog.clear();
        PTConfig.init(game);
        assertTrue(logged("PTConfigImpl", "timer null"));
    }

    @Test
    public void initLogsABadJson() {
        ShadowLog.clear();
        game.init("{bad");
        // the call, then the parse error
        assertEquals(2, ShadowLog.getLogsForTag("SuperRacingActivity").stream().filter(l -> l.msg.startsWith("init:")).count());
    }

    @Test
    public void payTellsTheGameWhetherTheChannelPaid() {
        game.init(NAMES);
        // With billingResult at its default of 0 the bill is unpaid: the game reports it to Unity
        // under the failed name, passing on the stub's unpaid message, and pay returns 0.
        assertEquals(0, game.pay("5", 600, "coins", "item-7", "order-1", "none"));
        assertTrue(logged("UnityPlayer", "UnitySendMessage(Game, failed, unpaid"));
        assertFalse(logged("UnityPlayer", "UnitySendMessage(Game, paid, "));
        // 1 is in the 1 to 3 range the billing stub treats as paid; the log is not cleared, so the
        // earlier failed line remains and only the presence of paid is checked.
        GameInterface.billingResult = 1;
        game.pay("5", 600, "coins", "item-7", "order-1", "none");
        assertTrue(logged("UnityPlayer", "UnitySendMessage(Game, paid, "));
    }

    @Test
    public void exitGameConfirmedFinishesAndEndsTheProcess() {
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so System.exit becomes an exception and the test JVM keeps running;
        // checkPermission allows everything else, and the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            game.exitGame();
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity is already finishing when the exit is caught, so finish was called before
        // System.exit.
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitGameCancelledShowsAToastAndStays() {
        // Makes the exit stub call onCancelExit instead of onConfirmExit.
        GameInterface.confirmExit = false;
        game.exitGame();
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
    }

    @Test
    public void moreGamesOpensTheChannelsPage() {
        assertTrue(game.hasMoreGame());
        game.moreGame();
        assertTrue(logged("GameInterface", "viewMoreGames"));
    }

    @Test
    public void networkAndWifiFollowTheDevice() {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No Wi-Fi network has been set yet, so this starts false.
        assertFalse(game.isWifiAvailable());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertTrue(game.isWifiAvailable());
        assertTrue(game.isNetworkAvailable());
        // With no active network this turns false even though the Wi-Fi entry is still set, so
        // isNetworkAvailable goes by the active network alone.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(game.isNetworkAvailable());
    }

    @Test
    public void channelAndVersionComeFromTheManifest() {
        // Channel, version code and version name are read from the test build's manifest.
        assertEquals("migu", game.getChannel());
        assertEquals("1", game.vc());
        assertEquals("1.0", game.vn());
    }

    @Test
    public void startFeedbackOpensTheFeedbackScreen() {
        game.startFeedback();
        assertTrue(logged("FeedbackAgent", "startFeedbackActivity"));
    }

    @Test
    public void sendYunFanSendsStatsEvents() {
        // Tag 0 begins and tag 1 ends the same event e1, tag 3 sends e3 with the key and value
        // arrays paired into one map, and sendYunFan2 sends one pair under its own name; each call
        // returns a fixed 01OK or 02OK.
        assertEquals("01OK", game.sendYunFan("0", null, null));
        assertTrue(logged("AStatAgent", "eventBegin(e1, null)"));
        assertEquals("01OK", game.sendYunFan("1", null, null));
        assertTrue(logged("AStatAgent", "eventEnd(e1, null)"));
        assertEquals("01OK", game.sendYunFan("3", new String[] {"lap"}, new String[] {"2"}));
        assertTrue(logged("AStatAgent", "event(e3, {lap=2})"));
        assertEquals("02OK", game.sendYunFan2("boost", "car", "red"));
        assertTrue(logged("AStatAgent", "event(boost, {car=red})"));
    }

    @Test
    public void sendYunFanWithAnUnknownTagSendsNothing() {
        ShadowLog.clear();
        // An unknown tag still returns 01OK; the only sign nothing was sent is that AStatAgent
        // logs nothing.
        assertEquals("01OK", game.sendYunFan("2", null, null));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals("AStatAgent")));
    }

    @Test
    public void switchValueComesFromTheOnlineConfig() {
        // Written to the SharedPreferences file the OnlineConfigAgent stub reads; an absent key
        // gives an empty string, not null.
        game.getSharedPreferences(OnlineConfigAgent.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString("night", "on").commit();
        assertEquals("on", game.getSwitchValue("night"));
        assertEquals("", game.getSwitchValue("rain"));
    }

    @Test
    public void lifecycleReachesAnalytics() {
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("UMGameAgent", "onPause"));
        controller.resume();
        assertTrue(logged("UMGameAgent", "onResume"));
        controller.pause().stop().destroy();
        assertTrue(game.isDestroyed());
    }
}
