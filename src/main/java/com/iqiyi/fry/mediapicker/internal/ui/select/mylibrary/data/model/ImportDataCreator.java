/*
 * Rebuilds an ImportData from a parcel in the layout ImportData.writeToParcel uses: an item count,
 * that many items, an id count, then that many longs.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class ImportDataCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new ImportData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int readInt = parcel.readInt();
        ArrayList<Item> items = new ArrayList<>(readInt);
        int i = 0;
        int itemIndex = 0;
        // The loop depends on readParcelInto returning the index after the item it just added; a
        // count of 0 skips the loop and leaves an empty list.
        while (itemIndex != readInt) {
            itemIndex = Helpers.readParcelInto(Item.CREATOR, parcel, items, itemIndex, 1);
        }
        int idCount = parcel.readInt();
        ArrayList<Long> ids = new ArrayList<>(idCount);
        // i is still 0 from its declaration and is used here only to count the ids read.
        while (i != idCount) {
            ids.add(Long.valueOf(parcel.readLong()));
            i++;
        }
        return new ImportData(items, ids);
    }
}
