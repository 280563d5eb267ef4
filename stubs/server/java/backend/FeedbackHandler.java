// Backend stand-in: keeps the feedback the app posts.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** POST stores the body ({"content": …}) and answers {code 200}; GET returns every stored body as a JSON array. */
final class FeedbackHandler implements HttpHandler {

    private final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            VersionHandler.send(exchange, 200, "[" + String.join(",", received) + "]");
            return;
        }
        received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        VersionHandler.send(exchange, 200, "{\"code\":200}");
    }
}
