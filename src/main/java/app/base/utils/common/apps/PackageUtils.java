package app.base.utils.common.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** What the installed apps can open. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * True when some installed app opens links of the scheme; scheme may be a bare name ("weixin")
     * or a whole link ("weixin://dl").
     */
    public static boolean canOpenScheme(Context context, String scheme) {
        if (context == null || scheme == null || scheme.isEmpty()) {
            return false;
        }
        String link = scheme.contains(":") ? scheme : scheme + "://";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
