/*
 * Carries a request's RequestTag into the HTTP layer as its stats observer; the client argument is
 * not stored.
 */
package app.net.request;

import app.net.stats.Observer;
import multilink.request.RequestTag;

public class ExtraHolder implements Observer {

    public final RequestTag extras;

    public ExtraHolder(NetworkClient config, RequestTag tag) {
        this.extras = tag;
    }

}
