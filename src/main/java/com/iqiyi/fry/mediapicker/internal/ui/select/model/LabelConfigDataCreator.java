/*
 * Rebuilds a LabelConfigData from a Parcel in the order LabelConfigData.writeToParcel writes it:
 * URL, original id, id, count, then each LabelConfig.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LabelConfigDataCreator implements Parcelable.Creator {
    @Override
    public LabelConfigData createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String clipUrl = parcel.readString(); long originalQipuId = parcel.readLong(); long qipuId = parcel.readLong(); int len = parcel.readInt();
        // Presized to the count read above; the loop then adds exactly that many configs, each
        // consuming its own id, count and children from the parcel.
        ArrayList<LabelConfig> labellist = new ArrayList<>(len);

        for (int i = 0; i != len; ++i) {
            labellist.add(LabelConfig.CREATOR.createFromParcel(parcel));
        }

        return new LabelConfigData(clipUrl, originalQipuId, qipuId, labellist);
    }

    @Override
    public LabelConfigData[] newArray(int size) {
        return new LabelConfigData[size];
    }
}
