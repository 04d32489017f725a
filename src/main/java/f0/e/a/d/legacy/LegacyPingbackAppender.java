/*
 * Deprecated appender that forwards every call to the shared DefaultPingbackAppender, so its
 * checks and parameters apply unchanged.
 */
package f0.e.a.d.legacy;

import f0.e.a.d.appender.DefaultPingbackAppender;
import f0.e.a.d.appender.DeprecatedBaseAppender;

import org.velreren.android.pingback.Pingback;

/**
 * Delegates to the default appender.
 */
@Deprecated
public class LegacyPingbackAppender extends DeprecatedBaseAppender {
    @Override
    public boolean appendParameter(final Pingback p) {
        return DefaultPingbackAppender.getInstance().appendParameter(p);
    }
}
