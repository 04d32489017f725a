/*
 * Static helpers for template work: mapping transition names to numeric kinds, copying an asset to
 * a file, JSON conversion through one shared Gson, and reading image or video dimensions.
 * copyFileFromAssets, fromJson and getImageResolution catch failures and print them instead of
 * throwing; the other helpers let exceptions reach the caller.
 */
package com.iqiyi.muses.template;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

import com.google.gson.internal.Primitives;

public class CommonUtils {

    public static final Gson gson = new Gson();

    /**
     * Switching on a null string throws NullPointerException. For example, "transition_in_slide"
     * maps to 2, and "transition_push" or any unlisted name falls to 3.
     */
    public static int convertTempTransToMuse(String status) {
        switch (status) {
            case "transition_cover":
                return 0;
            case "transition_blend":
                return 1;
            case "transition_slide":
            case "transition_in_slide":
            case "transition_out_slide":
                return 2;
            default:
                // transition_push and unknown transitions
                return 3;
        }
    }

    public static void copyFileFromAssets(Context context, String fileName, String newPath) {
        // Both streams are closed by try-with-resources; on failure the exception is printed and
        // any partly written target file is left in place.
        try (InputStream is = context.getAssets().open(fileName);
             FileOutputStream fos = new FileOutputStream(new File(newPath))) {
            byte[] buffer = new byte[1024];
            int big;
            while ((big = is.read(buffer)) != -1) {
                fos.write(buffer, 0, big);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        T t = null;
        try {
            // Primitives.wrap turns a primitive class such as int.class into Integer.class so the
            // cast succeeds; any parse or cast failure yields null.
            t = Primitives.wrap(tClass).cast(gson.fromJson(json, (Type) tClass));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static int[] getImageResolution(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; outWidth and outHeight
        // carry the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String orientation = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // EXIF orientation "6" or "8" returns {height, width}. Any other value, or an unreadable
        // EXIF, returns {width, height}.
        if ("6".equals(orientation) || "8".equals(orientation)) {
            return new int[]{options.outHeight, options.outWidth};
        } else {
            return new int[]{options.outWidth, options.outHeight};
        }
    }

    public static int[] getVideoResolution(String path) {
        MediaMetadataRetriever mr = new MediaMetadataRetriever();
        try {
            // release runs in finally whether reading succeeds or not. A missing or non-numeric
            // width or height makes parseInt throw, and that exception reaches the caller.
            mr.setDataSource(path);
            return new int[]{
                    Integer.parseInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    Integer.parseInt(mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            };
        } finally {
            try {
                mr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
