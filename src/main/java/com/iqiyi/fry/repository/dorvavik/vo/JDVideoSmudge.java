/*
 * Groups smudge items for one video clip under an order and a video order, and converts the whole
 * group into the engine's smudge effect by converting each item in list order. Parcelling is split
 * across two classes: writeToParcel writes the two ints, the item count and then each item inline,
 * and JDVideoSmudgeCreator reads that same sequence back. valueAt, writeToParcel, equals and
 * hashCode all dereference items, so items must be non-null. When bit 4 of the defaults mask is
 * set, the mask constructor supplies an empty list.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 视频涂抹特效
public final class JDVideoSmudge extends JDBaseVideoEffect implements Parcelable {
    public static final Parcelable.Creator<JDVideoSmudge> CREATOR = new JDVideoSmudgeCreator();

    // 特效在视频片段中的序号
    @SerializedName("order")
    public int order;
    // 特效在多个视频中的序号
    @SerializedName("videoOrder")
    public int videoOrder;
    // 涂抹特效项目实例列表
    @SerializedName("items")
    public List<JDVideoSmudgeItem> items;

    public JDVideoSmudge(int order, int videoOrder, List<JDVideoSmudgeItem> items) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.items = items;
    }

    // 按位掩码选用默认值
    public JDVideoSmudge(int order, int videoOrder, List<JDVideoSmudgeItem> items, int defaultsMask) {
        // The defaults are order 1, videoOrder 0 and an immutable empty list. The no-argument
        // constructor passes null items with mask 7, so it always ends up with that empty list.
        this((defaultsMask & 1) != 0 ? 1 : order, (defaultsMask & 2) != 0 ? 0 : videoOrder,
                (defaultsMask & 4) != 0 ? Collections.<JDVideoSmudgeItem>emptyList() : items);
    }

    public JDVideoSmudge() {
        this(0, 0, null, 7);
    }

    @Override
    public MuseImageEffect.ImageEffectSmudge valueAt(int videoLayerIdentify) {
        MuseImageEffect.ImageEffectSmudge smudge = new MuseImageEffect.ImageEffectSmudge();
        smudge.identify = videoLayerIdentify;
        smudge.order = order;
        smudge.videoOrder = videoOrder;
        // Each item is converted with identify -1, which the item ignores, and cast to the engine
        // item type; the converted items are then appended to the list the new smudge already
        // holds.
        List<MuseImageEffect.ImageEffectSmudge.Item> converted = new ArrayList<>(items.size());
        for (JDVideoSmudgeItem item : items) {
            converted.add((MuseImageEffect.ImageEffectSmudge.Item) item.valueAt(-1));
        }
        smudge.items.addAll(converted);
        return smudge;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(order);
        parcel.writeInt(videoOrder);
        // The count is written before the items because the items carry no terminator;
        // JDVideoSmudgeCreator uses it to know how many items to read.
        parcel.writeInt(items.size());
        for (JDVideoSmudgeItem item : items) {
            item.writeToParcel(parcel, flags);
        }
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
        if (!(o instanceof JDVideoSmudge)) {
            return false;
        }
        JDVideoSmudge smudge = (JDVideoSmudge) o;
        return order == smudge.order && videoOrder == smudge.videoOrder && items.equals(smudge.items);
    }

    @Override
    public int hashCode() {
        int result = (order * 31 + videoOrder) * 31;
        return items.hashCode() + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("JDVideoSmudge(order=").append(order).append(", videoOrder=").append(videoOrder)
                .append(", items=").append(items).append(')').toString();
    }
}
