// Backend stand-in: the version config the app's update check reads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * PUT stores the config entry {status, configValue} (JSON);
 * the app's check (POST of MRUpdateRequest) gets {code 200, data: entry}; none stored: 404.
 */
final class VersionHandler implements HttpHandler {

    private volatile String entry;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("PUT".equals(exchange.getRequestMethod())) {
            entry = body;
            send(exchange, 200, "{\"code\":200}");
        } else if (entry == null) {
            send(exchange, 404, "{\"code\":404}");
        } else {
            send(exchange, 200, "{\"code\":200,\"data\":" + entry + "}");
        }
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
