/*
 * Serves every requested time with one still image. The image comes from the disk cache under the
 * fixed key -100 when present. Otherwise it is decoded from filePath with subsampling, turned to
 * match its EXIF orientation, centre-cropped and scaled to maxWidth by maxHeight when it exceeds
 * either bound, then saved under -100. Each requested time is then reported with the same bitmap
 * and state 2. Because the key is fixed, tasks sharing a cacheDir share one cached image.
 */
package media.frame.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.util.List;

import androidx.exifinterface.media.ExifInterface;

import lombok.SneakyThrows;

import app.helper.AppHelperKt;
import media.frames.FrameSource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScaledFileFrameTask extends BaseFrameTask {
    public ScaledFileFrameTask(List timeMillisArray, String filePath, int maxWidth, int maxHeight, File cacheDir, FrameSource.FrameCallback callback, long priority, int mask) {
        // When bit 64 of mask is set, the given priority is replaced by the current time in
        // milliseconds.
        super(timeMillisArray, filePath, maxWidth, maxHeight, cacheDir, callback, (mask & 64) != 0 ? System.currentTimeMillis() : priority);
        Intrinsics.checkNotNullParameter(timeMillisArray, "timeMillisArray");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    @SneakyThrows
    public void run() {
        ((Number) CollectionsKt.first(this.timeMillisArray)).intValue();
        // the still image is cached once under a fixed key
        Bitmap decodeFile = decodeCached(this.cacheDir, -100);
        if (decodeFile != null) {
            for (Integer time : this.timeMillisArray) {
                this.callback.onFrameReady(time.intValue(), 2, decodeFile);
            }
            return;
        }
        Intrinsics.checkNotNullParameter(this.filePath, "filePath");
        int orientation = new ExifInterface(this.filePath).getAttributeInt("Orientation", 1);
        // EXIF orientation 3 maps to 180 degrees, 6 to 90 and 8 to 270. Every other value,
        // including the default 1, means no rotation.
        int rotation = orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills in the image size without loading pixels, so
        // calculateInSampleSize can pick a subsampling factor before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.filePath, options);
        options.inSampleSize = AppHelperKt.calculateInSampleSize(options, this.maxWidth, this.maxHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(this.filePath, options);
        if (rotation != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        // Only images larger than a bound in either direction are changed, and smaller ones are
        // kept as decoded.
        if (bitmap.getWidth() > this.maxWidth || bitmap.getHeight() > this.maxHeight) {
            Intrinsics.checkNotNullExpressionValue(bitmap, "scaledBitmap");
            int targetWidth = this.maxWidth;
            int targetHeight = this.maxHeight;
            Intrinsics.checkNotNullParameter(bitmap, "<this>");
            if (!(bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight)) {
                float widthF = (float) targetWidth;
                float heightF = (float) targetHeight;
                // centre crop: wider images keep their full height, taller ones their full width
                boolean wider = ((float) bitmap.getWidth()) / bitmap.getHeight() > widthF / heightF;
                float cropHeight = wider ? (float) bitmap.getHeight() : bitmap.getWidth() * targetHeight / widthF;
                float cropWidth = wider ? bitmap.getHeight() * targetWidth / heightF : (float) bitmap.getWidth();
                int x = (int) ((bitmap.getWidth() - cropWidth) / 2.0f);
                int y = (int) ((bitmap.getHeight() - cropHeight) / 2.0f);
                Matrix matrix;
                // When both crop sides are already below the target, the crop is taken without
                // scaling.
                if ((int) cropWidth < targetWidth && (int) cropHeight < targetHeight) {
                    matrix = null;
                } else {
                    matrix = new Matrix();
                    matrix.setScale(widthF / cropWidth, heightF / cropHeight);
                }
                bitmap = Bitmap.createBitmap(bitmap, x, y, (int) cropWidth, (int) cropHeight, matrix, true);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(this, x, y,\u2026tHeight.toInt(), m, true)");
            }
        }
        Intrinsics.checkNotNullExpressionValue(bitmap, "scaledBitmap");
        // The image is saved after rotation and cropping, so cache hits return the final bitmap.
        saveToCache(this.cacheDir, -100, bitmap);
        for (Integer time : this.timeMillisArray) {
            FrameSource.FrameCallback frameCallback = this.callback;
            Intrinsics.checkNotNullExpressionValue(bitmap, "scaledBitmap");
            frameCallback.onFrameReady(time.intValue(), 2, bitmap);
        }
    }
}
