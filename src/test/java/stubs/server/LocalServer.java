package stubs.server;

import java.nio.file.Path;

/**
 * For tests of screens that reach the content servers: starts the stand-in on a free local port
 * with the seed data and points the app's jiandan.server setting at it; stop undoes both.
 */
public final class LocalServer {
    private LocalServer() {
    }

    public static JiandanServer start() {
        try {
            JiandanServer server = new JiandanServer(Store.load(Path.of("stubs/server/seed.json"), null));
            System.setProperty("jiandan.server", "http://127.0.0.1:" + server.start("127.0.0.1", 0));
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop(JiandanServer server) {
        System.clearProperty("jiandan.server");
        server.stop();
    }
}
