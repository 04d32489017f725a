/*
 * A Glide bitmap transformation that centre-crops the source to the requested size and then rounds
 * its corners with a fixed pixel radius, drawing bitmaps from the pool for both steps.
 */
package app.profile.header;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedCornersTransform extends BitmapTransformation {
    public final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(bitmap, "toTransform");
        // Cropping comes first so the corners are rounded on the final output size. For example, a
        // 400×300 source for a 200×200 target is cropped to 200×200 before rounding.
        Bitmap rounded = TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight), this.radius);
        Intrinsics.checkNotNullExpressionValue(rounded, "roundedCorners(pool, bitmap, radius)");
        return rounded;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // The disk cache key joins the class name with the radius, so results for radius 8 and
        // radius 12 are cached separately.
        messageDigest.update((RoundedCornersTransform.class.getName() + this.radius).getBytes(CHARSET));
    }
}
