/*
 * Manages temporary image files under the AI_TEMP_PATH folder of the external cache. saveMyBitmap
 * makes sure that folder exists, then writes a bitmap as JPEG at quality 80 to the path the caller
 * gives. deleteCacheFile removes the folder tree through RecursionDeleteFile.
 * calculateInSampleSize picks a downscale factor from image and target sizes.
 */
package com.iqiyi.muses.ai.music.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MusesBitmapUtils {

    /**
     * Works depth-first, deleting children before their directory because File.delete fails on a
     * non-empty directory. A path that is neither a file nor a directory is left alone.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }

            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // Compares width with reqHeight and height with reqWidth, and keeps the smaller ratio. For
        // 4000x3000 against 1000x2000: round(4000/2000)=2 and round(3000/1000)=3, so the result is
        // 2. An image within both bounds keeps 1, and a side far below its bound can round its
        // ratio down to 0.
        if (width > reqHeight || height > reqWidth) {
            int widthRatio = Math.round((float) width / (float) reqHeight);
            int heightRatio = Math.round((float) height / (float) reqWidth);
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    public static void deleteCacheFile(Context context) {
        StringBuilder sb = new StringBuilder(context.getExternalCacheDir().getAbsolutePath());
        sb.append(MusesAiConst.AI_TEMP_PATH);
        File file = new File(sb.toString());
        RecursionDeleteFile(file);
    }

    public static String saveMyBitmap(String bitName, Bitmap mBitmap, Context context) {
        final StringBuilder sb = new StringBuilder(context.getExternalCacheDir().getAbsolutePath());
        sb.append(MusesAiConst.AI_TEMP_PATH);
        File f = new File(sb.toString());
        if (!f.exists()) {
            // mkdir creates only the last level, so the cache directory itself must already exist.
            f.mkdir();
        }
        // The output goes to bitName as given, which need not lie inside the folder created above.
        f = new File(bitName);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the write failed; on success the caller's path is returned unchanged.
            return null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitName;
    }
}
