/*
 * Holds a reference to a RequestInitializer so the initializer can be passed around as a listener
 * marker.
 */
package app.net.request;

import app.net.dns.event.ListenerMarker;

public class BuilderListener implements ListenerMarker {

    public final RequestInitializer builder;

    public BuilderListener(RequestInitializer request) {
        builder = request;
    }
}
