/*
 * Tests the helpers beneath the activity directly under Robolectric: the HTTP client against a
 * throwaway loopback server, the store for fetched params, network-type and carrier detection, log
 * formatting and both background job runners. The sgi NetworkUtil and the ptparams PTNetworkUtils
 * are checked side by side on the same simulated device and must give the same answer at every
 * step.
 */
package com.galvivia.ptparams.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galvivia.ptparams.ParamsServer;
import com.galvivia.ptparams.http.HttpResult;
import com.galvivia.ptparams.http.HttpSession;
import com.galvivia.ptparams.manager.PTConfigImpl;
import com.galvivia.sgi.lib.utils.NetworkUtil;
import com.galvivia.sgi.lib.utils.SGILog;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both network helpers keep a static instance; clearing them means no instance from an
        // earlier test is reused.
        ReflectionHelpers.setStaticField(NetworkUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PTNetworkUtils.class, "sInstance", null);
    }

    @Test
    public void httpSessionGetsAndPosts() throws Exception {
        // Port 0 lets the system pick a free loopback port, read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Echoes what arrived, the method, query string, X-Game header and body separated by
            // spaces, so the assertions can see exactly what HttpSession sent.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Game") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
            // The first map is sent as request headers; the second becomes the GET query string,
            // here vc=1.
            HttpResult get = HttpSession.get(url, Collections.singletonMap("X-Game", "race"), Collections.singletonMap("vc", "1"));
            assertEquals(200, get.statusCode);
            // The trailing space is the GET's empty body.
            assertEquals("GET vc=1 race ", get.body);
            HttpResult post = HttpSession.post(url, null, "速度");
            // With null headers and no query both print as null, and the body round-trips as
            // UTF-8.
            assertEquals("POST null null 速度", post.body);
        } finally {
            server.stop(0);
        }
        // Nothing listens on port 1, so the connection fails; get returns a result with a null
        // body and the error set instead of throwing.
        HttpResult refused = HttpSession.get("http://127.0.0.1:1/x", null, Collections.emptyMap());
        assertNull(refused.body);
        assertNotNull(refused.error);
    }

    @Test
    public void unknownAppidOrBadParamsLeaveStoredParamsAlone() throws Exception {
        // start also routes the JVM's HTTP requests through the local server, so the address
        // getUrl builds is answered there.
        ParamsServer.start();
        // There are no params for appid 999, so the server answers 404 and the body comes back
        // null.
        HttpResult missing = HttpSession.get(PTConfigImpl.INSTANCE.getUrl("999"), null, Collections.emptyMap());
        assertNull(missing.body);
        PTPreferenceUtil prefs = PTPreferenceUtil.getInstance();
        // Saves merge: speed from the first save survives a save that holds only laps, a number is
        // read back as a string, and text that is not JSON changes nothing.
        prefs.saveParams(context, "{\"speed\":\"1\"}");
        prefs.saveParams(context, "{\"laps\":3}");
        prefs.saveParams(context, "not json");
        assertEquals("1", prefs.getParam(context, "speed", null));
        assertEquals("3", prefs.getParam(context, "laps", null));
    }

    @Test
    public void networkTypePrefersWifiThenMobileBy3GAnd2G() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkUtil network = NetworkUtil.instance(context);
        PTNetworkUtils ptNetwork = PTNetworkUtils.instance(context);
        // Mobile connected with an unknown radio type counts as 2G, while LTE counts as 3G.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        assertEquals(NetworkUtil.NETWORK_TYPE_2G, network.getNetworkType());
        assertEquals(PTNetworkUtils.NETWORK_TYPE_2G, ptNetwork.getNetworkType());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(NetworkUtil.NETWORK_TYPE_3G, network.getNetworkType());
        assertEquals(PTNetworkUtils.NETWORK_TYPE_3G, ptNetwork.getNetworkType());
        // Once Wi-Fi is connected it wins over the still-connected mobile network.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(NetworkUtil.NETWORK_TYPE_WIFI, network.getNetworkType());
        assertEquals(PTNetworkUtils.NETWORK_TYPE_WIFI, ptNetwork.getNetworkType());
        // With neither network present the type is unknown.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(NetworkUtil.NETWORK_TYPE_UNKNOWN, network.getNetworkType());
        assertEquals(PTNetworkUtils.NETWORK_TYPE_UNKNOWN, ptNetwork.getNetworkType());
    }

    @Test
    public void everySimIsReportedAsCarrierCc() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // For this operator code both helpers report carrier cc and SIM type 2.
        shadowOf(telephony).setSimOperator("46001");
        assertEquals("cc", NetworkUtil.instance(context).getPrimaryCarrier());
        assertEquals("2", NetworkUtil.instance(context).getSimType());
        assertEquals("cc", PTNetworkUtils.instance(context).getPrimaryCarrier());
        assertEquals("2", PTNetworkUtils.instance(context).getSimType());
    }

    @Test
    public void logUtilCutsTo1024AndSgiLogIsSilentUnlessDebug() {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            message.append('x');
        }
        // createMessage joins tag, a tab and the message, then cuts the whole string to 1024
        // characters: a 2000-character message gives 1024, while a short one stays whole.
        assertEquals(1024, LogUtil.createMessage("HttpSession", message.toString()).length());
        assertEquals("tag\tshort", LogUtil.createMessage("tag", "short"));
        // i writes under the fixed tag ptparams_sdk_log, not under the tag passed in.
        LogUtil.i("tag", "short");
        assertTrue(ShadowLog.getLogsForTag("ptparams_sdk_log").stream().anyMatch(l -> l.msg.equals("tag\tshort")));

        // With bDebug off, SGILog.error writes nothing.
        SGILog.error("sgi", "a", null, 1);
        assertTrue(ShadowLog.getLogsForTag("sgi").isEmpty());
        // bDebug is a static switch, so finally turns it off again to keep later tests quiet.
        SGILog.bDebug = true;
        try {
            SGILog.error("sgi", "a", null, 1);
        } finally {
            SGILog.bDebug = false;
        }
        // The arguments are joined with nothing between them and null printed as null: a, null and
        // 1 give anull1.
        assertEquals("anull1", ShadowLog.getLogsForTag("sgi").get(0).msg);
    }

    @Test
    public void bothRunnableManagersRunTheirJobs() throws Exception {
        // The two RunnableManager classes are separate, one per package; each counts the latch
        // down once, and the test fails unless both have run within 5 seconds.
        CountDownLatch done = new CountDownLatch(2);
        com.galvivia.ptparams.manager.RunnableManager.getInstance().submit(done::countDown);
        com.galvivia.sgi.lib.utils.RunnableManager.getInstance().submit(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
