// Part of the backend stand-in: the agreement list (GET/POST /api/agreement/list).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Serves the agreement list it was given: a PUT with a JSON array of {protocolType, protocolUrl}
 * sets it; GET or POST answers {"code":200,"data":[...]} as stored, or code 404 while none is stored.
 * The system property backend.agreements may name a data file holding the initial list.
 */
final class AgreementHandler implements HttpHandler {

    static final String PATH = "/api/agreement/list";

    private volatile String list;

    AgreementHandler() throws IOException {
        String file = System.getProperty("backend.agreements");
        if (file != null) {
            list = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
            if (!isList(list)) {
                throw new IOException(file + ": a JSON array is expected");
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String answer;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            if (isList(body)) {
                list = body;
                answer = "{\"code\":200}";
            } else {
                status = 400;
                answer = "{\"code\":400,\"msg\":\"a JSON array is expected\"}";
            }
        } else {
            String stored = list;
            answer = stored == null ? "{\"code\":404,\"msg\":\"no agreement list\",\"data\":null}"
                    : "{\"code\":200,\"data\":" + stored + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isList(String json) {
        return json.startsWith("[") && json.endsWith("]");
    }
}
