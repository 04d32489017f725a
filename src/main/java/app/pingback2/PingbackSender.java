/*
 * Base class for pingback senders: it fills the shared user-agent string on first construction and
 * turns a network response into success or error callbacks.
 */
package app.pingback2;

import java.util.List;

import org.velreren.android.pingback.Pingback;

import app.pingback.core.PingbackStarter;
import app.pingback.log.Logger2;
import multilink.request.Response;

public abstract class PingbackSender {

    /**
     * Set once per process; volatile together with the double-checked lock in the constructor
     * means only one thread writes it and every other thread sees the finished string.
     */
    public static volatile String userAgent;

    public PingbackSender() {
        if (userAgent == null) {
            synchronized (PingbackSender.class) {
                if (userAgent == null) {
                    userAgent = "pingback sdk v" + PingbackStarter.version;
                }
            }
        }
    }

    public abstract void send(RequestCallback callback);

    public void handleResponse(final List<Pingback> pingbacks,
                               Response<Object> response, RequestCallback callback) {
        // A null response is only logged; the callback is never told, so those pingbacks get
        // neither success nor error.
        if (response == null) {
            Logger2.warn("PingbackManager.Sender", "Null response, Dropping pingback. Have you initialized Network library?");
            return;
        }

        if (callback == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess(pingbacks);
        } else {
            // The callback runs before logging, so it is notified even if the logger fails; the
            // error may be null and is then only passed along.
            Exception e = response.error;
            callback.onError(e, pingbacks);
            if (Logger2.enabled) {
                Logger2.verbose("PingbackManager.Sender", "Failed: ", pingbacks.size(), " ", pingbacks);
            }
            if (e != null) {
                Logger2.warn("PingbackManager.Sender", e);
            }
        }
    }
}
