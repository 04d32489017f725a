package app.profile.header;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import r.d.a.o.o.c0.BitmapPool;
import r.d.a.o.q.c.BitmapTransformation;
import r.d.a.o.q.c.TransformationUtils;

import z.v.c.Intrinsics;

public final class RoundedCornersTransform extends BitmapTransformation {
    public final int radius;

    public RoundedCornersTransform(int i) {
        this.radius = i;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        Intrinsics.c(pool, "pool");
        Intrinsics.c(bitmap, "toTransform");
        // The inner call gets the target width and height i and i2; its result then goes to the
        // outer call with radius.
        Bitmap rounded = TransformationUtils.a(pool, TransformationUtils.a(pool, bitmap, i, i2), this.radius);
        Intrinsics.b(rounded, "roundedCorners(pool, bitmap, radius)");
        return rounded;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.c(messageDigest, "messageDigest");
    }
}
