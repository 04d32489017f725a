/*
 * Stores a rectangle as four floats, where -1 marks a side that is unset and isValid treats set
 * sides as fractions in [0, 1]. It converts to and from android.graphics.RectF, is read and
 * written as JSON through Gson key names, and travels as a Parcelable that writes and reads left,
 * top, right and bottom in that order. The no-argument constructor leaves every side unset, so
 * such a rect stays invalid until all four sides are assigned.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class JDVisualRect implements Parcelable {
    public static final Parcelable.Creator<JDVisualRect> CREATOR;

    // Each set bit in mask replaces the matching coordinate with -1 (unset).
    public JDVisualRect(float left, float top, float right, float bottom, int mask) {
        // For example, mask 5 (bits 1 and 4) sets left and right to -1 and keeps the given top and
        // bottom.
        this((mask & 1) != 0 ? -1.0f : left,
                (mask & 2) != 0 ? -1.0f : top,
                (mask & 4) != 0 ? -1.0f : right,
                (mask & 8) != 0 ? -1.0f : bottom);
    }

    /**
     * Copies the four coordinates, so later changes to rectF are not seen here; a null rectF
     * throws NullPointerException on the field access.
     */
    public JDVisualRect(RectF rectF) {
        this(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    // Valid when every side is set, lies in [0, 1] and the rect is not empty.
    public final boolean isValid() {
        // For example, (0.1, 0.2, 0.5, 0.6) passes, while (0.5, 0, 0.5, 1) fails because left is
        // not below right, and any side at -1 fails.
        boolean valid = this.left != -1.0f && 0.0f <= this.left && this.left <= 1.0f
                && this.top != -1.0f && 0.0f <= this.top && this.top <= 1.0f
                && this.right != -1.0f && 0.0f <= this.right && this.right <= 1.0f
                && this.bottom != -1.0f && 0.0f <= this.bottom && this.bottom <= 1.0f
                && this.left < this.right && this.top < this.bottom;
        if (valid) return true;
        return false;
    }

    /**
     * Builds a new RectF on each call and copies the values even when the rect is invalid, -1
     * sides included.
     */
    public final RectF toRectF() {
        return new RectF(this.left, this.top, this.right, this.bottom);
    }

    public JDVisualRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public JDVisualRect() {
        // 15 sets all four mask bits, so every side becomes -1 and isValid returns false.
        this(0.0f, 0.0f, 0.0f, 0.0f, 15);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof JDVisualRect ^ true) {
            return false;
        }
        object = (JDVisualRect)object;
        // Float.equals semantics apply: NaN sides match each other, while 0.0f and -0.0f do not.
        boolean equal = Intrinsics.areEqual((Object)Float.valueOf(this.left), (Object)Float.valueOf(((JDVisualRect)object).left));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.top), (Object)Float.valueOf(((JDVisualRect)object).top));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.right), (Object)Float.valueOf(((JDVisualRect)object).right));
        if (!equal) return false;
        equal = Intrinsics.areEqual((Object)Float.valueOf(this.bottom), (Object)Float.valueOf(((JDVisualRect)object).bottom));
        if (!equal) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from left's bit pattern times 31; bottom's bits are added last with no further
        // multiplication.
        int result = Float.floatToIntBits(this.left) * 31;
        result = Helpers.hashFloat(this.top, result, 31);
        result = Helpers.hashFloat(this.right, result, 31);
        result += Float.floatToIntBits(this.bottom);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Helpers.newBuilderOf("JDVisualRect(left=");
        stringBuilder.append(this.left);
        stringBuilder.append(", top=");
        stringBuilder.append(this.top);
        stringBuilder.append(", right=");
        stringBuilder.append(this.right);
        stringBuilder.append(", bottom=");
        stringBuilder.append(this.bottom);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeFloat(this.left);
        parcel.writeFloat(this.top);
        parcel.writeFloat(this.right);
        parcel.writeFloat(this.bottom);
    }

    static {
        Parcelable.Creator<JDVisualRect> creator = new Parcelable.Creator<JDVisualRect>(){

            @Override
            public JDVisualRect[] newArray(int size) {
                return new JDVisualRect[size];
            }

            @Override
            public JDVisualRect createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads happen left to right, so they match the left, top, right, bottom order of
                // writeToParcel.
                JDVisualRect rect = new JDVisualRect(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
                return rect;
            }
        };
        CREATOR = creator;
    }

    @SerializedName(value="left")
    public float left;
    @SerializedName(value="top")
    public float top;
    @SerializedName(value="right")
    public float right;
    @SerializedName(value="bottom")
    public float bottom;
}
