/*
 * NetworkInfoProvider backed by a FriedApp: whether it is enabled follows the app's user
 * configuration, while the context and availability come from QyContext. getDuration maps a type
 * code to a length in seconds.
 */
package app.fry;

import android.content.Context;

import app.settings.UserConfiguration;

import com.iqiyi.fry.FriedApp;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.velreren.context.QyContext;

import privacy.api.NetworkInfoProvider;

public final class FriedQyEnvironment implements NetworkInfoProvider {
    public final FriedApp application;

    public boolean isEnabled() {
        UserConfiguration userConfiguration;
        // appState must be set on the application before this is called, or the access
        // throws.
        if ((userConfiguration = application.appState) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appState");
            throw null;
        }

        return !userConfiguration.isDisabled();
    }

    public Context getContext() {
        Context context = QyContext.getAppContext();
        // Throws if QyContext has no application context yet.
        Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
        return context;
    }

    public boolean isAllowed(Context context) {
        return QyContext.isAvailable(context);
    }

    /**
     * Types 1 and 2 give 3600 seconds, type 4 gives 600, and type 3 or any other value gives 0.
     * For example, getDuration(4) is 10 minutes, so 600.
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

    public FriedQyEnvironment(FriedApp application) {
        this.application = application;
    }
}
