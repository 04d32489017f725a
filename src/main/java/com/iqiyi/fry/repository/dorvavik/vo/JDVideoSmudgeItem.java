/*
 * Holds one smudge region: a start time, an end time and a JDVisualRect. It implements
 * IndexedSource, and JDVideoSmudge calls its valueAt to convert it. The parcel form is the two
 * ints followed by the rect's own parcel data. That data is written inline by rect.writeToParcel
 * and read back by JDVisualRect.CREATOR, so both sides must stay in step with JDVisualRect's
 * layout.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseImageEffect;

import app.content.model.IndexedSource;

import java.util.Objects;

// 涂抹特效中的一项
public final class JDVideoSmudgeItem implements Parcelable, IndexedSource {
    public static final Parcelable.Creator<JDVideoSmudgeItem> CREATOR = new Parcelable.Creator<JDVideoSmudgeItem>() {
        @Override
        public JDVideoSmudgeItem createFromParcel(Parcel parcel) {
            return new JDVideoSmudgeItem(parcel.readInt(), parcel.readInt(),
                    JDVisualRect.CREATOR.createFromParcel(parcel));
        }

        @Override
        public JDVideoSmudgeItem[] newArray(int size) {
            return new JDVideoSmudgeItem[size];
        }
    };

    // 开始时间
    @SerializedName("startTime")
    public int startTime;
    // 结束时间
    @SerializedName("endTime")
    public int endTime;
    // 位置与尺寸
    @SerializedName("rect")
    public JDVisualRect rect;

    public JDVideoSmudgeItem(int startTime, int endTime, JDVisualRect rect) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.rect = rect;
    }

    // 按位掩码选用默认值
    public JDVideoSmudgeItem(int startTime, int endTime, JDVisualRect rect, int defaultsMask) {
        // Bits 1 and 2 reset the two times to 0. Bit 4 builds a new JDVisualRect with mask 15 on
        // each call instead of sharing one instance. The no-argument constructor passes 7, which
        // sets all three bits.
        this((defaultsMask & 1) != 0 ? 0 : startTime, (defaultsMask & 2) != 0 ? 0 : endTime,
                (defaultsMask & 4) != 0 ? new JDVisualRect(0.0F, 0.0F, 0.0F, 0.0F, 15) : rect);
    }

    public JDVideoSmudgeItem() {
        this(0, 0, null, 7);
    }

    // 不使用 identify 参数
    @Override
    public Object valueAt(int videoLayerIdentify) {
        MuseImageEffect.ImageEffectSmudge.Item item = new MuseImageEffect.ImageEffectSmudge.Item();
        item.startTime = startTime;
        item.endTime = endTime;
        // The engine item holds a list of rects; this adds exactly one, converted from the stored
        // rect, so rect must be non-null here.
        item.rects.add(rect.toRectF());
        return item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(startTime);
        parcel.writeInt(endTime);
        rect.writeToParcel(parcel, flags);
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
        if (!(o instanceof JDVideoSmudgeItem)) {
            return false;
        }
        JDVideoSmudgeItem item = (JDVideoSmudgeItem) o;
        // rect is compared with Objects.equals, so JDVisualRect's own equals decides whether two
        // rectangles match.
        return startTime == item.startTime && endTime == item.endTime && Objects.equals(rect, item.rect);
    }

    @Override
    public int hashCode() {
        // Example: startTime 100 and endTime 200 give (100*31+200)*31 = 102300, and the rect's
        // hash is added to that.
        int result = (startTime * 31 + endTime) * 31;
        return rect.hashCode() + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("JDVideoSmudgeItem(startTime=").append(startTime).append(", endTime=")
                .append(endTime).append(", rect=").append(rect).append(')').toString();
    }
}
