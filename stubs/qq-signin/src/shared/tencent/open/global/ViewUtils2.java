/*
 * Stand-in for the QQ Open SDK's global context holder (the SDK is not served by any registry).
 */
package shared.tencent.open.global;

import android.content.Context;

import java.io.File;

public final class ViewUtils2 {
    private static Context context;

    private ViewUtils2() {
    }

    public static void setContext(Context context) {
        ViewUtils2.context = context == null ? null : context.getApplicationContext();
    }

    /** The app's external files folder of the given type, or null without storage or context. */
    public static File getExternalDir(String type) {
        return context == null ? null : context.getExternalFilesDir(type);
    }

    public static Context getContext() {
        return context;
    }
}
