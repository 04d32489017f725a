/*
 * NetworkInfoProvider backed by a JDAppDelegate, matching FriedQyEnvironment except that whether
 * it is enabled comes from the delegate's getUserConfiguration.
 */
package app.fry;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.velreren.context.QyContext;

import privacy.api.NetworkInfoProvider;

public final class QyEnvironment implements NetworkInfoProvider {
    public final JDAppDelegate config;

    public boolean isEnabled() {
        return !config.getUserConfiguration().isDisabled();
    }

    public Context getContext() {
        Context context = QyContext.getAppContext();
        Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
        return context;
    }

    public boolean isAllowed(Context context) {
        return QyContext.isAvailable(context);
    }

    /**
     * Returns seconds: 3600 for types 1 and 2, 600 for type 4, and 0 for type 3 or any unknown
     * type.
     */
    public long getDuration(int type) {
        switch(type) {
            case 1:
            case 2:
                return TimeUnit.MINUTES.toSeconds(60L);
            case 3:
            default:
                return 0L;
            case 4:
                return TimeUnit.MINUTES.toSeconds(10L);
        }
    }

    public QyEnvironment(JDAppDelegate config) {
        this.config = config;
    }
}
