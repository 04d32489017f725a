package f0.e.a.d.appender;

import org.velreren.android.pingback.Pingback;

/**
 * Add common parameters to pingback instance
 */
public interface PingbackAppender2 {
    /**
     * Returns whether parameters were appended. The shown implementations return false when they
     * append nothing.
     */
    boolean appendParameter(final Pingback pingback);
}
