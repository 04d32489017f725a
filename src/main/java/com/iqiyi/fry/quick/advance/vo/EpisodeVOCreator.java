/*
 * Rebuilds an EpisodeVO from a parcel by reading fields in exactly the order
 * EpisodeVO.writeToParcel writes them. Plain ints and strings are read directly, each nullable
 * value sits behind a 0/1 flag, and each list comes as a flag, a size and that many elements.
 * Nested sub-subjects are read back through EpisodeVO.CREATOR, which is this class, so the method
 * recurses once per nested EpisodeVO.
 */
package com.iqiyi.fry.quick.advance.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.vo.SubjectType;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeVOCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int channelType = parcel.readInt();
        // A 0 flag yields null without reading further; any other flag value is followed by the
        // long.
        Long collectionId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
        String coverImage = parcel.readString();
        int productionType = parcel.readInt();
        Integer starClipCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
        Long starId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
        int state = parcel.readInt();
        String title = parcel.readString();
        Long videoId = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
        int episodeListFlag = parcel.readInt();
        int subjectIndex = 0;
        ArrayList episodeList;
        if (episodeListFlag == 0) {
            episodeList = null;
        } else {
            // The element count comes right after a non-zero flag. The loop ends only when the
            // index returned by readParcelInto equals size.
            int size = parcel.readInt();
            episodeList = new ArrayList(size);
            for (int episodeIndex = 0; episodeIndex != size; episodeIndex = Helpers.readParcelInto(EpisodeItemVO.CREATOR, parcel, episodeList, episodeIndex, 1)) {

            }
        }
        // Reads the flag, then the item's inline fields, calling the creator directly rather than
        // looking up a class name, which matches how writeToParcel wrote them.
        EpisodeItemVO selectedEpisodeItem = (EpisodeItemVO) (parcel.readInt() == 0 ? null : (EpisodeItemVO) EpisodeItemVO.CREATOR.createFromParcel(parcel));
        SubjectType subjectType = (SubjectType) (parcel.readInt() == 0 ? null : (SubjectType) SubjectType.CREATOR.createFromParcel(parcel));
        ArrayList subjectList;
        if (parcel.readInt() == 0) {
            subjectList = null;
        } else {
            int size = parcel.readInt();
            subjectList = new ArrayList(size);
            // Follows the same pattern as the episode loop. A size of 0 skips the loop and leaves
            // an empty, non-null list, while flag 0 leaves null.
            while (subjectIndex != size) {
                subjectIndex = Helpers.readParcelInto(EpisodeVO.CREATOR, parcel, subjectList, subjectIndex, 1);
            }
        }
        String publishDate = parcel.readString();
        // Goes through the 14-argument constructor, so a null title read back fails its non-null
        // check.
        return new EpisodeVO(channelType, collectionId, coverImage, productionType, starClipCount, starId, state, title, videoId, episodeList, selectedEpisodeItem, subjectType, subjectList, publishDate);
    }

    @Override
    public Object[] newArray(int size) {
        return new EpisodeVO[size];
    }
}
