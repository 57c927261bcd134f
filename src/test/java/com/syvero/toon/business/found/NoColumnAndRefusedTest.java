/*
 * Runs the stub server on a temporary copy of the stub data, made once for the class. Files whose
 * path contains edu-home.example are left out of the copy, so the server refuses those requests.
 * The home-tab test reads the news list's empty row. Each discovery test rewrites the find-page
 * answer in the copy, starts the main screen and reads back what the discovery fragment's web view
 * loaded. serveCopy sets sData and sServer once and every test shares them, so the find-page file
 * keeps whatever the last discoveryPageOf call wrote.
 */
package com.syvero.toon.business.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.AppServers;
import com.syvero.toon.R;
import com.syvero.toon.Screens;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.business.main.view.MainFunctionActivity;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.stream.Stream;

import appserver.AppServerStub;

/**
 * The stand-in on a copy of src/test/resources/stubdata in which the home tab's three answers are
 * missing (the stand-in refuses them) and the find page has no "教育" column.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoColumnAndRefusedTest extends StoredUserTest {

    /**
     * This is the request path as the server records it. Without its leading slash and with .json
     * added, it is also the answer file's relative path inside the copy.
     */
    private static final String FIND_PAGE = "/v3.api.socialaround.syvero.com/user/findPage";

    private static AppServerStub sServer;

    private static Path sData;

    @BeforeClass
    public static void serveCopy() throws Exception {
        // A fresh temporary directory per class run, so the rewrites of the find page never touch
        // src/test/resources/stubdata.
        Path data = Files.createTempDirectory("stubdata_refused");
        Path from = new File("src/test/resources/stubdata").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(file).toString());
                // Directories are always created, so the copied tree keeps its shape even where
                // every file under it is skipped.
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else if (!file.toString().contains("edu-home.example")) {
                    Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        sData = data;
        // The server handle is kept so the tests can count how many find-page requests it has
        // received.
        sServer = serve(data.toFile());
    }

    /**
     * The refused answers show the empty row with its text.
     */
    @Test
    public void homeTabShowsTheEmptyRowText() throws Exception {
        MainFunctionActivity main = startMain("refused");
        final ListView news = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The list is awaited at exactly two rows, and the row at position 1 is read as the empty
        // row with its tv_empty text.
        AppServers.waitUntil(() -> news.getCount() == 2);
        TextView text = (TextView) news.getAdapter().getView(1, null, news).findViewById(R.id.tv_empty);
        assertEquals(main.getString(R.string.homepage_round_empty_data), text.getText().toString());
        Screens.save(main, "home-tab-refused");
    }

    @Test
    public void discoveryTabLoadsNothingWithoutTheEducationColumn() throws Exception {
        // The only column is not named 教育, so nothing is loaded and the polling loop ends with a
        // null last URL.
        assertNull(discoveryPageOf("{\"name\":\"科技\",\"redirectTarget\":\"/tech/index.html\"}"));
    }

    /**
     * The first column named "教育" is loaded; an address with its scheme stays as it is.
     */
    @Test
    public void discoveryTabLoadsTheFirstEducationColumn() throws Exception {
        // There are three columns: a non-matching one, then two named 教育. The first 教育 column
        // wins, and its absolute https address comes back unchanged rather than resolved against
        // the domain.
        assertEquals("https://edu.example/a.html", discoveryPageOf("{\"name\":\"科技\",\"redirectTarget\":\"/tech.html\"},"
                + "{\"name\":\"教育\",\"redirectTarget\":\"https://edu.example/a.html\"},{\"name\":\"教育\",\"redirectTarget\":\"/b.html\"}"));
    }

    /**
     * Opens the discovery tab on a find page of these columns; gives what its web view loaded.
     */
    private static String discoveryPageOf(String columns) throws Exception {
        // Writes {"fxlm":[...]} into the answer file before the main screen starts, so this start
        // reads these columns.
        Files.write(sData.resolve(FIND_PAGE.substring(1) + ".json"), ("{\"fxlm\":[" + columns + "]}").getBytes(StandardCharsets.UTF_8));
        // The received list is shared by all of the class's tests. Counting earlier find-page
        // requests lets the wait below require a new request from this start.
        int asked = Collections.frequency(sServer.getReceived(), FIND_PAGE);
        MainFunctionActivity main = startMain("discovery");
        WebView web = DiscoveryTabTest.openDiscovery(main).getWB().getWebView();
        AppServers.waitUntil(() -> Collections.frequency(sServer.getReceived(), FIND_PAGE) > asked);
        // Polls at most 20 times, 10 ms apart, idling the looper each time (about 200 ms in all).
        // A URL still null after that is the answer the no-column test expects.
        for (int i = 0; i < 20 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    private static MainFunctionActivity startMain(String userId) throws Exception {
        storeUser(userId);
        return StoredUser.startMain();
    }
}
