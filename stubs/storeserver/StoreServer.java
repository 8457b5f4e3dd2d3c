/*
 * Stand-in for the game's store server. It is not part of the SDK and is not a rebuild of any real
 * server: a small JDK HttpServer on 127.0.0.1 that answers every store endpoint from files in a data
 * folder (menu_<id>.json, claim.json, order.json, day_reward.json, red_point.json, icon/*.png), so the
 * example and the tests have something to talk to. Each request is printed and remembered. A test
 * may have a data file answered with other text for a while, as a server whose data has changed.
 */
package storeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StoreServer {

    private final HttpServer server;
    private final File dataDir;
    private final String base;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> changed = new ConcurrentHashMap<>();

    private StoreServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1:port, answering from dataDir. */
    public static StoreServer start(int port, File dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StoreServer store = new StoreServer(http, dataDir);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    try {
                        store.answer(exchange);
                    } finally {
                        exchange.close();
                    }
                }
            });
            http.start();
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException("store server could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers the data file (e.g. menu_14.json) with json from now on; null goes back to the file. */
    public void answer(String file, String json) {
        if (json == null) {
            changed.remove(file);
        } else {
            changed.put(file, json);
        }
    }

    /** Each request as "path?k=v&k=v" (params sorted by key), in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);

        StringBuilder line = new StringBuilder(path);
        String sep = "?";
        for (Map.Entry<String, String> e : params.entrySet()) {
            line.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = "&";
        }
        synchronized (requests) {
            requests.add(line.toString());
        }
        System.out.println("[store] " + path + " " + params);

        if (path.startsWith("icon/") && path.substring(5).matches("[A-Za-z0-9_.-]+")) {
            File png = new File(new File(dataDir, "icon"), path.substring(5));
            if (png.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(png.toPath()));
                return;
            }
        }
        String file = fileFor(path, params);
        String json = file == null ? null : changed.get(file);
        if (json == null && file != null && new File(dataDir, file).isFile()) {
            json = new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8);
        }
        if (json != null) {
            json = json.replace("{base}", base);
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** The data file that answers a store path, or null when the path is unknown. */
    private static String fileFor(String path, Map<String, String> params) {
        if (path.equals("gmstore/menu_data")) {
            String id = params.get("menu_id");
            return id != null && id.matches("[0-9]+") ? "menu_" + id + ".json" : null;
        }
        if (path.equals("gmstore/order") || path.equals("gmstore/xglb_get")) {
            return "order.json";
        }
        if (path.equals("gmstore/day_reward")) {
            return "day_reward.json";
        }
        if (path.equals("gmstore/red_point")) {
            return "red_point.json";
        }
        if (path.matches("gmstore/[a-z]+_get")) {
            return "claim.json";
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** java storeserver.StoreServer [port (18731)] [data dir (stubs/data)] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18731;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, dir);
        System.out.println("[store] serving " + dir.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }
}
