package base.utils.res;

import android.content.res.Resources;

/** Resources kept for code that has no Context at hand; null until someone sets them. */
public final class ResourceUtils {
    public static Resources resources;

    private ResourceUtils() {
    }
}
