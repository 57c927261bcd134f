/*
 * Tests the network layer against a local stub app server. The server is started once for the
 * class and stopped after all tests, and each test first waits for the router so that domains
 * resolve to the stub. The tests check how answers from the stub's data files are decoded and how
 * failures reach callbacks and Rx subscribers. They also check that requests are held while the
 * router fails, and which retry timeout is chosen for each network type. One test swaps the router
 * server system property and restores it before it ends.
 */
package com.syvero.toon.common.toontnp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.Pair;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.network.common.RouterManager;
import com.syvero.toon.AppServers;
import com.syvero.toon.business.TNPService;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.core.volley.DefaultRetryPolicy;
import com.syvero.toon.core.volley.VolleyError;
import com.syvero.user.common.TNPUserService;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginInput;
import com.syvero.user.common.tnp.TNPUserCheckRegisterBeforeLoginOutput;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import appserver.AppServerStub;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * The path as the stub logs it, with the domain first, used to count find-page requests that
     * reached the server.
     */
    private static final String FIND_PAGE = "/" + IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM + "/user/findPage";

    /**
     * Static because the class-level start and stop methods share it, and its request log builds
     * up across tests.
     */
    private static AppServerStub sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AppServers.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void waitForRouter() throws Exception {
        // Each test starts only once routes are ready, including after a test has pointed the
        // router elsewhere and back.
        AppServers.waitForRouter();
    }

    @Test
    public void discoveryHomeReturnsDataFile() throws Throwable {
        DiscoveryHomeInput input = new DiscoveryHomeInput();
        input.setUpdateTime("0");
        // Blocks until the Observable emits. The pair holds the envelope meta first and the
        // decoded data second.
        Pair<MetaBean, DiscoveryResultBean> result = AppServers.await(TNPService.getFindPage(input));
        assertEquals(0, result.first.getCode());
        // Both values come from the stub's data file for the find-page path.
        assertEquals("教育", result.second.getFxlm().get(0).getName());
        assertEquals("/edu/index.html", result.second.getFxlm().get(0).getRedirectTarget());
    }

    @Test
    public void loginPhoneCheckReturnsDataFile() throws Throwable {
        TNPUserCheckRegisterBeforeLoginInput input = new TNPUserCheckRegisterBeforeLoginInput();
        input.setMobile("13800138000");
        input.setTeleCode("0086");
        Pair<MetaBean, TNPUserCheckRegisterBeforeLoginOutput> result = AppServers.await(TNPUserService.checkRegisterBeforeLogin(input));
        assertEquals(0, result.first.getCode());
        assertEquals("13800138000", result.second.getMobile());
        assertTrue(result.second.isSetPassword());
    }

    /**
     * A server error comes back in the envelope's meta; a request without an answer reaches the
     * caller's onFail / onError with -1.
     */
    @Test
    public void failedRequestsReachCallerWithCode() throws Throwable {
        // The stub has no data for this path, so it answers with CODE_NO_DATA in the meta and a
        // null body.
        Pair<MetaBean, Object> missing = AppServers.await(ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM, "/user/none", null));
        assertEquals(AppServerStub.CODE_NO_DATA, missing.first.getCode());
        assertNull(missing.second);

        // Nothing listens on port 1 of localhost, so every request to this domain fails to
        // connect.
        IPGroupMgr.getInstance().addIPGroup("closed.example", Collections.singletonList("http://127.0.0.1:1"));
        // An array, so the anonymous callback can write to it; 0 means onFail has not run yet,
        // which the wait below relies on.
        final int[] failCode = {0};
        // A failed connection skips both success methods and ends in the inner callback's onFail.
        ToonService.getInstance().addGetStringRequest("closed.example", "/user/any", new CallBackStringWrapper<Object>(
                new ToonCallback<Object>() {
                    @Override
                    public void onSuccess(MetaBean meta, Object data) {
                    }

                    @Override
                    public void onFail(int code) {
                        failCode[0] = code;
                    }
                }) {
            @Override
            public void callBackSuccess(MetaBean meta, Object data) {
            }
        }, null);
        AppServers.waitUntil(() -> failCode[0] != 0);
        assertEquals(-1, failCode[0]);
        try {
            // The Rx form of the same failure throws RxError out of await; fail() makes sure it
            // did throw.
            AppServers.await(ToonServiceRxWrapper.getInstance().addPostJsonRequest("closed.example", "/user/any", null));
            fail();
        } catch (RxError e) {
            assertEquals(-1, e.errorCode);
        }
    }

    /**
     * While the router has not answered, requests wait (and a failed router call is pulled again);
     * once it answers they go to the address of their domain.
     */
    @Test
    public void requestsWaitForRouterThenGo() throws Throwable {
        // Counts router failures through a listener that is removed in finally, so later tests do
        // not keep incrementing it.
        final int[] routerFailures = {0};
        RouterManager.RouterPrepareListener counter = new RouterManager.RouterPrepareListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                routerFailures[0]++;
            }
        };
        RouterManager.addRouterListener(counter);
        // The server log is shared across the class's tests, so counts are taken relative to the
        // current count.
        int sentBefore = Collections.frequency(sServer.getReceived(), FIND_PAGE);
        try {
            System.setProperty(RouterManager.PROPERTY_ROUTER_SERVER, "http://127.0.0.1:1");
            // With the router pointed at a refusing address, this pull fails once.
            RouterManager.getBasicRouterIps();
            AppServers.waitUntil(() -> routerFailures[0] == 1);

            DiscoveryHomeInput input = new DiscoveryHomeInput();
            final Object[] result = {null};
            // Subscribes without awaiting, so the test can go on while the request is held.
            TNPService.getFindPage(input).subscribe(pair -> result[0] = pair);
            // A second router failure shows the pending request set off another router call, while
            // the request count on the server stays unchanged.
            AppServers.waitUntil(() -> routerFailures[0] == 2);
            assertNull(result[0]);
            assertEquals(sentBefore, Collections.frequency(sServer.getReceived(), FIND_PAGE));

            // With the stub address restored and routes pulled again, the held request is sent
            // exactly once, and it comes after the last router request in the log.
            System.setProperty(RouterManager.PROPERTY_ROUTER_SERVER, sServer.getAddress());
            RouterManager.getBasicRouterIps();
            AppServers.waitUntil(() -> result[0] != null);
            List<String> received = sServer.getReceived();
            assertEquals(sentBefore + 1, Collections.frequency(received, FIND_PAGE));
            assertTrue(received.lastIndexOf(AppServerStub.ROUTER_PATH) < received.lastIndexOf(FIND_PAGE));
        } finally {
            // Restored even if an assertion fails, so later tests reach the stub's router.
            System.setProperty(RouterManager.PROPERTY_ROUTER_SERVER, sServer.getAddress());
            RouterManager.removeRouterListener(counter);
        }
    }

    @Test
    public void retryTimeoutDoublesOffWifi() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        // The timeout differs by network type, so the policy is fetched again after each change:
        // 10000 ms on wifi and 20000 ms on mobile.
        assertEquals(10000, ToonService.getInstance().getRetryPolicy().getCurrentTimeout());

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        DefaultRetryPolicy policy = ToonService.getInstance().getRetryPolicy();
        assertEquals(20000, policy.getCurrentTimeout());
        policy.retry(new VolleyError("timeout"));
        // A retry keeps the timeout at 20000 ms instead of growing it.
        assertEquals(20000, policy.getCurrentTimeout());
        try {
            // The second retry throws the error it was given, with the count at 2, which ends
            // retrying.
            policy.retry(new VolleyError("timeout"));
            fail();
        } catch (VolleyError expected) {
            assertEquals(2, policy.getCurrentRetryCount());
        }
    }

    /**
     * Replaces the active network that Robolectric reports with a connected, available network of
     * the given type and subtype 0.
     */
    private static void setActiveNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
