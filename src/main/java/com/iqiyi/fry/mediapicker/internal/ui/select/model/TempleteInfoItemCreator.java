/*
 * Rebuilds a TempleteInfoItem from a parcel by reading each value in exactly the order
 * TempleteInfoItem.writeToParcel writes it, then passing them all to the full constructor.
 * Optional objects come back through a 0/1 marker and lists through a size followed by that many
 * records. The download state comes back through its constant name.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.search.material.DownloadState;

import kotlin.jvm.internal.Intrinsics;

public final class TempleteInfoItemCreator implements Parcelable.Creator<TempleteInfoItem> {
    public final TempleteInfoItem createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int albumTemplateVersion = parcel.readInt();
        int albumUserMaxUploadAmount = parcel.readInt();
        int albumUserMinUploadAmount = parcel.readInt();
        String alignMode = parcel.readString();
        String androidHighVersion = parcel.readString();
        String androidLowVersion = parcel.readString();
        int canvasHeight = parcel.readInt();
        int canvasWidth = parcel.readInt();
        int category = parcel.readInt();
        int coverHeight = parcel.readInt();
        String coverUrl = parcel.readString();
        int coverWidth = parcel.readInt();
        Custom custom;
        // 0 means custom was null. Any other value means Custom's parcel data follows and is read
        // next.
        if (parcel.readInt() == 0) {
            custom = null;
        } else {
            custom = Custom.CREATOR.createFromParcel(parcel);
        }

        int kvCount = parcel.readInt();
        // The list is presized to the count and filled by counting the count down to zero. A count
        // of 0 yields an empty list, and a negative count makes the ArrayList constructor throw.
        ArrayList<CustomKv> customKvList = new ArrayList<>(kvCount);
        while(kvCount != 0) {
            customKvList.add(CustomKv.CREATOR.createFromParcel(parcel));
            --kvCount;
        }

        String description = parcel.readString();
        long duration = parcel.readLong();
        long id = parcel.readLong();
        String iosHighVersion = parcel.readString();
        String iosLowVersion = parcel.readString();
        int materialVersion = parcel.readInt();
        int sampleHeight = parcel.readInt();
        long sampleTvid = parcel.readLong();
        String sampleUrl = parcel.readString();
        int sampleWidth = parcel.readInt();
        // segmentCount is its own int and is read before the list size, mirroring the write order.
        int segmentCount = parcel.readInt();
        int segmentListSize = parcel.readInt();
        ArrayList<SegmentInfo> segmentList = new ArrayList<>(segmentListSize);
        while(segmentListSize != 0) {
            segmentList.add(SegmentInfo.CREATOR.createFromParcel(parcel));
            --segmentListSize;
        }

        String templateUrl = parcel.readString();
        String title = parcel.readString();
        int type = parcel.readInt();
        int version = parcel.readInt();
        DownloadState downloadStatus;
        if (parcel.readInt() == 0) {
            downloadStatus = null;
        } else {
            // The stored name must match a DownloadState constant, or valueOf throws.
            downloadStatus = DownloadState.valueOf(parcel.readString());
        }

        // downloadProgress is read inside the call as the last argument; all earlier values are
        // already in locals, so it is still the final read. A null read for any checked string,
        // such as title or coverUrl, makes the constructor throw.
        return new TempleteInfoItem(albumTemplateVersion, albumUserMaxUploadAmount, albumUserMinUploadAmount, alignMode, androidHighVersion, androidLowVersion, canvasHeight, canvasWidth, category, coverHeight, coverUrl, coverWidth, custom, customKvList, description, duration, id, iosHighVersion, iosLowVersion, materialVersion, sampleHeight, sampleTvid, sampleUrl, sampleWidth, segmentCount, segmentList, templateUrl, title, type, version, downloadStatus, parcel.readInt());
    }

    public TempleteInfoItem[] newArray(int size) {
        return new TempleteInfoItem[size];
    }
}
