/*
 * Reads an element count, then that many EpisodeVO entries, and returns them wrapped in a new
 * PlotOneKeyReqData.
 */
package com.iqiyi.fry.mediapicker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class PlotOneKeyReqDataCreator implements Parcelable.Creator<PlotOneKeyReqData> {
    @Override
    public PlotOneKeyReqData createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int readInt = parcel.readInt();
        // A count of 0 gives an empty list, while a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i != readInt; i = Helpers.readParcelInto(EpisodeVO.CREATOR, parcel, arrayList, i, 1)) {
        }
        return new PlotOneKeyReqData(arrayList);
    }

    @Override
    public PlotOneKeyReqData[] newArray(int size) {
        return new PlotOneKeyReqData[size];
    }
}
