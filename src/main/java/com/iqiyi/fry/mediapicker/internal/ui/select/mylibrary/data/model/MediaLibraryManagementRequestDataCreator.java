/*
 * Rebuilds a MediaLibraryManagementRequestData in the order writeToParcel uses. That order is: a
 * library presence flag and the library, the single-library flag, a media presence flag with a
 * count and the items, the result flag, the hash tag, the activity id and the pip flag.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryManagementRequestDataCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new MediaLibraryManagementRequestData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int hasLibrary = parcel.readInt();
        ArrayList<Item> medias = null;
        LibraryDescVO selectedLibrary = hasLibrary == 0 ? null : LibraryDescVO.CREATOR.createFromParcel(parcel);
        boolean showSingleLibrary = parcel.readInt() != 0;
        // A zero flag leaves medias null rather than empty, so a null list comes back as null; a
        // nonzero flag is followed by the item count.
        if (parcel.readInt() != 0) {
            int size = parcel.readInt();
            medias = new ArrayList<>(size);
            int i = 0;
            while (i != size) {
                // The loop depends on readParcelInto returning the next index; it stops when that
                // index reaches size.
                i = Helpers.readParcelInto(Item.CREATOR, parcel, medias, i, 1);
            }
        }
        boolean requestForResult = parcel.readInt() != 0;
        String hashTag = parcel.readString();
        long solicitActivityId = parcel.readLong();
        boolean selectPipClip = parcel.readInt() != 0;
        // This goes through the full constructor, so a null hash tag read from the parcel fails
        // the non-null check instead of being replaced by "".
        return new MediaLibraryManagementRequestData(selectedLibrary, showSingleLibrary, medias, requestForResult, hashTag, solicitActivityId, selectPipClip);
    }
}
