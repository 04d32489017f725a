/*
 * Holds a crop region for one video clip as Gson-mapped fields. valueAt converts it into the
 * engine's cut effect, and the class can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order: two ints (order, videoOrder), then six
 * floats (left, top, right, bottom, width, height). The no-argument constructor goes through the
 * mask constructor, so a fresh instance has left and top at 0 and right, bottom, width and height
 * at 1.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseImageEffect;

public final class JDVideoCut extends JDBaseVideoEffect implements Parcelable {
    public static final Parcelable.Creator<JDVideoCut> CREATOR = new Parcelable.Creator<JDVideoCut>() {
        @Override
        public JDVideoCut createFromParcel(Parcel parcel) {
            // Reads fields in exactly the order writeToParcel writes them, so a field added to one
            // side must be added at the same position on the other.
            return new JDVideoCut(parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(),
                    parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public JDVideoCut[] newArray(int size) {
            return new JDVideoCut[size];
        }
    };

    // 特效在视频片段中的序号
    @SerializedName("order")
    public int order;
    // 特效在多个视频中的序号
    @SerializedName("videoOrder")
    public int videoOrder;
    @SerializedName("left")
    public float left;
    @SerializedName("top")
    public float top;
    @SerializedName("right")
    public float right;
    @SerializedName("bottom")
    public float bottom;
    @SerializedName("width")
    public float width;
    @SerializedName("height")
    public float height;

    public JDVideoCut(int order, int videoOrder, float left, float top, float right, float bottom, float width,
            float height) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }

    // 按位掩码选用默认值
    public JDVideoCut(int order, int videoOrder, float left, float top, float right, float bottom, float width,
            float height, int defaultsMask) {
        // Each set bit replaces one argument with its default, with bits 1 to 0x80 covering order,
        // videoOrder, left, top, right, bottom, width and height in turn; for example, mask 0x14
        // keeps every argument except left, which becomes 0, and right, which becomes 1.
        this.order = (defaultsMask & 1) != 0 ? 0 : order;
        this.videoOrder = (defaultsMask & 2) != 0 ? 0 : videoOrder;
        this.left = (defaultsMask & 4) != 0 ? 0.0F : left;
        this.top = (defaultsMask & 8) != 0 ? 0.0F : top;
        this.right = (defaultsMask & 0x10) != 0 ? 1.0F : right;
        this.bottom = (defaultsMask & 0x20) != 0 ? 1.0F : bottom;
        this.width = (defaultsMask & 0x40) != 0 ? 1.0F : width;
        this.height = (defaultsMask & 0x80) != 0 ? 1.0F : height;
    }

    public JDVideoCut() {
        // 255 sets all eight bits, so every argument passed here is ignored: order, videoOrder,
        // left and top become 0, and right, bottom, width and height become 1.
        this(0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255);
    }

    /**
     * Builds a new engine cut effect on each call, tags it with the given layer identify and
     * copies every field unchanged; this object is not modified.
     */
    @Override
    public MuseImageEffect.ImageEffectVideoCut valueAt(int videoLayerIdentify) {
        MuseImageEffect.ImageEffectVideoCut cut = new MuseImageEffect.ImageEffectVideoCut();
        cut.identify = videoLayerIdentify;
        cut.order = order;
        cut.videoOrder = videoOrder;
        cut.left = left;
        cut.top = top;
        cut.right = right;
        cut.bottom = bottom;
        cut.width = width;
        cut.height = height;
        return cut;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(order);
        parcel.writeInt(videoOrder);
        parcel.writeFloat(left);
        parcel.writeFloat(top);
        parcel.writeFloat(right);
        parcel.writeFloat(bottom);
        parcel.writeFloat(width);
        parcel.writeFloat(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JDVideoCut)) {
            return false;
        }
        JDVideoCut cut = (JDVideoCut) o;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches the floatToIntBits values used in hashCode.
        return order == cut.order
                && videoOrder == cut.videoOrder
                && Float.compare(left, cut.left) == 0
                && Float.compare(top, cut.top) == 0
                && Float.compare(right, cut.right) == 0
                && Float.compare(bottom, cut.bottom) == 0
                && Float.compare(width, cut.width) == 0
                && Float.compare(height, cut.height) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; for example, order 2 and
        // videoOrder 3 give (2*31+3)*31 = 2015 before the first float is added.
        int result = (order * 31 + videoOrder) * 31;
        result = (Float.floatToIntBits(left) + result) * 31;
        result = (Float.floatToIntBits(top) + result) * 31;
        result = (Float.floatToIntBits(right) + result) * 31;
        result = (Float.floatToIntBits(bottom) + result) * 31;
        result = (Float.floatToIntBits(width) + result) * 31;
        return Float.floatToIntBits(height) + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("JDVideoCut(order=").append(order).append(", videoOrder=").append(videoOrder)
                .append(", left=").append(left).append(", top=").append(top).append(", right=").append(right)
                .append(", bottom=").append(bottom).append(", width=").append(width).append(", height=")
                .append(height).append(')').toString();
    }
}
