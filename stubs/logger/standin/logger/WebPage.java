package standin.logger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the data logger (see {@link Logger}): the logger's web page on HTTP
 * port 80, behind Basic authentication admin/admin. GET /wireless.html shows the page; POST
 * /do_step_neth.html (form sta_setting_ssid, sta_setting_auth, sta_setting_encry,
 * sta_setting_wpakey, ...) stores the router's SSID and key as AT+WSSSID/AT+WSKEY would; POST
 * /up_succ.html with HF_PROCESS_CMD=RESTART restarts it. Every request is added to
 * {@link Logger#received} as "METHOD path body". Plugged in with
 * {@code new WebPage(logger).start()}.
 */
public class WebPage {

    public static final String AUTHORIZATION = "Basic YWRtaW46YWRtaW4=";

    private final Logger logger;
    private final int port;

    public WebPage(Logger logger) {
        this(logger, 80);
    }

    public WebPage(Logger logger, int port) {
        this.logger = logger;
        this.port = port;
    }

    public WebPage start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(logger.host), port), 10);
        server.createContext("/", this::handle);
        server.start();
        logger.open.add(new Closeable() {
            @Override
            public void close() {
                server.stop(0);
            }
        });
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        logger.received.add(exchange.getRequestMethod() + " " + path + " " + body);
        int status;
        if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
        } else if ("GET".equals(exchange.getRequestMethod()) && "/wireless.html".equals(path)) {
            status = 200;
        } else if ("POST".equals(exchange.getRequestMethod()) && "/do_step_neth.html".equals(path)) {
            Map<String, String> form = form(body);
            logger.settings.put("WSSSID", form.getOrDefault("sta_setting_ssid", ""));
            logger.settings.put("WSKEY", form.getOrDefault("sta_setting_auth", "OPEN") + ","
                    + form.getOrDefault("sta_setting_encry", "NONE") + "," + form.getOrDefault("sta_setting_wpakey", ""));
            status = 200;
        } else if ("POST".equals(exchange.getRequestMethod()) && "/up_succ.html".equals(path)
                && "RESTART".equals(form(body).get("HF_PROCESS_CMD"))) {
            status = 200;
        } else {
            status = 404;
        }
        byte[] page = ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, page.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(page);
        }
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = input.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toString("UTF-8");
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }
}
