// Stand-in for the app's backend (agreement list, version config, feedback, speed test): a small
// HTTP server on 127.0.0.1, a program of its own. It answers only with what its data files or
// earlier requests gave it. Start: see README.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class StubServer {

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1:port; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(AgreementHandler.PATH, new AgreementHandler());
        server.createContext("/speed/", new SpeedHandler());
        server.createContext("/api/config/version", new VersionHandler());
        server.createContext("/api/feedback", new FeedbackHandler());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }
}
