package com.syvero.toon.message.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.entity.NoticeCatalog;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.im.ImReceiveTest;
import com.syvero.toon.message.im.ImSteps;
import com.syvero.toon.message.im.ImUserTest;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The notice catalogs (INotificationProvider) from the notice service: stand-in data in
 * src/test/resources/stubdata_notices (catalogs 7 "学校通知" and 9 "成绩通知", 9 listed first).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeCatalogTest extends ImUserTest {

    /**
     * The form, domain then path, in which the app server records requests; the last test counts
     * it.
     */
    private static final String PATH = "/api.app.syvero.com/user/obtainNoticeCatalog";

    /**
     * Runs after ImUserTest's startIm, the superclass's class setup, so sIm is already set.
     */
    @BeforeClass
    public static void serveCatalogs() throws Exception {
        serveWithIm("stubdata_notices");
    }

    private static void serveWithIm(String data) throws Exception {
        serve(new File("src/test/resources/" + data)).setDomainAddress("api.im.syvero.com", sIm.getAddress());
    }

    /**
     * A sync notice of catalog 116 from the IM server has the app fetch the catalogs, store them and
     * show them as rows of the notices tab; a refused answer leaves the stored ones.
     */
    @Test
    public void aSyncNoticeFetchesTheCatalogsShownOnTheNoticesTab() throws Exception {
        storeUser("im_user");
        MainFunctionActivity main = ImSteps.connect(sIm, "im_user");
        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_business_notice);

        // A type-54 system notice for catalog 116 is what starts the catalog fetch.
        sIm.sendToFeed(54, ImReceiveTest.message("sy_1", "s_system", "c_1001", "{\"catalogId\":116}"));
        AppServers.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("成绩通知", title(list, 0));
        assertEquals("学校通知", title(list, 1));
        Screens.save(main, "notice-catalogs");

        // From here the app server refuses the catalog request.
        serveWithIm("stubdata_refusing");
        try {
            sIm.sendToFeed(54, ImReceiveTest.message("sy_2", "s_system", "c_1001", "{\"catalogId\":116}"));
            // The provider logging under its tag signals that the refused answer has been handled.
            AppServers.waitUntil(() -> !ShadowLog.getLogsForTag("NotificationProvider").isEmpty());
            assertEquals(2, NoticeCatalogDBMgr.getInstance().getCatalogs().size());
            assertEquals(2, list.getAdapter().getCount());
        } finally {
            // Restores the catalog data even if an assertion failed, so the next test still gets
            // catalogs.
            serveWithIm("stubdata_notices");
        }
    }

    /**
     * A fetched catalog is stored once by its id (a stored one is updated) with its icon, display
     * order and status; loadLocalOnly asks the service nothing and the notices tab reads what is
     * stored.
     */
    @Test
    public void eachCatalogIsStoredOnceByIdAndLoadLocalOnlyAsksNothing() throws Exception {
        storeUser("notice");
        ToonDB.create("notice").getSession().getNoticeCatalogDao().insert(
                new NoticeCatalog(null, 7, "旧通知", null, 5, 0, null, null, null));
        MainFunctionActivity main = StoredUser.startMain();
        INotificationProvider provider = PublicProviderUtils.getProvider(INotificationProvider.class);

        // false fetches from the service, asynchronously.
        provider.getMsgCatalogs(false);
        // Two rows, not three: the fetched catalog 7 updated the stale row instead of adding one.
        AppServers.waitUntil(() -> NoticeCatalogDBMgr.getInstance().getCatalogs().size() == 2);
        List<NoticeCatalog> catalogs = NoticeCatalogDBMgr.getInstance().getCatalogs();
        assertEquals(2, catalogs.size());
        NoticeCatalog school = catalogs.get(1);
        assertEquals("学校通知", school.getName());
        assertEquals("notice_7.png", school.getNoticeImg());
        // The stale order 5 and status 0 were replaced by the fetched 2 and 1.
        assertEquals(2, (int) school.getDisplayOrder());
        assertEquals(1, (int) school.getStatus());

        ((View) main.tabNotification.getIconImageView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_business_notice);
        // Catalog 11 exists only in the store, so it can appear in the list only if it is read
        // from there.
        ToonDB.create("notice").getSession().getNoticeCatalogDao().insert(
                new NoticeCatalog(null, 11, "班级通知", null, 3, 1, null, null, null));
        // true reads only the stored catalogs, so the new row shows up at index 2 without a
        // request.
        provider.getMsgCatalogs(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("班级通知", title(list, 2));
        // Exactly one request for the catalogs was recorded, the fetch made earlier.
        assertEquals(1, Collections.frequency(sServer.getReceived(), PATH));
    }

    /**
     * Reads the title of the row at this position, building it through the adapter.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_notice_title)).getText().toString();
    }
}
