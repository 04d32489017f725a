package f0.e.a.d.appender;

import org.velreren.android.pingback.Pingback;

/**
 * Resolves the appender for a pingback: the sender's own appender first,
 * then the custom one, then a no-op default.
 */
@Deprecated
public class PingbackAppenderRegistry {
    public final static PingbackAppender2 defaultAppender = new NoOpPingbackAppender();

    public static PingbackAppender2 customAppender;

    /**
     * Order is: the sender's own appender, then customAppender, then the no-op default. A null
     * pingback skips the sender lookup.
     */
    public static PingbackAppender2 resolve(Pingback p) {
        if (p != null) {
            PingbackAppender2 impl = p.getSender().getLegacyConfig();
            if (impl != null) {
                return impl;
            }
        }
        return customAppender == null ? defaultAppender : customAppender;
    }

    /**
     * Appends nothing and always reports false.
     */
    public static class NoOpPingbackAppender extends DeprecatedBaseAppender {
        @Override
        public boolean appendParameter(Pingback pingback) {
            return false;
        }
    }
}
