/*
 * Carries a mutable clip placement of five floats: left, top, width, height and rotation.
 * GestureTransformContainer fills it with left and top as fractions of the preview size and width
 * and height as scale factors. Gson reads and writes it under the field names, and Parcelable
 * writes the same five floats in a fixed order. Two bitmask helpers choose, field by field,
 * between a given value and either a default or a source value.
 */
package com.iqiyi.fry.edit.editplayer;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Transform implements Parcelable {

    @SerializedName("left")
    public float left;

    @SerializedName("top")
    public float top;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

    @SerializedName("rotation")
    public float rotation;

    public Transform(float left, float top, float width, float height, float rotation) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Each set bit takes that field from transform and each clear bit takes it from the argument:
     * bit 1 left, 2 top, 4 width, 8 height, 16 rotation. Mask 31 yields a full copy; mask 1 keeps
     * only left from the source.
     */
    public static Transform copy$default(Transform transform, float left, float top, float width, float height, float rotation, int mask) {
        float newLeft = (mask & 1) != 0 ? transform.left : left;
        float newTop = (mask & 2) != 0 ? transform.top : top;
        float newWidth = (mask & 4) != 0 ? transform.width : width;
        float newHeight = (mask & 8) != 0 ? transform.height : height;
        float newRotation = (mask & 16) != 0 ? transform.rotation : rotation;
        if (transform == null) {
            throw null;
        }
        return new Transform(newLeft, newTop, newWidth, newHeight, newRotation);
    }

    /**
     * Each set bit replaces the argument with a default: 0 for left, top and rotation, 1 for width
     * and height. Mask 31 gives the identity 0, 0, 1, 1, 0 whatever the arguments; mask 4 keeps
     * every argument except width.
     */
    public Transform(float left, float top, float width, float height, float rotation, int mask) {
        this((mask & 1) != 0 ? 0.0f : left,
                (mask & 2) != 0 ? 0.0f : top,
                (mask & 4) != 0 ? 1.0f : width,
                (mask & 8) != 0 ? 1.0f : height,
                (mask & 16) != 0 ? 0.0f : rotation);
    }

    /**
     * Identity placement, the same as mask 31.
     */
    public Transform() {
        this(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transform)) {
            return false;
        }
        Transform transform = (Transform) obj;
        // Comparison goes through boxed Float.equals, which compares bit patterns: NaN equals NaN,
        // while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.left), (Object) Float.valueOf(transform.left))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.top), (Object) Float.valueOf(transform.top))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.width), (Object) Float.valueOf(transform.width))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.height), (Object) Float.valueOf(transform.height))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.rotation), (Object) Float.valueOf(transform.rotation))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields from left to rotation with multiplier 31, starting from left's bit
        // pattern times 31.
        return Float.floatToIntBits(this.rotation) + Helpers.hashFloat(this.height, Helpers.hashFloat(this.width, Helpers.hashFloat(this.top, Float.floatToIntBits(this.left) * 31, 31), 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder newBuilderOf = Helpers.newBuilderOf("Transform(left=");
        newBuilderOf.append(this.left);
        newBuilderOf.append(", top=");
        newBuilderOf.append(this.top);
        newBuilderOf.append(", width=");
        newBuilderOf.append(this.width);
        newBuilderOf.append(", height=");
        newBuilderOf.append(this.height);
        newBuilderOf.append(", rotation=");
        newBuilderOf.append(this.rotation);
        newBuilderOf.append(')');
        return newBuilderOf.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This field order must match the reads in createFromParcel.
        parcel.writeFloat(this.left);
        parcel.writeFloat(this.top);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
        parcel.writeFloat(this.rotation);
    }
    static {
        // Android looks up this public static CREATOR to rebuild instances from a Parcel.
        CREATOR = new TransformCreator();
    }

    public static final Parcelable.Creator<Transform> CREATOR;

    static final class TransformCreator implements Parcelable.Creator<Transform> {
        TransformCreator() {
        }

        @Override
        public Transform createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the five reads land in left, top, width,
            // height and rotation, the order writeToParcel used.
            return new Transform(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public Transform[] newArray(int size) {
            return new Transform[size];
        }
    }
}
