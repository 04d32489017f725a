/*
 * Rebuilds a RelationProductions from the Parcel layout that its writeToParcel produces, reading
 * each field in the same order. Nullable values are decoded from a leading 0 or 1 flag. The read
 * sequence is the contract with the writer, so reordering either side misreads every later field.
 */
package com.iqiyi.fry.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RelationProductionsCreator implements Parcelable.Creator<RelationProductions> {
    @Override // android.os.Parcelable.Creator
    public RelationProductions createFromParcel(Parcel parcel) {
        ArrayList episodes;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int channelType = parcel.readInt();
        int productionType = parcel.readInt();
        Long collectionId = null;
        // A 0 flag means null and no long follows; any other flag is followed by the value.
        if (parcel.readInt() != 0) {
            collectionId = Long.valueOf(parcel.readLong());
        }
        String coverImage = parcel.readString();
        long position = parcel.readLong();
        int starClipCount = parcel.readInt();
        long starId = parcel.readLong();
        int state = parcel.readInt();
        String title = parcel.readString();
        Long videoId = null;
        if (parcel.readInt() != 0) {
            videoId = Long.valueOf(parcel.readLong());
        }
        boolean selected = parcel.readInt() != 0;
        // When present, this field takes two ints: the flag, then the boolean as 1 or 0.
        Boolean longClicked = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
        int pingbackPosition = parcel.readInt();
        String pinyinName = parcel.readString();
        if (parcel.readInt() == 0) {
            episodes = null;
        } else {
            int i = 0;
            // The list arrives as a count followed by that many EpisodeItemVO bodies. A count of 0
            // gives an empty list, which is distinct from the null list produced by a 0 flag.
            int size = parcel.readInt();
            episodes = new ArrayList(size);
            while (i != size) {
                episodes.add(EpisodeItemVO.CREATOR.createFromParcel(parcel));
                i++;
            }
        }
        // The last five fields are read inside the argument list. This relies on Java's
        // left-to-right argument evaluation to keep isFullSelected, starName, subjectType, tag and
        // publishDate in write order.
        return new RelationProductions(channelType, productionType, collectionId, coverImage, position, starClipCount, starId, state, title, videoId, selected, longClicked, pingbackPosition, pinyinName, episodes, parcel.readInt() != 0, parcel.readString(), (SubjectType) (parcel.readInt() == 0 ? null : SubjectType.CREATOR.createFromParcel(parcel)), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public RelationProductions[] newArray(int i) {
        return new RelationProductions[i];
    }
}
