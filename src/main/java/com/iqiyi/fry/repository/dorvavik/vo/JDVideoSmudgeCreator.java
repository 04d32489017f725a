/*
 * Rebuilds a JDVideoSmudge from a parcel by reading order, videoOrder, an item count and then that
 * many items, mirroring the layout of JDVideoSmudge.writeToParcel.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class JDVideoSmudgeCreator implements Parcelable.Creator<JDVideoSmudge> {
    @Override
    public JDVideoSmudge createFromParcel(Parcel parcel) {
        int order = parcel.readInt();
        int videoOrder = parcel.readInt();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException; a count
        // of 0 yields an empty, mutable list.
        int size = parcel.readInt();
        ArrayList<JDVideoSmudgeItem> items = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
            items.add(JDVideoSmudgeItem.CREATOR.createFromParcel(parcel));
        }
        return new JDVideoSmudge(order, videoOrder, items);
    }

    @Override
    public JDVideoSmudge[] newArray(int size) {
        return new JDVideoSmudge[size];
    }
}
