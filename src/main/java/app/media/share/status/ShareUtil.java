package app.media.share.status;

import android.content.Context;
import android.content.Intent;

import share.util.ShareUtils;

/**
 * The share checks of the video share helpers: why the last share could not start, and whether
 * an app on the device takes a share intent.
 */
public class ShareUtil {
    /** Why the last share could not start, e.g. "filePath_empty" or "url_err"; "" when it did. */
    public static String pendingPlatformError = "";

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return ShareUtils.canResolveActivity(context, intent);
    }
}
