/*
 * Describes a production (title, cover, ids, channel and production types, state, publish date)
 * together with its episode list, selected episode and nested sub-subjects. Gson fills it from
 * JSON, and Android passes it between components as a Parcelable. Static helpers convert it to and
 * from RelationProductions, and on the way out they replace nulls with zeros, empty strings or
 * empty lists. The is... predicates classify it by productionType, channelType, collectionId and
 * subjectType. writeToParcel must keep the exact field order that EpisodeVOCreator reads, and
 * subjectList holds further EpisodeVO objects, which are written recursively.
 */
package com.iqiyi.fry.quick.advance.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.quick.vo.SubjectType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeVO implements Parcelable {
    public static final Parcelable.Creator<EpisodeVO> CREATOR = new EpisodeVOCreator();
    public static final EpisodeVO EMPTY = null;
    /**
     * channelType, collectionId, episodeList, selectedEpisodeItem, subjectType, subjectList and
     * publishDate are mutable, and all of them feed equals and hashCode. Changing one while the
     * object sits in a hashed collection changes its hash.
     */
    @SerializedName("channel_type")
    public int channelType;
    @SerializedName("collection_id")
    public Long collectionId;
    @SerializedName("cover_image")
    public final String coverImage;
    @SerializedName("production_type")
    public final int productionType;
    @SerializedName("star_clip_count")
    public final Integer starClipCount;
    @SerializedName("star_id")
    public final Long starId;
    @SerializedName("state")
    public final int state;
    @SerializedName("title")
    public final String title;
    @SerializedName("video_id")
    public final Long videoId;
    @SerializedName("episode_list")
    public List<EpisodeItemVO> episodeList;
    @SerializedName("selectedEpisodeItem")
    public EpisodeItemVO selectedEpisodeItem;
    @SerializedName("subjectType")
    public SubjectType subjectType;
    @SerializedName("subjectList")
    public List<EpisodeVO> subjectList;
    @SerializedName("publish_date")
    public String publishDate;


    /**
     * The values passed on never include null for cover image, star clip count, star id or episode
     * list. A null coverImage becomes an empty string, null counts and ids become 0, and a null
     * episodeList becomes an empty list. title, videoId, collectionId and subjectType pass through
     * unchanged, including null.
     */
    public static final RelationProductions toRelationProductions(EpisodeVO item) {
        Intrinsics.checkNotNullParameter(item, "item");
        SubjectType subjectType = item.subjectType;
        int channelType = item.channelType;
        Long collectionId = item.collectionId;
        String coverImage = item.coverImage;
        if (coverImage == null) {
            coverImage = "";
        }
        Integer starClipCount = item.starClipCount;
        int clipCount = starClipCount == null ? 0 : starClipCount.intValue();
        Long starId = item.starId;
        long starIdValue = starId == null ? 0L : starId.longValue();
        int state = item.state;
        String title = item.title;
        Long videoId = item.videoId;
        int productionType = item.productionType;
        List<EpisodeItemVO> epiList = item.episodeList;
        if (epiList == null) {
            epiList = EmptyList.INSTANCE;
        }
        String currentDate = item.publishDate;
        // The 0L, false, null and 0 arguments and the final constant are the same for every call.
        // subjectList and selectedEpisodeItem are not carried over.
        return new RelationProductions(channelType, productionType, collectionId, coverImage, 0L, clipCount, starIdValue, state, title, videoId, false, null, 0, null, epiList, false, null, subjectType, null, currentDate, 375808);
    }

    /**
     * Maps each entry of subjectList one level deep through toRelationProductions; the entries'
     * own subjectLists are not read. A null subjectList yields an empty list, never null.
     */
    public static final List<RelationProductions> toRelationProductionList(EpisodeVO item) {
        List destination;
        Intrinsics.checkNotNullParameter(item, "item");
        Iterable<EpisodeVO> sublist = item.subjectList;
        if (sublist == null) {
            destination = null;
        } else {
           // Capacity is the list size when subjectList is a Collection, otherwise 10.
           destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sublist, 10));
            for (EpisodeVO episode : (Iterable<EpisodeVO>) sublist) {
                destination.add(toRelationProductions(episode));
            }
        }
        if (destination == null) {
            destination = EmptyList.INSTANCE;
        }
        return destination;
    }

    public final boolean isSpecialChannel() {
        return this.productionType == 1 && this.channelType == 2;
    }

    public final boolean isCollectionChannel() {
        // collectionId must also be non-null: productionType 1 and channelType 6 with a null
        // collectionId gives false.
        return this.productionType == 1 && this.channelType == 6 && this.collectionId != null;
    }

    /**
     * Returns true only when subjectType is set and its subject id is anything but 1; a null
     * subjectType or subject id 1 counts as the default.
     */
    public final boolean isNonDefaultSubject() {
        boolean isDefault = true;
        if (this.subjectType != null && (this.subjectType == null || this.subjectType.getSubjectId() != 1)) {
            isDefault = false;
        }
        return !isDefault;
    }

    /**
     * starClipCount and starId are boxed with valueOf, so they are never null here.
     * RelationProductions' episodeSelected fills the episodeList slot, and selectedEpisodeItem is
     * passed as null. Mask bit 4096 sets subjectList to null; bit 2048 is clear, so subjectType is
     * copied as is.
     */
    public static final EpisodeVO fromRelationProductions(RelationProductions item) {
        Intrinsics.checkNotNullParameter(item, "item");
        SubjectType subjectType = item.subjectType;
        int channelType = item.channelType;
        Long collectionId = item.collectionId;
        String coverImage = item.coverImage;
        int starClipCount = item.starClipCount;
        long starId = item.starId;
        int state =  item.state;
        String title = item.title;
        Long videoId = item.videoId;
        String curDate = item.publishDate;
        return new EpisodeVO(channelType, collectionId, coverImage, item.productionType, Integer.valueOf(starClipCount), Long.valueOf(starId), state, title, videoId, item.episodeSelected, null, subjectType, null, curDate, 4096);
    }

    /**
     * Short-circuits in order: productionType 1 with channelType 2 returns true without looking at
     * collectionId or subjectType.
     */
    public final boolean isSpecialEpisode() {
        return isSpecialChannel() || isCollectionChannel() || isNonDefaultSubject();
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public EpisodeVO(int channelType, Long collectionId, String coverImage, int productionType, Integer starClipCount, Long starId, int state, String title, Long videoId, List<EpisodeItemVO> episodeList, EpisodeItemVO selectedEpisodeItem, SubjectType subjectType, List<EpisodeVO> subjectList, String publishDate, int mask) {
        // Defaults are channelType 1, productionType 0, state 0, an empty title, a default
        // SubjectType(), and null for the rest. Bit 2048 replaces subjectType
        // even when one is passed.
        this((mask & 1) != 0 ? 1 : channelType, (mask & 2) != 0 ? null : collectionId, (mask & 4) != 0 ? null : coverImage, (mask & 8) != 0 ? 0 : productionType, (mask & 16) != 0 ? null : starClipCount, (mask & 32) != 0 ? null : starId, (mask & 64) == 0 ? state : 0, (mask & 128) != 0 ? "" : title, (mask & 256) != 0 ? null : videoId, (mask & 512) != 0 ? null : episodeList, (mask & 1024) != 0 ? null : selectedEpisodeItem, (mask & 2048) != 0 ? new SubjectType() : subjectType, (mask & 4096) != 0 ? null : subjectList, (mask & 8192) == 0 ? publishDate : null);
    }

    public EpisodeVO() {
        // 16383 is 2^14 - 1, which sets all fourteen mask bits, so every passed argument is
        // discarded and each field gets its default.
        this(0, null, null, 0, null, null, 0, null, null, null, null, null, null, null, 16383);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeVO)) {
            return false;
        }
        EpisodeVO other = (EpisodeVO) obj;
        if (this.channelType != other.channelType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.collectionId, other.collectionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverImage, other.coverImage)) {
            return false;
        }
        if (this.productionType != other.productionType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starClipCount, other.starClipCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starId, other.starId)) {
            return false;
        }
        if (this.state != other.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoId, other.videoId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodeList, other.episodeList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedEpisodeItem, other.selectedEpisodeItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectType, other.subjectType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subjectList, other.subjectList)) {
            return false;
        }
        return Intrinsics.areEqual(this.publishDate, other.publishDate);
    }

    @Override
    public int hashCode() {
        // Uses a multiplier-31 chain over the fields in the same order equals compares them, with
        // 0 for each null. title is hashed without a null check, relying on the constructor's
        // non-null check.
        int channelHash = this.channelType * 31;
        Long collectionId = this.collectionId;
        int publishDateHash = 0;
        int collectionIdHash = collectionId == null ? 0 : collectionId.hashCode();
        String coverImage = this.coverImage;
        int coverImageHash = coverImage == null ? 0 : coverImage.hashCode();
        // With channelType 1, a null collectionId and coverImage, and productionType 0, this is
        // 31*31*31*31 = 923521.
        int upToProductionType = (((((channelHash + collectionIdHash) * 31) + coverImageHash) * 31) + this.productionType) * 31;
        Integer starClipCount = this.starClipCount;
        int starClipCountHash = starClipCount == null ? 0 : starClipCount.hashCode();
        Long starId = this.starId;
        int starIdHash = starId == null ? 0 : starId.hashCode();
        int upToState = (((((upToProductionType + starClipCountHash) * 31) + starIdHash) * 31) + this.state) * 31;
        int upToTitle = (upToState + this.title.hashCode()) * 31;
        Long videoId = this.videoId;
        int upToVideoId = ((upToTitle + (videoId == null ? 0 : videoId.hashCode())) * 31) ;
        List<EpisodeItemVO> episodeList = this.episodeList;
        int episodeListHash = episodeList == null ? 0 : episodeList.hashCode();
        EpisodeItemVO selectedItem = this.selectedEpisodeItem;
        int upToSelectedItem = (((upToVideoId + episodeListHash) * 31) + (selectedItem == null ? 0 : selectedItem.hashCode())) * 31;
        SubjectType subjectType = this.subjectType;
        int subjectTypeHash = subjectType == null ? 0 : subjectType.hashCode();
        List<EpisodeVO> subjectList = this.subjectList;
        int subjectListHash = subjectList == null ? 0 : subjectList.hashCode();
        String publishDate = this.publishDate;
        if (publishDate != null) {
            publishDateHash = publishDate.hashCode();
        }
        return ((((upToSelectedItem + subjectTypeHash) * 31) + subjectListHash) * 31) + publishDateHash;
    }

    @Override
    public String toString() {
        // episodeList is labelled listEpisode in the output.
        StringBuilder builder = new StringBuilder("EpisodeVO(channelType=");
        builder.append(this.channelType);
        builder.append(", collectionId=");
        builder.append(this.collectionId);
        builder.append(", coverImage=");
        builder.append(this.coverImage);
        builder.append(", productionType=");
        builder.append(this.productionType);
        builder.append(", starClipCount=");
        builder.append(this.starClipCount);
        builder.append(", starId=");
        builder.append(this.starId);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", videoId=");
        builder.append(this.videoId);
        builder.append(", listEpisode=");
        builder.append(this.episodeList);
        builder.append(", selectedEpisodeItem=");
        builder.append(this.selectedEpisodeItem);
        builder.append(", subjectType=");
        builder.append(this.subjectType);
        builder.append(", subjectList=");
        builder.append(this.subjectList);
        builder.append(", publishDate=");
        return builder.append(this.publishDate).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each nullable boxed value or object is written as a 0 flag, or as a 1 flag followed by
        // the value; strings go straight to writeString, which handles null itself. This order
        // must match EpisodeVOCreator.createFromParcel field for field, or every later read
        // shifts.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.channelType);
        Long collectionId = this.collectionId;
        if (collectionId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeLong(collectionId);
        }
        parcel.writeString(this.coverImage);
        parcel.writeInt(this.productionType);
        Integer starClipCount = this.starClipCount;
        if (starClipCount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeInt(starClipCount);
        }
        Long starId = this.starId;
        if (starId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeLong(starId);
        }
        parcel.writeInt(this.state);
        parcel.writeString(this.title);
        Long videoId = this.videoId;
        if (videoId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1); parcel.writeLong(videoId);
        }
        List<EpisodeItemVO> episodeList = this.episodeList;
        if (episodeList == null) {
            parcel.writeInt(0);
        } else {
            // Lists go as a flag, then the size, then each element's own writeToParcel inline with
            // no class tag, so the reader must already know the element type.
            parcel.writeInt(1); parcel.writeInt(episodeList.size()); Iterator episodeIterator = episodeList.iterator();
            while (episodeIterator.hasNext()) {
                ((EpisodeItemVO) episodeIterator.next()).writeToParcel(parcel, flags);
            }
        }
        EpisodeItemVO selectedItem = this.selectedEpisodeItem;
        if (selectedItem == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            selectedItem.writeToParcel(parcel, flags);
        }
        SubjectType subjectType = this.subjectType;
        if (subjectType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            subjectType.writeToParcel(parcel, flags);
        }
        List<EpisodeVO> subjectList = this.subjectList;
        if (subjectList == null) {
            parcel.writeInt(0);
        } else {
            // Nested EpisodeVO objects recurse through this same method, so deep subject trees
            // produce nested blocks with the same layout.
            parcel.writeInt(1); parcel.writeInt(subjectList.size()); Iterator subjectIterator = subjectList.iterator();
            while (subjectIterator.hasNext()) {
                ((EpisodeVO) subjectIterator.next()).writeToParcel(parcel, flags);
            }
        }
        parcel.writeString(this.publishDate);
    }

    public EpisodeVO(int channelType, Long collectionId, String  coverImage, int productionType, Integer  starClipCount, Long  starId, int state, String title, Long videoId, List<EpisodeItemVO> episodeList, EpisodeItemVO selectedEpisodeItem, SubjectType subjectType, List<EpisodeVO> subjectList, String publishDate) {
        // title is the only field checked for null, and hashCode relies on this.
        Intrinsics.checkNotNullParameter(title, "title");
        this.channelType = channelType;
        this.collectionId = collectionId;
        this.coverImage = coverImage;
        this.productionType = productionType;
        this.starClipCount = starClipCount;
        this.starId = starId;
        this.state = state;
        this.title = title;
        this.videoId = videoId;
        this.episodeList = episodeList;
        this.selectedEpisodeItem = selectedEpisodeItem;
        this.subjectType = subjectType;
        this.subjectList = subjectList;
        this.publishDate = publishDate;
    }
}
