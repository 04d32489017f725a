/*
 * SubstituteSecondTabCreator rebuilds a SubstituteSecondTab by reading the exact sequence its
 * writeToParcel writes: two strings, two ints, and then two flagged lists. A list whose flag is 0
 * comes back as null, and a list whose flag is non-zero is read as a count followed by that many
 * elements.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteSecondTabCreator implements Parcelable.Creator<SubstituteSecondTab> {
    @Override // android.os.Parcelable.Creator
    public SubstituteSecondTab createFromParcel(Parcel parcel) {
        ArrayList seriesList;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String entityId = parcel.readString();
        String entityName = parcel.readString();
        int entityType = parcel.readInt();
        int channelType = parcel.readInt();
        ArrayList starIdList = null;
        // A flag of 0 yields a null list. A flag of 1 with a count of 0 yields an empty ArrayList
        // instead.
        if (parcel.readInt() == 0) {
            seriesList = null;
        } else {
            int seriesCount = parcel.readInt();
            seriesList = new ArrayList(seriesCount);
            for (int i = 0; i != seriesCount; i++) {
                // Each series is read in place through TVSeriesEntity.CREATOR, so the loop depends
                // on that class's parcel layout being followed exactly.
                seriesList.add(TVSeriesEntity.CREATOR.createFromParcel(parcel));
            }
        }
        if (parcel.readInt() != 0) {
            int starIdCount = parcel.readInt();
            starIdList = new ArrayList(starIdCount);
            for (int i2 = 0; i2 != starIdCount; i2++) {
                starIdList.add(Long.valueOf(parcel.readLong()));
            }
        }
        // The constructor sets selectedIndex to "-1", so any selection made before parceling is
        // not restored.
        return new SubstituteSecondTab(entityId, entityName, entityType, channelType, seriesList, starIdList);
    }

    @Override // android.os.Parcelable.Creator
    public SubstituteSecondTab[] newArray(int size) {
        return new SubstituteSecondTab[size];
    }
}
