/*
 * Listener told of a request's start and end through its HttpRequest.
 */
package app.net.stats;

import app.net2.HttpRequest;

public interface FlowListener extends BaseListener {

    void onStart(HttpRequest request);

    void onEnd(HttpRequest request);
}
