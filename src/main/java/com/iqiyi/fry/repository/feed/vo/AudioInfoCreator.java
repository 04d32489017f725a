/*
 * Rebuilds an AudioInfo from a Parcel by reading values in the order AudioInfo.writeToParcel wrote
 * them, turning each 0 presence flag back into null and each nonzero flag into a nested read.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AudioInfoCreator implements Parcelable.Creator<AudioInfo> {
    @Override
    public AudioInfo createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        final long addTime = parcel.readLong();
        final int hasList = parcel.readInt();
        ArrayList<AudioTagInfo> list;
        // A 0 flag yields a null list, while a flag followed by size 0 yields an empty list, so
        // the two cases survive the round trip separately. A negative size makes the ArrayList
        // constructor throw IllegalArgumentException.
        if (hasList == 0) {
            list = null;
        }
        else {
            final int size = parcel.readInt();
            final ArrayList<AudioTagInfo> items = new ArrayList<>(size);
            int i = 0;
            // Reads exactly size entries, and each AudioTagInfo.CREATOR call consumes that tag's
            // own fields.
            while (i != size) {
                items.add(AudioTagInfo.CREATOR.createFromParcel(parcel));
                ++i;
            }
            list = items;
        }
        final String audioUrl = parcel.readString();
        final int auditStatus = parcel.readInt();
        final boolean collected = parcel.readInt() != 0;
        final String coverFileId = parcel.readString();
        final String coverUrl = parcel.readString();
        final long duration = parcel.readLong();
        final String fileId = parcel.readString();
        final String id = parcel.readString();
        final String md5 = parcel.readString();
        final String name = parcel.readString();
        final String nickname = parcel.readString();
        Object opsInfo;
        if (parcel.readInt() != 0) {
            opsInfo = OpsInfo.CREATOR.createFromParcel(parcel);
        }
        else {
            opsInfo = null;
        }
        // The last seven values are read inside the argument list. Java evaluates arguments left
        // to right, so they arrive as original, position, singer, source, state, uid, usedCount,
        // matching the write order.
        return new AudioInfo(addTime, list, audioUrl, auditStatus, collected, coverFileId, coverUrl, duration, fileId, id, md5, name, nickname, (OpsInfo)opsInfo, parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt());
    }
    
    /**
     * Returns an array whose slots all start as null.
     */
    @Override
    public AudioInfo[] newArray(final int size) {
        return new AudioInfo[size];
    }
}
