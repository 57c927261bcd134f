/*
 * Exercises the local HTTP server that light apps long-poll for native results. The test binds it
 * to a free port and starts main with a stored user. It then fires two POSTs to /getResult on
 * background threads and completes one through TNBRequestsManager.saveData and the other through
 * saveCancel, checking each JSON reply. The server is a process-wide singleton, so stopLocalServer
 * stops it after every test and a later test starts from a stopped server.
 */
package com.syvero.toon.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.syvero.toon.AppServers;
import com.syvero.toon.StoredUser;
import com.syvero.toon.StoredUserTest;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBConfig;
import com.syvero.toon.hybrid.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.hybrid.mwap.browserhttpserver.server.TNBRequestsManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.concurrent.CompletableFuture;

public class LocalServerTest extends StoredUserTest {

    @After
    public void stopLocalServer() {
        LocalServer.getInstance().stop();
    }

    /**
     * A light app's long request waits on the local server until the native side sends its result
     * (the flag id given as a double is matched in plain digits); another is answered "cancel".
     */
    @Test
    public void answersPendingRequestsWithResultOrCancel() throws Exception {
        // Android has the BouncyCastle provider that reads the https listener's BKS key store.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // Binding port 0 lets the OS pick a free port. The socket is closed right away so the
        // local server can take that port through TNBConfig.PORT.
        try (ServerSocket free = new ServerSocket(0)) {
            TNBConfig.PORT = free.getLocalPort();
        }
        // The stored user "mwap" and the started main screen come first, then getInstance creates
        // the singleton server before any request is posted.
        storeUser("mwap");
        StoredUser.startMain();
        LocalServer.getInstance();
        Robolectric.buildActivity(Activity.class).setup();

        // flagId is sent as the double 2.0E10, which is 20000000000. saveData below uses exactly
        // those digits. This request also carries clientId and ver, and the reply must echo ver as
        // "2.0".
        CompletableFuture<String> result = post("{\"clientId\":\"11111\",\"ns\":\"com.example.app\",\"ver\":\"2.0\",\"flagId\":2.0E10,\"data\":{\"path\":\"/getLocation\"}}");
        CompletableFuture<String> cancelled = post("{\"ns\":\"com.example.app\",\"flagId\":\"77\",\"data\":{\"path\":\"/takePhoto\"}}");
        // After half a second with no native answer, the first request must still be pending,
        // which shows the server holds it instead of replying at once.
        Thread.sleep(500);
        assertFalse(result.isDone());
        TNBRequestsManager.saveData("20000000000", new JSONObject("{\"city\":\"北京\"}"));
        TNBRequestsManager.saveCancel("77");
        // Polls until both futures finish, each completed on its own common-pool thread once the
        // server answers.
        AppServers.waitUntil(() -> result.isDone() && cancelled.isDone());

        JSONObject answer = new JSONObject(result.get());
        assertEquals("true", answer.getString("ret"));
        assertEquals("2.0", answer.getString("ver"));
        assertEquals("北京", answer.getJSONObject("data").getString("city"));
        assertEquals("cancel", new JSONObject(cancelled.get()).getJSONObject("data").getString("result"));
    }

    /**
     * Posts params as a URL-encoded form field to /getResult on a common-pool thread and completes
     * with the whole body decoded as UTF-8. Any I/O failure becomes a RuntimeException, so the
     * future completes exceptionally and get() throws.
     */
    private static CompletableFuture<String> post(String params) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + TNBConfig.PORT + "/getResult").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("params=" + URLEncoder.encode(params, "UTF-8")).getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    // Reads in 1 KB chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
