/*
 * Accepts a request to be queued or handled.
 */
package app.net.queue;

import app.net2.HttpRequest;

public interface RequestSink {
    void put(HttpRequest<?> request);
}
