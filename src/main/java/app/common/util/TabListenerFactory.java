package app.common.util;

import android.os.Build;

import com.iqiyi.fry.mediapicker.MimeType;

import java.util.EnumSet;

/**
 * What the media picker's MediaStore queries may ask: whether a selection can still group rows by
 * album, and which kinds of media a set of mime types asks for.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /**
     * A ") GROUP BY (bucket_id" folded into the selection groups the rows by album before
     * Android 10; from Android 10 on, MediaStore refuses it, so the albums are counted by hand.
     */
    public static boolean isGroupBySupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /** Only video types, so the query filters on the video media type alone. */
    public static boolean onlyVideo(EnumSet<MimeType> types) {
        return !types.isEmpty() && MimeType.ALL_VIDEOS.containsAll(types);
    }

    /** Only image types, so the query filters on the image media type alone. */
    public static boolean onlyImage(EnumSet<MimeType> types) {
        return !types.isEmpty() && MimeType.ALL_IMAGES.containsAll(types);
    }

    /**
     * Some image and video types but not all of them: the query must name each mime type, as
     * filtering on the media type would let the others through.
     */
    public static boolean usesMimeTypeSelection(EnumSet<MimeType> types) {
        EnumSet<MimeType> all = EnumSet.copyOf(MimeType.ALL_IMAGES);
        all.addAll(MimeType.ALL_VIDEOS);
        return !types.isEmpty() && !types.containsAll(all);
    }

    /** Makes the folder, and those above it, where it is missing. */
    public static void prepareDirectory(String path) {
        java.io.File dir = new java.io.File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
