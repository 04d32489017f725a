/*
 * Holds the process's Application in a static field; getApplication throws if it is read before
 * anything assigns application.
 */
package app.fry;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class AppHolder {
    public static final Application getApplication() {
        Application application = AppHolder.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }

        return application;
    }

    public static Application application;
}
