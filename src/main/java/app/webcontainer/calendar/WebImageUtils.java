/*
 * Image helpers for the web container. They decode a file downscaled against a 480-wide or
 * 800-tall frame, copy an input stream into a file, and re-encode a bitmap as JPEG at falling
 * quality until it fits a size limit. Both compress methods take ownership of the bitmap they are
 * given: they recycle it whether they succeed or fail. They return a newly decoded bitmap, or null
 * when the quality runs out.
 */
package app.webcontainer.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import app.helpers.Helpers;
import webview.util.WebViewHelper;
import app.io.files.FileUtils2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩
 */
public class WebImageUtils {
    /**
     * Single-element array naming the MediaStore image DATA column, the column that holds an
     * image's file path.
     */
    public static final String[] DATA_COLUMNS = {MediaStore.Images.ImageColumns.DATA};

    public static Bitmap decodeSampledBitmap(Context context, String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared again before the real decode or that decode would also return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        int newWidth = options.outWidth;
        int newHeight = options.outHeight;
        int sampleSize;
        // Landscape images are scaled by width against 480 and portrait images by height against
        // 800. For example, 1920x1080 gives 1920/480 = 4, and 1080x1920 gives (int) 2.4 = 2.
        // Square images and images within both limits keep a factor of 1.
        if (newWidth > newHeight && newWidth > 480.0f) {
            sampleSize = (int) (newWidth / 480.0f);
        } else if (newWidth < newHeight && newHeight > 800.0f) {
            sampleSize = (int) (options.outHeight / 800.0f);
        } else {
            sampleSize = 1;
        }
        // Keeps inSampleSize at least 1. BitmapFactory rounds the factor down to a power of two,
        // so a computed 3 decodes at half size.
        options.inSampleSize = (sampleSize > 0) ? sampleSize : 1;
        // The second decode uses the same options, now with the sample size, so it yields the
        // scaled pixels, or null if the file cannot be decoded.
        Bitmap bitmapOrg = BitmapFactory.decodeFile(path, options);

        return bitmapOrg;
    }

    /**
     * Copies the stream to filePath and then closes both streams, including the caller's inStream,
     * so the caller must not read from it afterwards.
     */
    public static void saveStreamToFile(String filePath, FileInputStream inStream) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(new File(filePath));
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] bs = new byte[1024];
            int len;
            while ((len = inStream.read(bs)) != -1) {
                outStream.write(bs, 0, len);
            }
        } catch (IOException e) {
            // An IOException is only printed; the method returns normally, and any bytes already
            // written stay in the file.
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 对图片进行大小压缩
     *
     * @param image 原图
     * @param size  输出图片大小
     */
    public static Bitmap compressToSize(Bitmap image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // Size is checked in whole kilobytes by integer division, so 102399 bytes counts as 99 KB
        // and passes a limit of 99.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            while (baos.toByteArray().length / 1024 > size) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Quality drops by 10 per pass: 100, 100, 90, and so on down to 0. The first pass
                // inside the loop repeats quality 100 because options is lowered only after each
                // encode.
                options -= 10;
            }
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos
                    .toByteArray()), null, null);
        } catch (IllegalArgumentException e) {
            // If quality 0 is still too big, the next pass encodes at -10. Bitmap.compress rejects
            // that with IllegalArgumentException, and the method returns null.
            return null;
        } finally {
            // Runs on every exit, so the input bitmap is unusable after the call even when null is
            // returned.
            image.recycle();
            FileUtils2.closeQuietly(baos);
        }
    }

    // 逐步降低质量压缩，直到满足大小限制
    public static Bitmap compressToSizeLogged(Bitmap image, int limitedSize, int preSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Logs the byte count at full quality, before any reduction.
        WebViewHelper.logDebug("WebImageUtils",
                Helpers.newBuilder("baos.toByteArray().length origin ").append(baos.toByteArray().length).toString());
        try {
            // Loops while the value Helpers.combineSizes computes from preSize and the current
            // encoded byte count exceeds limitedSize.
            while (Helpers.combineSizes(preSize, 1024, baos.toByteArray().length, 1024) > limitedSize) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Steps of 5 instead of 10 give finer control. After quality 0 the next pass
                // encodes at -5, which throws, so the method returns null.
                options -= 5;
            }
            WebViewHelper.logDebug("WebImageUtils", "baos.toByteArray().length final " + baos.toByteArray().length);
            return BitmapFactory.decodeStream(new ByteArrayInputStream(baos
                    .toByteArray()), null, null);
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            // As in compressToSize, the input bitmap is always recycled here.
            image.recycle();
            FileUtils2.closeQuietly(baos);
        }
    }
}
