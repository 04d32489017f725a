package app.ui;

import android.graphics.Rect;

/**
 * Image geometry helper that the glide transformations of the editor call.
 */
public final class TabListenerFactory {

    private TabListenerFactory() {
    }

    /**
     * The largest part of source, centred, whose aspect ratio is targetWidth : targetHeight. For
     * example, a 1080x1920 source cropped for 1080x2000 keeps 1037x1920 from x = 21.
     */
    public static Rect cropRect(Rect source, int targetWidth, int targetHeight) {
        int width = source.width();
        int height = source.height();
        if (targetWidth <= 0 || targetHeight <= 0 || width <= 0 || height <= 0) {
            return new Rect(source);
        }
        float targetRatio = targetWidth / (float) targetHeight;
        int cropWidth = width;
        int cropHeight = height;
        if (width / (float) height > targetRatio) {
            cropWidth = Math.round(height * targetRatio);
        } else {
            cropHeight = Math.round(width / targetRatio);
        }
        int left = source.left + (width - cropWidth) / 2;
        int top = source.top + (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }
}
