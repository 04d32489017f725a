/*
 * Holds one solid background color layer: its order and video order plus red, green, blue and
 * alpha floats. It has Gson JSON names, Android Parcelable support and conversion to and from
 * MuseImageEffect.ImageEffectBackgroundColor. fromImageEffect loads an engine effect into this
 * object and returns it, and valueAt produces a new engine effect with an identify supplied by the
 * caller. The parcel writer and ParcelCreator share a single field order.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoBackgroundColor extends JDBaseVideoEffect implements Parcelable {

    @com.google.gson.annotations.SerializedName("order")
    public int order;

    @com.google.gson.annotations.SerializedName("videoOrder")
    public int videoOrder;

    @com.google.gson.annotations.SerializedName("red")
    public float red;

    @com.google.gson.annotations.SerializedName("green")
    public float green;

    @com.google.gson.annotations.SerializedName("blue")
    public float blue;

    @com.google.gson.annotations.SerializedName("alpha")
    public float alpha;

    public static final Parcelable.Creator<JDVideoBackgroundColor> CREATOR = new ParcelCreator();

    public JDVideoBackgroundColor() {
        // Mask 63 replaces every argument with its default. The result has order 1, videoOrder 0,
        // and all four channels, alpha included, at 1.0f.
        this(0, 0, 0.0f, 0.0f, 0.0f, 0.0f, 63);
    }

    /**
     * Overwrites the fields in place from color_r, color_g, color_b and color_a, then returns
     * this. The source's identify is not kept, and a null source throws.
     */
    public final JDVideoBackgroundColor fromImageEffect(MuseImageEffect.ImageEffectBackgroundColor source) {
        Intrinsics.checkNotNullParameter(source, "t");
        order = source.order;
        videoOrder = source.videoOrder;
        red = source.color_r;
        green = source.color_g;
        blue = source.color_b;
        alpha = source.color_a;
        return this;
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int identify) {
        MuseImageEffect.ImageEffectBackgroundColor color = new MuseImageEffect.ImageEffectBackgroundColor();
        color.identify = identify;
        color.order = order;
        color.videoOrder = videoOrder;
        color.color_r = red;
        color.color_g = green;
        color.color_b = blue;
        color.color_a = alpha;
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(order);
        out.writeInt(videoOrder);
        out.writeFloat(red);
        out.writeFloat(green);
        out.writeFloat(blue);
        out.writeFloat(alpha);
    }

    // Each set bit of i3 replaces the matching argument with its default value.
    public JDVideoBackgroundColor(int order, int videoOrder, float red, float green, float blue, float alpha, int mask) {
        // Example: mask 12 sets bits 4 and 8, so green and blue become 1.0f while red and alpha
        // keep the values passed.
        this((mask & 1) != 0 ? 1 : order, (mask & 2) != 0 ? 0 : videoOrder, (mask & 4) != 0 ? 1.0f : red, (mask & 8) != 0 ? 1.0f : green, (mask & 16) != 0 ? 1.0f : blue, (mask & 32) != 0 ? 1.0f : alpha);
    }

    public JDVideoBackgroundColor(int order, int videoOrder, float red, float green, float blue, float alpha) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JDVideoBackgroundColor)) {
            return false;
        }
        JDVideoBackgroundColor jDVideoBackgroundColor = (JDVideoBackgroundColor) other;
        return this.order == jDVideoBackgroundColor.order && this.videoOrder == jDVideoBackgroundColor.videoOrder && Intrinsics.areEqual((Object) Float.valueOf(this.red), (Object) Float.valueOf(jDVideoBackgroundColor.red)) && Intrinsics.areEqual((Object) Float.valueOf(this.green), (Object) Float.valueOf(jDVideoBackgroundColor.green)) && Intrinsics.areEqual((Object) Float.valueOf(this.blue), (Object) Float.valueOf(jDVideoBackgroundColor.blue)) && Intrinsics.areEqual((Object) Float.valueOf(this.alpha), (Object) Float.valueOf(jDVideoBackgroundColor.alpha));
    }

    @Override
    public int hashCode() {
        // With the default order 1 and videoOrder 0, this first step gives (1*31+0)*31 = 961. Each
        // channel's bits are then added, followed by a multiply by 31, except alpha, which is only
        // added.
        int result = ((this.order * 31) + this.videoOrder) * 31;
        result = (result + Float.floatToIntBits(this.red)) * 31;
        result = (result + Float.floatToIntBits(this.green)) * 31;
        result = (result + Float.floatToIntBits(this.blue)) * 31;
        return Float.floatToIntBits(this.alpha) + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("JDVideoBackgroundColor(order=");
        sb.append(this.order);
        sb.append(", videoOrder=");
        sb.append(this.videoOrder);
        sb.append(", red=");
        sb.append(this.red);
        sb.append(", green=");
        sb.append(this.green);
        sb.append(", blue=");
        sb.append(this.blue);
        sb.append(", alpha=");
        sb.append(this.alpha);
        sb.append(')');
        return sb.toString();
    }

    private static final class ParcelCreator implements Parcelable.Creator<JDVideoBackgroundColor> {
        @Override
        public JDVideoBackgroundColor createFromParcel(Parcel parcel) {
            Parcel parcel2 = parcel;
            Intrinsics.checkNotNullParameter(parcel2, "parcel");
            // Java's left-to-right argument evaluation reads the two ints and then the four floats
            // in the order writeToParcel wrote them.
            return new JDVideoBackgroundColor(parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public JDVideoBackgroundColor[] newArray(int size) {
            return new JDVideoBackgroundColor[size];
        }
    }
}
