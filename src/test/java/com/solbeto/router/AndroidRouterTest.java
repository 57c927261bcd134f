/*
 * Checks how AndroidRouter resolves a host and path to a provider method and binds its arguments.
 * One test opens a ScannerProvider route that must succeed. Another makes three opens that must
 * fail, reach the Reject callback and leave a log line. The last builds the route table of every
 * host, so a provider method missing from any table fails the build. Robolectric supplies the
 * Android log that ShadowLog reads.
 */
package com.solbeto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvero.card.router.BaseModuleRouter;
import com.syvero.toon.business.qrcode.presenter.ScannerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidRouterTest {

    /**
     * Opens routes the way the module routers do: a failure reaches the Reject, which logs it.
     */
    static class ProbeModuleRouter extends BaseModuleRouter {

        /**
         * Collects each exception passed to Reject in call order, so a test can check both the
         * count and the type of each failure.
         */
        final List<Exception> errors = new ArrayList<>();

        void open(final String host, final String path, String json) {
            AndroidRouter.open("toon", host, path, json).call(new Reject() {
                @Override
                public void call(Exception e) {
                    errors.add(e);
                    // printLog writes the ModuleRouter line that the second test reads back
                    // through ShadowLog.
                    printLog("toon", host, path);
                }
            });
        }
    }

    @Test
    public void routeMatchesWithoutCaseAndBindsParamsByName() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("downUrl", "https://down.example/app");
        params.put("unused", "ignored");
        params.put("appName", "东城");
        params.put("appQRCodeUrl", "https://qr.example/app");
        // The host is written ScanProvider while the host list spells it scanProvider, and the map
        // holds a key that no parameter uses. This open succeeds only if matching ignores case and
        // arguments are taken by parameter name.
        AndroidRouter.open("toon", "ScanProvider", "/AppQRCodeShowContent", params).call();

        assertEquals("https://qr.example/app", ScannerProvider.getAppQRCodeUrl());
        assertEquals("东城", ScannerProvider.getAppName());
        assertEquals("https://down.example/app", ScannerProvider.getDownUrl());
        // the int parameter had no value: it gets 0
        assertEquals(0, ScannerProvider.getAppLogoResId());
    }

    @Test
    public void unknownHostOrPathOrUnreadableParamsReachRejectAndAreLogged() {
        ProbeModuleRouter router = new ProbeModuleRouter();
        router.open("noSuchProvider", "/openSystemSetting", "{}");
        router.open("commonProvider", "/noSuchPath", "{}");
        // The host and path are valid but the JSON is cut off; the type of this error is not
        // checked, only that it reaches Reject as well.
        router.open("commonProvider", "/openSystemSetting", "{activity:");

        assertEquals(3, router.errors.size());
        assertTrue(router.errors.get(0) instanceof ClassNotFoundException);
        assertTrue(router.errors.get(1) instanceof NoSuchMethodException);
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModuleRouter")) {
            lines.add(item.msg);
        }
        assertTrue(lines.toString(), lines.contains("ProbeModuleRouter route failed: toon://noSuchProvider/openSystemSetting"));
        assertTrue(lines.toString(), lines.contains("ProbeModuleRouter route failed: toon://commonProvider/noSuchPath"));
    }

    /**
     * A route table looks up all its provider's methods when it is built, so one missing method
     * breaks every route of the host.
     */
    @Test
    public void everyRouteTableInTheBuildFindsItsProviderMethods() throws Exception {
        String[] hosts = {"cardProvider", "messageProvider", "viewProvider", "commonProvider", "scanProvider",
                "feedCardProvider", "ForumFeedProvider", "appProvider", "linkProvider", "basicProvider",
                "blackListProvider", "companyContactProvider", "contactProvider", "frameProvider", "imageProvider",
                "mapProvider", "mwapProvider", "relationStatusProvider", "relationshipProvider", "searchProvider",
                "trendsProvider", "workbenchProvider"};
        for (String host : hosts) {
            // The loop stops at the first host whose table cannot be built, so hosts after it go
            // unchecked in that run.
            AndroidRouter.getMirror("toon", host);
        }
    }
}
