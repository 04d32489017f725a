package app.common.util;

import android.os.Build;

import com.iqiyi.fry.mediapicker.MimeType;

import java.io.File;
import java.util.Set;

/** Media picker query helpers: which media types a selection covers, and the folders it writes. */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /**
     * Whether MediaStore still takes the ") GROUP BY (" trick in a selection; from Android 10 on
     * the selection is checked and the counts are worked out by hand.
     */
    public static boolean isGroupBySupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean onlyVideo(Set<MimeType> types) {
        return !types.isEmpty() && MimeType.ALL_VIDEOS.containsAll(types);
    }

    public static boolean onlyImage(Set<MimeType> types) {
        return !types.isEmpty() && MimeType.ALL_IMAGES.containsAll(types);
    }

    /** Whether the types are only some of the images and videos, so the query names them one by one. */
    public static boolean usesMimeTypeSelection(Set<MimeType> types) {
        return !(types.containsAll(MimeType.ALL_IMAGES) && types.containsAll(MimeType.ALL_VIDEOS));
    }

    /** Makes the folder, and those above it, where it is missing. */
    public static void prepareDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
