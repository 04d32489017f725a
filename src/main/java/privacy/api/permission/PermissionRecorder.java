package privacy.api.permission;

import android.content.Context;

/** When the app last asked the user for a permission, kept in the preferences. */
public final class PermissionRecorder {
    public static final String PREFS = "permission_request_time";
    private static final PermissionRecorder INSTANCE = new PermissionRecorder();

    public static PermissionRecorder getInstance() {
        return INSTANCE;
    }

    /** The time (milliseconds) of the last request of the permission, 0 if never. */
    public long getRequestTime(Context context, String permission) {
        if (context == null || permission == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(permission, 0);
    }
}
