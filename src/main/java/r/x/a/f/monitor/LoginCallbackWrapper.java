package r.x.a.f.monitor;

/**
 * The settings that the main-thread monitors share: whether a monitor runs, and how long a
 * message may keep the main looper busy before it counts as a block.
 */
public class LoginCallbackWrapper {
    public boolean enabled;
    public long thresholdMillis;
}
