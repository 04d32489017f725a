package app.platform.base.graphics.resources;

import android.content.Context;

import org.velreren.context.QyContext;

/** Looks up the app's own resources by name. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The id of the app's resource of that name and type ("drawable", "string"...), 0 if none. */
    public static int getIdentifier(String name, String type) {
        Context context = QyContext.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
