package fingerprint.internal.app.context;

import android.content.Context;

/** The application context, kept by the device fingerprint manager when it first runs. */
public final class AppContext {
    public static volatile Context appContext;

    private AppContext() {
    }
}
