/*
 * Takes a network executor and a callback but keeps neither; it holds no state and only implements
 * Marker.
 */
package app.net.queue;

import app.callback.Callback2;
import app.callback.Marker;

public class HttpStackAdapter implements Marker{

    public HttpStackAdapter(NetworkRequestExecutor network2, Callback2 resultCallback) {
    }
}
