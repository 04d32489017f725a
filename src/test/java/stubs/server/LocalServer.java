package stubs.server;

import java.nio.file.Path;

/** Test helper for tests outside this package: stubs/server from its seed, on a free port of this machine. */
public final class LocalServer {
    public final JiandanServer server;
    public final String base;

    public LocalServer() throws Exception {
        server = new JiandanServer(Store.load(Path.of("stubs/server/seed.json"), null));
        base = "http://127.0.0.1:" + server.start("127.0.0.1", 0);
    }

    public void stop() {
        server.stop();
    }
}
