/*
 * Rebuilds an IntellectItem from a Parcel by reading hasMore, index, total, the list size and then
 * that many StickerDTOs, in the order IntellectItem.writeToParcel writes them.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * IntellectItem 的 Parcelable 构造器
 */
public final class IntellectItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        boolean z = parcel.readInt() != 0;
        long readLong = parcel.readLong();
        int readInt = parcel.readInt();
        int readInt2 = parcel.readInt();
        // A size of 0 yields an empty list, and a negative size makes the ArrayList constructor
        // throw.
        ArrayList arrayList = new ArrayList(readInt2);
        int i = 0;
        while (i != readInt2) {
            i++;
            arrayList.add(StickerDTO.CREATOR.createFromParcel(parcel));
        }
        return new IntellectItem(z, readLong, readInt, arrayList);
    }

    @Override
    public Object[] newArray(int i) {
        return new IntellectItem[i];
    }
}
