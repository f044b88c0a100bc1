package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud server behind the app's REST client (com.taltafen.okhttp), run in-process
 * on loopback; the app reaches it through the BASE_URL preference. State is kept in memory: the
 * devices it knows with the time of each one's last frame, the configuration logs uploaded, and
 * the accepted login token. Requests other than the documents need the token in "authorization"
 * (else 401); an unknown device gives 412 with the server's error code. Replies are JSON; a list
 * or a plain value is sent bare, as the server sends it.
 */
public class Cloud {

    /** The token the server accepts. */
    public volatile String token = "token-1";

    /** Known devices by serial number: the time (epoch seconds, as text) of the last frame, "" before any. */
    public final Map<String, String> lastFrames = new ConcurrentHashMap<>();

    /** Configuration logs uploaded (each a JSON object, as sent). */
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    /** Every request, as "METHOD /path". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private HttpServer server;

    /**
     * Starts on 127.0.0.1 at the port (0 for any free one).
     */
    public Cloud start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base URL the app is given, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The device reports a frame now. */
    public void frame(String deviceSn) {
        lastFrames.put(deviceSn, String.valueOf(System.currentTimeMillis() / 1000));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        received.add(method + " " + path);
        String body = read(exchange.getRequestBody());
        String[] segments = path.replaceFirst("^/", "").split("/");
        if (!path.startsWith("/announcement-s/document/") && !token.equals(exchange.getRequestHeaders().getFirst("authorization"))) {
            reply(exchange, 401, "");
            return;
        }
        if (path.equals("/deviceConfig-s/mix/current-timestamp")) {
            reply(exchange, 200, String.valueOf(System.currentTimeMillis() / 1000));
        } else if (path.equals("/deviceConfig-s/mix/last-frame") && method.equals("POST")) {
            JSONArray frames = new JSONArray();
            for (Object sn : JSON.parseArray(body)) {
                String time = lastFrames.get(String.valueOf(sn));
                if (time != null && !time.isEmpty()) {
                    JSONObject frame = new JSONObject();
                    frame.put("deviceSn", sn);
                    frame.put("timestamp", time);
                    frames.add(frame);
                }
            }
            reply(exchange, 200, frames.toJSONString());
        } else if (path.equals("/backyard-s/wifi/config/add-log") && method.equals("POST")) {
            for (Object log : JSON.parseArray(body)) {
                logs.add((JSONObject) log);
            }
            reply(exchange, 200, "{}");
        } else if (path.startsWith("/deviceConfig-s/mix/config/") || path.startsWith("/device-s/device/deviceMsg/")) {
            String sn = segments[segments.length - 1];
            if (!lastFrames.containsKey(sn)) {
                reply(exchange, 412, "{\"code\":\"DEVICE_NOT_FOUND\",\"message\":\"device not found\"}");
                return;
            }
            JSONObject device = new JSONObject();
            device.put("deviceSn", sn);
            device.put("lastFrameTime", lastFrames.get(sn));
            reply(exchange, 200, device.toJSONString());
        } else if (path.equals("/announcement-s/document/getDocList")) {
            reply(exchange, 200, "[]");
        } else {
            reply(exchange, 404, "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
