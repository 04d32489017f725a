/*
 * A Glide bitmap transformation that fits a cover image to the usable screen area. It measures the
 * real screen and subtracts a soft navigation bar and, on long screens, a dp margin. It then
 * compares the screen's aspect ratio with the bitmap's. When they are close enough, it draws a
 * region chosen by TabListenerFactory.cropRect onto a screen-sized bitmap from Glide's pool;
 * otherwise the input is returned unchanged. The disk cache key, equals and hashCode all ignore
 * marginDp, so they stay consistent with one another.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import app.android.ActivityUtilsKt;
import app.ui.TabListenerFactory;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class FeedCoverTransformation extends BitmapTransformation {
    public final int marginDp;
    /**
     * Fixed bytes fed to the disk cache key, so every instance produces the same key.
     */
    public static final byte[] cacheKeyBytes;

    public FeedCoverTransformation(Context context, int marginDp) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.marginDp = marginDp;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FeedCoverTransformation;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int bmWidthPixels;
        int bmHeightPixels;
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");

        bmWidthPixels = toTransform.getWidth();
        bmHeightPixels = toTransform.getHeight();
        int screenWidth = ScreenUtils.INSTANCE.getRealWidth();
        int screenHeight = ScreenUtils.INSTANCE.getRealHeight();
        // The navigation bar height is a lazily computed value, read only when a soft bar is
        // present.
        if (ScreenUtils.INSTANCE.getHasSoftNavigationBar()) {
            screenHeight -= ((Number) ScreenUtils.INSTANCE.getNavigationBarHeightLazy().getValue()).intValue();
        }
        if (ScreenUtils.INSTANCE.isLongScreen()) {
            screenHeight -= ActivityUtilsKt.dipToPx(this.marginDp);
        }
        // The ratio of ratios must be at least 0.9: a 1080x2000 area (0.54) against a 1080x1920
        // bitmap (0.5625) gives 0.96 and is cropped, while a 1080x1080 bitmap (1.0) gives 0.54 and
        // passes through as is.
        if (((screenWidth / (float) screenHeight) / (bmWidthPixels / (float) bmHeightPixels)) >= 0.9) {
            Rect cropRect = TabListenerFactory.cropRect(new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight()), screenWidth, screenHeight);
            // In this branch the result is screenWidth by screenHeight, regardless of the outWidth
            // and outHeight Glide asked for.
            Bitmap transformBitmap = pool.get(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(transformBitmap, "pool.get(appWidth, appHe\u2026 Bitmap.Config.ARGB_8888)");
            Paint paint = new Paint();
            // Drawing into the full destination rectangle scales the crop region to cover the
            // whole pooled bitmap.
            new Canvas(transformBitmap).drawBitmap(toTransform, cropRect, new Rect(0, 0, screenWidth, screenHeight), paint);
            return transformBitmap;
        }
        return toTransform;
    }

    @Override
    public int hashCode() {
        return 1308456956;
    }

    static {
        Charset charset = Key.CHARSET;
        Intrinsics.checkNotNullExpressionValue(charset, "CHARSET");
        byte[] bytes = "com.iqiyi.fry.util.CircleCrop.FeedCoverTransformation1".getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        cacheKeyBytes = bytes;
    }
}
