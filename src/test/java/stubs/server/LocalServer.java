package stubs.server;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;

/**
 * For tests outside this package that reach the content servers: stubs/server from its seed, on a
 * free port of this machine. start() also points the app's content.server setting at it, and
 * stop(server) undoes both; an instance only runs the server, at base.
 */
public final class LocalServer {
    public final ContentServer server;
    public final String base;
    /** The server start() ran last: the one content.server points at. */
    private static ContentServer started;

    public LocalServer() throws Exception {
        server = new ContentServer(Store.load(Path.of("stubs/server/seed.json"), null));
        base = "http://127.0.0.1:" + server.start("127.0.0.1", 0);
    }

    public void stop() {
        server.stop();
    }

    public static ContentServer start() {
        try {
            LocalServer local = new LocalServer();
            System.setProperty("content.server", local.base);
            return started = local.server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Holds the started server: its requests wait, unanswered, until the returned hold is closed. */
    public static AutoCloseable hold() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (started.store) {
                held.countDown();
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        holder.setDaemon(true);
        holder.start();
        held.await();
        return closed::countDown;
    }

    public static void stop(ContentServer server) {
        System.clearProperty("content.server");
        server.stop();
    }
}
