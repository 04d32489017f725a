package pingback.executor;

import app.pingback.store.DatabaseCallback;
import app.pingback2.RequestCallback;

/**
 * A store callback that, once the pingbacks are saved, sends them and reports the send to its
 * send callback.
 */
public interface PingbackStoreCallback extends DatabaseCallback {
    RequestCallback getSendCallback();
}
