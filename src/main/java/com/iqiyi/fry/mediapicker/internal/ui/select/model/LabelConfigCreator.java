/*
 * Rebuilds a LabelConfig from a Parcel by reading the id, a child count and then that many
 * LabelChilden, matching LabelConfig.writeToParcel.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LabelConfigCreator implements Parcelable.Creator {
    @Override
    public LabelConfig createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String id = parcel.readString();
        int len = parcel.readInt();
        ArrayList<LabelChilden> children = new ArrayList<>(len);

        // Loops exactly len times; a count of 0 gives an empty list.
        for (int i = 0; i != len; ++i) {
            children.add(LabelChilden.CREATOR.createFromParcel(parcel));
        }

        return new LabelConfig(id, children);
    }

    @Override
    public LabelConfig[] newArray(int size) {
        return new LabelConfig[size];
    }
}
