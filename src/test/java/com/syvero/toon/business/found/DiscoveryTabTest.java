/*
 * Checks the main screen's discovery tab under Robolectric. A stored user starts the main
 * activity, and the tab's fragment is reached by clicking the tab. The test waits until the
 * fragment's web view has been asked to load the education page. It then delivers the
 * page-finished callback and an app request by hand, and checks the activity intent that follows.
 */
package com.syvero.toon.business.found;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.syvero.toon.AppServers;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import syvero.com.app.view.AppDisplayActivity;

/**
 * The discovery tab from the start: the stand-in's find page (stubdata/v3.api.socialaround...)
 * has the column "教育" at the relative address /edu/index.html.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryTabTest extends StoredUserTest {

    /**
     * The find page gives the column only as the relative /edu/index.html, so the loaded address
     * must be that path on this domain. The wait compares it by equals with the shadow's last
     * loaded URL, so any difference in scheme or path keeps the wait polling.
     */
    static final String EDUCATION_PAGE = "https://service.example/edu/index.html";

    /**
     * The page of the "教育" column loads, on this version's domain; when the page has ended and its
     * script asks for an app, the app display opens that app with my card.
     */
    @Test
    public void loadsTheEducationColumnAndOpensTheAppThePageAsks() throws Exception {
        storeUser("discovery");
        MainFunctionActivity main = StoredUser.startMain();
        final DCDYFoundFragment found = openDiscovery(main);
        final WebView web = found.getWB().getWebView();
        AppServers.waitUntil(() -> EDUCATION_PAGE.equals(shadowOf(web).getLastLoadedUrl()));
        Screens.save(main, "discovery-tab");

        // Robolectric's web view does not run or finish a page by itself, so the finish callback
        // is delivered by hand before the page's app request.
        shadowOf(web).getWebViewClient().onPageFinished(web, EDUCATION_PAGE);
        found.getWB().openApp("7");
        // Idling the main looper runs anything openApp posted to the main thread, so the activity
        // start is recorded before getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent must target AppDisplayActivity and carry an OpenAppInfo extra whose appId is
        // the "7" passed to openApp.
        assertEquals(AppDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", ((OpenAppInfo) intent.getSerializableExtra(AppDisplayActivity.EXTRA_APP_INFO)).appId);
    }

    /**
     * Clicks the parent of the tab's icon view, which is the clickable tab item. Idles the main
     * looper so the fragment is added, then looks the fragment up by tag "3".
     * NoColumnAndRefusedTest reuses this helper.
     */
    static DCDYFoundFragment openDiscovery(MainFunctionActivity main) {
        ((View) main.tabDiscovery.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DCDYFoundFragment) main.getSupportFragmentManager().findFragmentByTag("3");
    }
}
