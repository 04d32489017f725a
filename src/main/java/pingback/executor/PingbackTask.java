/*
 * Base for runnable pingback jobs; it carries the batch that the rejection handlers read back. A
 * single pingback becomes an immutable one-element list, and null stays null.
 */
package pingback.executor;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.Pingback;

public abstract class PingbackTask implements Runnable {

    public final List<Pingback> pingbacks;

    public PingbackTask(List<Pingback> pingbacks) {
        this.pingbacks = pingbacks;
    }
    public PingbackTask(Pingback pingback) {
        this.pingbacks = (pingback != null ? Collections.singletonList(pingback) : null);
    }
}
