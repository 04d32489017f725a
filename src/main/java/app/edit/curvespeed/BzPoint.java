/*
 * Mutable float point used by the Bézier speed view. Mask bit 1 zeroes x and bit 2 zeroes y, so
 * mask 3 (the no-arg form) gives (0, 0). equals compares boxed floats, so NaN equals NaN and 0.0
 * differs from -0.0, which matches the floatToIntBits hash.
 */
package app.edit.curvespeed;

import kotlin.jvm.internal.Intrinsics;

public final class BzPoint {
    public float x;
    public float y;

    public BzPoint(float x, float y, int mask) {
        this.x = (mask & 1) != 0 ? 0f : x;
        this.y = (mask & 2) != 0 ? 0f : y;
    }

    public BzPoint() {
        this(0f,0f,3);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BzPoint)) return false;

        BzPoint bzPoint = (BzPoint) other;

        if (!Intrinsics.areEqual((Object) x, (Object) bzPoint.x)) return false;
        if (!Intrinsics.areEqual((Object) y, (Object) bzPoint.y)) return false;

        return true;
    }

    @Override
    public int hashCode() {
         return (Float.floatToIntBits(y) + ((Float.floatToIntBits(x) * 31)));
    }

    @Override
    public String toString() {
        return "BzPoint(" +
                "x=" + x +
                ", y=" + y +
               ')';
    }

}
