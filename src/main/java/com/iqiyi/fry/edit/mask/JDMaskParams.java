/*
 * Holds nine float parameters (position, rotation, uniform and per-axis scale, feather, radius and
 * rounding) as a value object that Gson maps by field name and Android passes through a Parcel. A
 * bitmask constructor fills in default values, and copy builds a new instance that mixes an
 * existing one with new arguments, chosen by a second bitmask. The Parcel writer and the CREATOR
 * reader must use the same field order. equals and hashCode both cover all nine fields by their
 * float bit patterns.
 */
package com.iqiyi.fry.edit.mask;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class JDMaskParams implements Parcelable {

    /**
     * The serialized names equal the field names, so a renamed field keeps its JSON key only while
     * its annotation is left unchanged.
     */
    @SerializedName("positionX")
    public float positionX;
    @SerializedName("positionY")
    public float positionY;
    @SerializedName("rotation")
    public float rotation;

    @SerializedName("scale")
    public float scale;
    /**
     * scaleX and scaleY receive the widthRatio and heightRatio constructor arguments.
     */
    @SerializedName("scaleX")
    public float scaleX;
    @SerializedName("scaleY")
    public float scaleY;

    @SerializedName("featherRatio")
    public float featherRatio;
    @SerializedName("radius")
    public float radius;
    @SerializedName("roundedRatio")
    public float roundedRatio;

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel, so
     * this name must not change.
     */
    public static final Creator<JDMaskParams> CREATOR = new ParamsCreator();

    static class ParamsCreator implements Parcelable.Creator {
        @Override
        public JDMaskParams createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the nine reads fill the constructor in
            // the order writeToParcel writes the fields; reordering either side silently swaps
            // values.
            return new JDMaskParams(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public Object[] newArray(int i) {
            // Returns a typed JDMaskParams array even though the raw Creator interface declares
            // Object[].
            return new JDMaskParams[i];
        }
    }

    public JDMaskParams(float positionX, float positionY,
                        float rotation, float scale, float widthRatio,
                        float heightRatio, float featherRatio,
                        float radius, float roundedRatio) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.rotation = rotation;
        this.scale = scale;
        this.scaleX = widthRatio;
        this.scaleY = heightRatio;
        this.featherRatio = featherRatio;
        this.radius = radius;
        this.roundedRatio = roundedRatio;
    }

    // Each set bit in i replaces the matching argument with its default value
    public JDMaskParams(float positionX, float positionY,
                        float rotation, float scale, float widthRatio, float heightRatio, float feather,
                        float radius, float roundedRatio, int i) {
        // Example: i = 8 sets only the fourth bit, so scale becomes 1 and the other eight
        // arguments pass through unchanged.
        this((i & 1) != 0 ? 0.5f : positionX, (i & 2) != 0 ? 0.5f : positionY,
                (i & 4) != 0 ? 0 : rotation, (i & 8) != 0 ? 1 : scale,
                (i & 16) != 0 ? 0.5f : widthRatio, (i & 32) != 0 ? 0.5f : heightRatio,
                (i & 64) != 0 ? 0 : feather, (i & 128) != 0 ? 0.15f : radius,
                (i & 256) != 0 ? 0 : roundedRatio);
    }

    public JDMaskParams() {
        // 511 sets all nine bits, so every zero argument is discarded and the result is position
        // (0.5, 0.5), rotation 0, scale 1, scaleX and scaleY 0.5, feather 0, radius 0.15 and
        // roundedRatio 0.
        this(0, 0, 0, 0, 0,  0, 0, 0, 0 ,511);
    }

    // Each set bit in i keeps the matching value of mpResult instead of the argument
    public static JDMaskParams copy(JDMaskParams mpResult, float positionX, float positionY,
                                                    float rotation, float scale, float widthRatio, float heightRatio, float feather,
                                                    float radius, float roundedRatio, int i) {
        // mpResult is read only for set bits, so with i = 0 it is never dereferenced; with i = 503
        // (every bit but 8) only scale comes from the argument.
        return new JDMaskParams
                ((i & 1) != 0 ? mpResult.positionX : positionX,
                (i & 2) != 0 ? mpResult.positionY : positionY,
                (i & 4) != 0 ? mpResult.rotation : rotation,
                (i & 8) != 0 ? mpResult.scale : scale,
                (i & 16) != 0 ? mpResult.scaleX : widthRatio,
                (i & 32) != 0 ? mpResult.scaleY : heightRatio,
                (i & 64) != 0 ? mpResult.featherRatio : feather,
                (i & 128) != 0 ? mpResult.radius : radius,
                (i & 256) != 0 ? mpResult.roundedRatio : roundedRatio);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in ParamsCreator.createFromParcel.
        parcel.writeFloat(this.positionX);
        parcel.writeFloat(this.positionY);
        parcel.writeFloat(this.rotation);
        parcel.writeFloat(this.scale);
        parcel.writeFloat(this.scaleX);
        parcel.writeFloat(this.scaleY);
        parcel.writeFloat(this.featherRatio);
        parcel.writeFloat(this.radius);
        parcel.writeFloat(this.roundedRatio);
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    @Override
    public String toString() {
        return "JDMaskParams(positionX=" + this.positionX + ", positionY=" + this.positionY + ", rotation=" + this.rotation + ", scale=" + this.scale + ", scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", featherRatio=" + this.featherRatio + ", radius=" + this.radius + ", roundedRatio=" + this.roundedRatio + ")";
    }

    @Override
    public int hashCode() {
        // Folds the nine bit patterns as h = h * 31 + bits in field order, using the same patterns
        // that equals compares, so equal objects hash alike.
        return (((((((((((((((Float.floatToIntBits(this.positionX) * 31) + Float.floatToIntBits(this.positionY)) * 31) + Float.floatToIntBits(this.rotation)) * 31) + Float.floatToIntBits(this.scale)) * 31) + Float.floatToIntBits(this.scaleX)) * 31) + Float.floatToIntBits(this.scaleY)) * 31) + Float.floatToIntBits(this.featherRatio)) * 31) + Float.floatToIntBits(this.radius)) * 31) + Float.floatToIntBits(this.roundedRatio);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JDMaskParams)) {
            return false;
        }
        JDMaskParams jDMaskParams = (JDMaskParams) obj;
        // Boxed Float equality compares bit patterns, so NaN equals NaN and 0.0f differs from
        // -0.0f, unlike the primitive == operator.
        return Intrinsics.areEqual((Object)Float.valueOf(this.positionX), (Object)Float.valueOf(jDMaskParams.positionX)) && Intrinsics.areEqual((Object)Float.valueOf(this.positionY), (Object)Float.valueOf(jDMaskParams.positionY)) && Intrinsics.areEqual((Object)Float.valueOf(this.rotation), (Object)Float.valueOf(jDMaskParams.rotation)) && Intrinsics.areEqual((Object)Float.valueOf(this.scale), (Object)Float.valueOf(jDMaskParams.scale)) && Intrinsics.areEqual((Object)Float.valueOf(this.scaleX), (Object)Float.valueOf(jDMaskParams.scaleX)) && Intrinsics.areEqual((Object)Float.valueOf(this.scaleY), (Object)Float.valueOf(jDMaskParams.scaleY)) && Intrinsics.areEqual((Object)Float.valueOf(this.featherRatio), (Object)Float.valueOf(jDMaskParams.featherRatio)) && Intrinsics.areEqual((Object)Float.valueOf(this.radius), (Object)Float.valueOf(jDMaskParams.radius)) && Intrinsics.areEqual((Object)Float.valueOf(this.roundedRatio), (Object)Float.valueOf(jDMaskParams.roundedRatio));
    }

}
