/*
 * Rebuilds a BusinessTabData from a Parcel by reading its fields in exactly the order
 * writeToParcel wrote them. A 0 presence int is treated as null for both the subject and the works
 * list.
 */
package com.iqiyi.fry.mediapicker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class BusinessTabDataCreator implements Parcelable.Creator<BusinessTabData> {
    @Override
    public BusinessTabData createFromParcel(Parcel parcel) {
        ArrayList arrayList;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        boolean displayable = parcel.readInt() != 0;
        String readString = parcel.readString();
        int readInt = parcel.readInt();
        SubjectVO subjectVO = parcel.readInt() == 0 ? null : SubjectVO.CREATOR.createFromParcel(parcel);
        // A present works list is followed by its count. The loop sets i to the value
        // Helpers.readParcelInto returns until i equals count, so a count of 0 yields an empty,
        // non-null list.
        if (parcel.readInt() == 0) {
            arrayList = null;
        } else {
            int count = parcel.readInt();
            ArrayList works = new ArrayList(count);
            for (int i = 0; i != count; i = Helpers.readParcelInto(EpisodeVO.CREATOR, parcel, works, i, 1)) {
            }
            arrayList = works;
        }
        return new BusinessTabData(displayable, readString, readInt, subjectVO, arrayList);
    }

    @Override
    public BusinessTabData[] newArray(int size) {
        return new BusinessTabData[size];
    }
}
