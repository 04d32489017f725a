package app.pingback.core;

import org.velreren.android.pingback.Pingback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A sent pingback as the duplicate check sees it: its URL and parameters. Two records of the same
 * URL and parameters are equal, so a set of them tells whether a pingback was already sent.
 */
public final class PingbackObserver {
    public final String url;
    public final Map<String, String> params;

    public PingbackObserver(Pingback pingback) {
        this.url = pingback.getUrl();
        this.params = pingback.params == null ? new HashMap<String, String>() : new HashMap<>(pingback.params);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PingbackObserver)) {
            return false;
        }
        PingbackObserver that = (PingbackObserver) other;
        return Objects.equals(url, that.url) && params.equals(that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, params);
    }
}
