/*
 * Describes a production tied to a search or selection. It holds ids, type codes, cover, title and
 * star data read from JSON by Gson, plus UI state such as selected, long-click, episode selection
 * and pingback position. getIdentifier and isPlayable derive an id and a playability test from the
 * id and type fields. equals and hashCode cover all twenty fields, and compareTo orders items by
 * pinyin name. writeToParcel lays the fields out in constructor order, and
 * RelationProductionsCreator must read them back in exactly that order. A mask constructor fills
 * defaults, and the no-argument constructor uses it to default every field.
 */
package com.iqiyi.fry.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RelationProductions implements Comparable, Parcelable {
    /**
     * RelationProductionsCreator decodes the layout written by writeToParcel, so changing a
     * field's position or encoding in one needs the same change in the other.
     */
    public static final Parcelable.Creator<RelationProductions> CREATOR = new RelationProductionsCreator();
    @SerializedName("position")
    public final long position;
    @SerializedName("cover_image")
    public final String coverImage;
    @SerializedName("state")
    public final int state;
    @SerializedName("channel_type")
    public final int channelType;
    /**
     * Has no SerializedName but is still compared, hashed and parcelled like the other fields.
     */
    public int pingbackPosition;
    @SerializedName("is_full_selected")
    public boolean isFullSelected;
    @SerializedName("production_type")
    public final int productionType;
    /**
     * Nullable, like videoId; getIdentifier treats a null as 0 and the parcel layout marks it with
     * a flag.
     */
    @SerializedName("collection_id")
    public final Long collectionId;
    @SerializedName("star_clip_count")
    public final int starClipCount;
    @SerializedName("star_id")
    public final long starId;
    @SerializedName("video_id")
    public final Long videoId;
    @SerializedName("pin_yin_name")
    public String pinyinName;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("long_click")
    public Boolean longClicked;
    @SerializedName("star_name")
    public String starName;
    @SerializedName("episodeSelected")
    public List<EpisodeItemVO> episodeSelected;
    @SerializedName("publish_date")
    public String publishDate;
    @SerializedName("subjectStar")
    public SubjectType subjectType;
    @SerializedName("tag")
    public final Integer tag;
    @SerializedName("title")
    public final String title;

    /**
     * Only coverImage and title are checked, and a null for either throws; every other reference
     * argument may be null.
     */
    public RelationProductions(int channelType, int productionType, Long collectionId, String coverImage, long position, int starClipCount, long starId, int state, String title, Long videoId, boolean selected, Boolean longClicked, int pingbackPosition, String pinyinName, List<EpisodeItemVO> episodeSelected, boolean isFullSelected, String starName, SubjectType subjectType, Integer tag, String publishDate) {
        Intrinsics.checkNotNullParameter(coverImage, "coverImage");
        Intrinsics.checkNotNullParameter(title, "title");
        this.channelType = channelType;
        this.productionType = productionType;
        this.collectionId = collectionId;
        this.coverImage = coverImage;
        this.position = position;
        this.starClipCount = starClipCount;
        this.starId = starId;
        this.state = state;
        this.title = title;
        this.videoId = videoId;
        this.selected = selected;
        this.longClicked = longClicked;
        this.pingbackPosition = pingbackPosition;
        this.pinyinName = pinyinName;
        this.episodeSelected = episodeSelected;
        this.isFullSelected = isFullSelected;
        this.starName = starName;
        this.subjectType = subjectType;
        this.tag = tag;
        this.publishDate = publishDate;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final long getIdentifier() {
        long collection;
        Long collectionId = this.collectionId;
        // Combines the two ids with bitwise OR after mapping null to 0. For example, collectionId
        // null and videoId 42 gives 42, and collectionId 5 with videoId 2 gives 7.
        long video = 0;
        if (collectionId == null) {
            collection = 0;
        } else {
            collection = collectionId.longValue();
        }
        Long videoId = this.videoId;
        if (videoId != null) {
            video = videoId.longValue();
        }
        return collection | video;
    }

    public final boolean isPlayable() {
        // Playable only when productionType is 1 or 3 and channelType is 2 or 6. For example,
        // productionType 3 with channelType 6 is playable, but productionType 3 with channelType 5
        // is not.
        if ((this.productionType != 1 && this.productionType != 3) || (this.channelType != 2 && this.channelType != 6)) {
            return false;
        }
        return true;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelationProductions)) {
            return false;
        }
        RelationProductions relationProductions = (RelationProductions) obj;
        // All twenty fields take part, including mutable UI state such as selected and
        // pingbackPosition, so toggling one changes both equality and the hash code. Nullable
        // fields compare with areEqual, which treats two nulls as equal.
        if (this.channelType != relationProductions.channelType || this.productionType != relationProductions.productionType || !Intrinsics.areEqual(this.collectionId, relationProductions.collectionId) || !Intrinsics.areEqual(this.coverImage, relationProductions.coverImage) || this.position != relationProductions.position || this.starClipCount != relationProductions.starClipCount || this.starId != relationProductions.starId || this.state != relationProductions.state || !Intrinsics.areEqual(this.title, relationProductions.title) || !Intrinsics.areEqual(this.videoId, relationProductions.videoId) || this.selected != relationProductions.selected || !Intrinsics.areEqual(this.longClicked, relationProductions.longClicked) || this.pingbackPosition != relationProductions.pingbackPosition || !Intrinsics.areEqual(this.pinyinName, relationProductions.pinyinName) || !Intrinsics.areEqual(this.episodeSelected, relationProductions.episodeSelected) || this.isFullSelected != relationProductions.isFullSelected || !Intrinsics.areEqual(this.starName, relationProductions.starName) || !Intrinsics.areEqual(this.subjectType, relationProductions.subjectType) || !Intrinsics.areEqual(this.tag, relationProductions.tag) || !Intrinsics.areEqual(this.publishDate, relationProductions.publishDate)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded in constructor order with multiplier 31, matching the fields equals
        // checks, and each nullable field handled inline adds 0 when null.
        int base = ((this.channelType * 31) + this.productionType) * 31;
        int publishDateHash = 0;
        Long collectionId = this.collectionId;
        int withCollection = (base + (collectionId != null ? collectionId.hashCode() : 0)) * 31;
        int withCover = Helpers.addStringHash(this.coverImage, withCollection, 31);
        int withClipCount = (Helpers.addLongHash(this.position, withCover, 31) + this.starClipCount) * 31;
        int withState = (Helpers.addLongHash(this.starId, withClipCount, 31) + this.state) * 31;
        int withTitle = Helpers.addStringHash(this.title, withState, 31);
        Long videoId = this.videoId;
        int hashCode = (withTitle + (videoId != null ? videoId.hashCode() : 0)) * 31;
        int withSelected = (hashCode + (this.selected ? 1 : 0)) * 31;
        Boolean longClicked = this.longClicked;
        int hashCode2 = (((withSelected + (longClicked != null ? longClicked.hashCode() : 0)) * 31) + this.pingbackPosition) * 31;
        String pinyinName = this.pinyinName;
        int hashCode3 = (hashCode2 + (pinyinName != null ? pinyinName.hashCode() : 0)) * 31;
        List<EpisodeItemVO> episodes = this.episodeSelected;
        int hashCode4 = (hashCode3 + (episodes != null ? episodes.hashCode() : 0)) * 31;
        int withFullSelected = (hashCode4 + (this.isFullSelected ? 1 : 0)) * 31;
        String starName = this.starName;
        int hashCode5 = (withFullSelected + (starName != null ? starName.hashCode() : 0)) * 31;
        SubjectType subjectType = this.subjectType;
        int hashCode6 = (hashCode5 + (subjectType != null ? subjectType.hashCode() : 0)) * 31;
        Integer tag = this.tag;
        int hashCode7 = (hashCode6 + (tag != null ? tag.hashCode() : 0)) * 31;
        String publishDate = this.publishDate;
        // publishDate is added last without a further multiply by 31.
        if (publishDate != null) {
            publishDateHash = publishDate.hashCode();
        }
        return hashCode7 + publishDateHash;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilder("RelationProductions(channelType=");
        builder.append(this.channelType);
        builder.append(", productionType=");
        builder.append(this.productionType);
        builder.append(", collectionId=");
        builder.append(this.collectionId);
        builder.append(", coverImage=");
        builder.append(this.coverImage);
        builder.append(", position=");
        builder.append(this.position);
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
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(", longClicked=");
        builder.append(this.longClicked);
        builder.append(", pingbackPosition=");
        builder.append(this.pingbackPosition);
        builder.append(", pinyinName=");
        builder.append(this.pinyinName);
        builder.append(", episodeSelected=");
        builder.append(this.episodeSelected);
        builder.append(", isFullSelected=");
        builder.append(this.isFullSelected);
        builder.append(", starName=");
        builder.append(this.starName);
        builder.append(", subjectType=");
        builder.append(this.subjectType);
        builder.append(", tag=");
        builder.append(this.tag);
        builder.append(", publishDate=");
        return Helpers.closeWithString(builder, this.publishDate, ')');
    }

    // A missing pinyin name on either side compares as "1".
    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Comparison is lexicographic by UTF-16 code unit. For example, a null name against "abc"
        // compares "1" with "abc", and since '1' sorts before 'a' the result is negative. A null
        // argument is treated like a null name, while a non-RelationProductions argument throws
        // ClassCastException at this cast.
        RelationProductions relationProductions = (RelationProductions) obj;
        String own = this.pinyinName;
        String other = "1";
        if (own == null) {
            own = "1";
        }
        if (relationProductions != null) {
            String otherName = relationProductions.pinyinName;
            if (otherName != null) {
                other = otherName;
            }
        }
        return own.compareTo(other);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.channelType);
        out.writeInt(this.productionType);
        // A null field is written as a single 0. Otherwise the creator reads a nonzero flag and
        // then a long at this point, so the helper output must supply both in that order.
        if (this.collectionId == null) {
            out.writeInt(0);
        } else {
            Helpers.writeFlagAndLong(out, 1, this.collectionId);
        }
        out.writeString(this.coverImage);
        out.writeLong(this.position);
        out.writeInt(this.starClipCount);
        out.writeLong(this.starId);
        out.writeInt(this.state);
        out.writeString(this.title);
        if (this.videoId == null) {
            out.writeInt(0);
        } else {
            Helpers.writeFlagAndLong(out, 1, this.videoId);
        }
        out.writeInt(this.selected ? 1 : 0);
        // When present, longClicked takes two ints: a 1 flag, then 1 or 0 for its value.
        if (this.longClicked == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.longClicked.booleanValue() ? 1 : 0);
        }
        out.writeInt(this.pingbackPosition);
        out.writeString(this.pinyinName);
        // The creator reads a flag, then a count, then that many EpisodeItemVO bodies, so the
        // header written here must carry the flag and list size before the loop writes each item.
        if (this.episodeSelected == null) {
            out.writeInt(0);
        } else {
            Iterator iterator = Helpers.writeListHeader(out, 1, this.episodeSelected);
            while (iterator.hasNext()) {
                ((EpisodeItemVO) iterator.next()).writeToParcel(out, i);
            }
        }
        out.writeInt(this.isFullSelected ? 1 : 0);
        out.writeString(this.starName);
        // subjectType and tag follow the same flag-then-value layout; publishDate comes last and
        // is read last by the creator.
        if (this.subjectType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.subjectType.writeToParcel(out, i);
        }
        if (this.tag == null) {
            out.writeInt(0);
        } else {
            Helpers.writeFlagAndInt(out, 1, this.tag);
        }
        out.writeString(this.publishDate);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RelationProductions(int channelType, int productionType, Long collectionId, String coverImage, long position, int starClipCount, long starId, int state, String title, Long videoId, boolean selected, Boolean longClicked, int pingbackPosition, String pinyinName, List episodeSelected, boolean isFullSelected, String starName, SubjectType subjectType, Integer tag, String publishDate, int mask) {
        // Bit k matches the k-th parameter counting from 0, so 1 covers channelType and 524288
        // covers publishDate. Defaults are 0, false or null, except position -1, empty coverImage
        // and title, longClicked false, an empty episode list, a new SubjectType and tag -1. For
        // example, mask 272 (16 + 256) resets only position to -1 and title to an empty string.
        this((mask & 1) != 0 ? 0 : channelType, (mask & 2) != 0 ? 0 : productionType, (mask & 4) != 0 ? null : collectionId, (mask & 8) != 0 ? "" : coverImage, (mask & 16) != 0 ? -1L : position, (mask & 32) != 0 ? 0 : starClipCount, (mask & 64) != 0 ? 0L : starId, (mask & 128) != 0 ? 0 : state, (mask & 256) != 0 ? "" : title, (mask & 512) != 0 ? null : videoId, (mask & 1024) != 0 ? false : selected, (mask & 2048) != 0 ? Boolean.valueOf(false) : longClicked, (mask & 4096) != 0 ? 0 : pingbackPosition, (mask & 8192) != 0 ? null : pinyinName, (mask & 16384) != 0 ? new ArrayList() : episodeSelected, (mask & 32768) != 0 ? false : isFullSelected, (mask & 65536) != 0 ? null : starName, (mask & 131072) != 0 ? new SubjectType() : subjectType, (mask & 262144) != 0 ? Integer.valueOf(-1) : tag, (mask & 524288) != 0 ? null : publishDate);
    }

    public RelationProductions() {
        // 1048575 is 2^20 - 1, which sets all twenty mask bits. Every null passed here is
        // therefore replaced, and the non-null checks on coverImage and title pass with empty
        // strings.
        this(0, 0, null, null, 0L, 0, 0L, 0, null, null, false, null, 0, null, null, false, null, null, null, null, 1048575);
    }
}
