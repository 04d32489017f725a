/*
 * Stores a flip effect for a video clip as an order, a video order and a flag for vertical
 * flipping, and converts it to the engine's flip effect through valueAt. The parcel form is three
 * ints: the flag is written as 1 or 0 and read back as true for any non-zero value.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseImageEffect;

public final class JDVideoMirror extends JDBaseVideoEffect implements Parcelable {
    public static final Parcelable.Creator<JDVideoMirror> CREATOR = new Parcelable.Creator<JDVideoMirror>() {
        @Override
        public JDVideoMirror createFromParcel(Parcel parcel) {
            return new JDVideoMirror(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public JDVideoMirror[] newArray(int size) {
            return new JDVideoMirror[size];
        }
    };

    // 特效在视频片段中的序号
    @SerializedName("order")
    public int order;
    // 特效在多个视频中的序号
    @SerializedName("videoOrder")
    public int videoOrder;
    // 是否垂直翻转
    @SerializedName("isVertical")
    public boolean vertical;

    public JDVideoMirror(int order, int videoOrder, boolean vertical) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.vertical = vertical;
    }

    // 按位掩码选用默认值
    public JDVideoMirror(int order, int videoOrder, boolean vertical, int defaultsMask) {
        // Bit 1 resets order to 1, bit 2 resets videoOrder to 0 and bit 4 clears vertical; the
        // no-argument constructor passes 7, which sets all three bits.
        this.order = (defaultsMask & 1) != 0 ? 1 : order;
        this.videoOrder = (defaultsMask & 2) != 0 ? 0 : videoOrder;
        this.vertical = (defaultsMask & 4) != 0 ? false : vertical;
    }

    public JDVideoMirror() {
        this(0, 0, false, 7);
    }

    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int videoLayerIdentify) {
        MuseImageEffect.ImageEffectFlip flip = new MuseImageEffect.ImageEffectFlip();
        flip.identify = videoLayerIdentify;
        flip.order = order;
        flip.videoOrder = videoOrder;
        // flipType is 1 when vertical is set and 0 otherwise; no other value is produced.
        flip.flipType = vertical ? 1 : 0;
        return flip;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(order);
        parcel.writeInt(videoOrder);
        parcel.writeInt(vertical ? 1 : 0);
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
        if (!(o instanceof JDVideoMirror)) {
            return false;
        }
        JDVideoMirror mirror = (JDVideoMirror) o;
        return order == mirror.order && videoOrder == mirror.videoOrder && vertical == mirror.vertical;
    }

    @Override
    public int hashCode() {
        // Example: order 1, videoOrder 0 and vertical true give (1*31+0)*31 = 961, plus 1, which
        // is 962.
        int result = (order * 31 + videoOrder) * 31;
        return result + (vertical ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("JDVideoMirror(order=").append(order).append(", videoOrder=").append(videoOrder)
                .append(", isVertical=").append(vertical).append(')').toString();
    }
}
