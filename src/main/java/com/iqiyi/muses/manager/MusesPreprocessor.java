/*
 * Shrinks any image whose pixel count exceeds 1920×1080 and saves the result as a PNG, then
 * reports the path to use through Callback. The size is read first without decoding pixels. Images
 * within the limit are reported back at once on the caller's thread. Larger ones are decoded,
 * scaled and written on a new thread, which then invokes the callback.
 */
package com.iqiyi.muses.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 对上层输入素材进行预处理
 */
public final class MusesPreprocessor {

    public interface Callback {
        /**
         * On failure success is false and targetPath is the input path. Otherwise targetPath is
         * either the written PNG or the unchanged input.
         */
        void preprocessFinish(boolean success, String targetPath);
    }

    public static final MusesPreprocessor INSTANCE = new MusesPreprocessor();

    /**
     * 图片预处理
     */
    public final void preprocessImage(String imagePath, String outputDir, Callback callback) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixel memory.
        BitmapFactory.decodeFile(imagePath, options);

        /**
         * 对图片进行预处理，判断该图片像素是否超过阈值，如果超过则进行按比例压缩处理。
         */
        int maxSize = 1920 * 1080 * 1;
        if (options.outWidth * options.outHeight > maxSize) {
            float ratio = 0.9f;
            // Both sides shrink by ratio, so the area shrinks by ratio squared, and ratio steps
            // through 0.9, 0.81 and so on until the area fits. For 4000×3000 (12,000,000 pixels),
            // 0.9^8 still leaves about 2,223,600, so the loop stops at 0.9^9 ≈ 0.387, giving about
            // 1550×1162.
            while (options.outWidth * options.outHeight * ratio * ratio > maxSize) {
                ratio *= 0.9f;
            }
            // The anonymous Runnable can only capture a final local, and ratio is reassigned in
            // the loop.
            final float scale = ratio;
            // The callback in both outcomes below runs on this new thread, not on the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    if (bitmap == null) {
                        callback.preprocessFinish(false, imagePath);
                        return;
                    }
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    // The image is decoded at full size first, and this scales it down. Passing
                    // true asks for filtering while scaling.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    String fileName = String.valueOf(bitmap.hashCode()) + ".png";
                    try {
                        File outdir = new File(outputDir);
                        if (!outdir.exists() || outdir.isDirectory()) {
                            outdir.mkdirs();
                        }
                        File file = new File(outdir, fileName);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        callback.preprocessFinish(true, file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.preprocessFinish(false, imagePath);
                    }
                }
            }).start();
        } else {
            // An image within the limit is not rewritten; its own path is reported synchronously.
            callback.preprocessFinish(true, imagePath);
        }


    }

}
