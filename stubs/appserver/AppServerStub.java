/*
 * Stand-in for the app's servers (stubs/, see README), not the real service: a plain HTTP server
 * on this machine. It answers the basic router call with its own address for every domain of its
 * data folder, and any other path from the data file <data>/<domain>/<path>.json, wrapped in the
 * {"meta":{"code","message"},"data"} envelope that the app reads; a path without a file gets meta
 * code 404. A file <path>@<key>=<value>.json answers instead the requests whose query or JSON body
 * holds that value (a next page, one item). "${host}" in a data file stands for this server's
 * host and port; a POST to a path ending in /uploadFile keeps the file and answers its address
 * ({"pubUrl"}), or refuses an empty file (meta code 400). The run gives the data folder and points the router at getAddress() through the
 * system property toon.router.server.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServerStub {

    public static final String ROUTER_PATH = "/user/router/basicRouter";
    public static final int CODE_NO_DATA = 404;
    public static final int CODE_EMPTY_FILE = 400;

    private final HttpServer mServer;
    private final File mDataDir;
    private final List<String> mReceived = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> mBodies = new ConcurrentHashMap<>();
    private final Map<String, String> mDomainAddresses = new ConcurrentHashMap<>();

    private AppServerStub(HttpServer server, File dataDir) {
        mServer = server;
        mDataDir = dataDir;
    }

    /**
     * Starts on a free port of the loopback address.
     */
    public static AppServerStub start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    /**
     * Starts on the given port of the loopback address (0: a free one).
     */
    public static AppServerStub start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AppServerStub stub = new AppServerStub(server, dataDir);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.answer(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return stub;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * Paths received so far, in order.
     */
    public List<String> getReceived() {
        synchronized (mReceived) {
            return new ArrayList<>(mReceived);
        }
    }

    /**
     * The body of the last request received on this path, or null.
     */
    public String getBody(String path) {
        return mBodies.get(path);
    }

    /**
     * The router answers this address for the domain (a server that is not this one, such as the
     * IM stand-in), taken at run time.
     */
    public void setDomainAddress(String domain, String address) {
        mDomainAddresses.put(domain, address);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String request = read(exchange.getRequestBody());
        mBodies.put(path, request.isEmpty() && query != null ? query : request);
        mReceived.add(path);
        String body;
        if (ROUTER_PATH.equals(path)) {
            body = envelope(0, "success", routerTable());
        } else if (path.endsWith("/uploadFile") && request.contains("Content-Length: 0\r\n")) {
            body = envelope(CODE_EMPTY_FILE, "empty file", "null");
        } else if (path.endsWith("/uploadFile")) {
            body = envelope(0, "success", "{\"pubUrl\":\"" + getAddress() + path + "/" + mReceived.size() + ".jpg\"}");
        } else {
            File file = dataFile(path, query == null ? "" : query, request);
            body = file.isFile()
                    ? envelope(0, "success", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()
                    .replace("${host}", "127.0.0.1:" + getPort()))
                    : envelope(CODE_NO_DATA, "no data file for " + path, "null");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * {"domain":[{"<domain>":["<this server>/<domain>"]}, ...],"version":0}, one entry for each
     * folder of the data folder, and one for its host named with its scheme (https://<domain>).
     */
    private String routerTable() {
        StringBuilder table = new StringBuilder("{\"domain\":[");
        File[] domains = mDataDir.listFiles();
        if (domains != null) {
            for (File domain : domains) {
                if (domain.isDirectory()) {
                    if (table.charAt(table.length() - 1) != '[') {
                        table.append(',');
                    }
                    table.append("{\"").append(domain.getName()).append("\":[\"")
                            .append(getAddress()).append('/').append(domain.getName()).append("\"]}");
                    // a domain that the code names with its scheme is served from its host's folder
                    table.append(",{\"https://").append(domain.getName()).append("\":[\"")
                            .append(getAddress()).append('/').append(domain.getName()).append("\"]}");
                }
            }
        }
        for (Map.Entry<String, String> domain : mDomainAddresses.entrySet()) {
            table.append(table.charAt(table.length() - 1) == '[' ? "" : ",").append("{\"").append(domain.getKey())
                    .append("\":[\"").append(domain.getValue()).append("\"]}");
        }
        return table.append("],\"version\":0}").toString();
    }

    /**
     * <path>@<key>=<value>.json when the query has key=value or the body "key":"value" (or a number), else <path>.json.
     */
    private File dataFile(String path, String query, String request) {
        File file = new File(mDataDir, path.substring(1) + ".json");
        File[] variants = file.getParentFile().listFiles();
        String prefix = file.getName().replace(".json", "@");
        for (File variant : variants == null ? new File[0] : variants) {
            String name = variant.getName();
            if (name.startsWith(prefix) && name.endsWith(".json")) {
                String[] pair = name.substring(prefix.length(), name.length() - 5).split("=", 2);
                if (("&" + query + "&").contains("&" + pair[0] + "=" + pair[1] + "&")
                        || request.replace(" ", "").matches("(?s).*\"" + pair[0] + "\":\"?" + pair[1] + "\"?[,}].*")) {
                    return variant;
                }
            }
        }
        return file;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String envelope(int code, String message, String data) {
        return "{\"meta\":{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"},\"data\":" + data + "}";
    }
}
