/*
 * Holds one material entry read by Gson from the annotated keys, plus a local selected flag.
 * writeToParcel and CREATOR move the six fields in one fixed order, and collectionId is preceded
 * by a presence flag because it may be null. equals, hashCode and toString all cover the same six
 * fields, selection included.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视频素材
 */
public final class VideoMaterialVO implements Parcelable {
    @SerializedName("video_id")
    public final long videoId;//视频id

    @SerializedName("title")
    public final String title;//标题

    @SerializedName("cover_image")
    public final String coverUrl;//封面url

    @SerializedName("star_clip_count")
    public final int starClipCount;

    @SerializedName("collection_id")
    public final Long collectionId;//素材集合id

    /**
     * With no annotation, Gson maps this under its own field name; it still takes part in equals,
     * hashCode and parcelling.
     */
    public boolean selected;

    public VideoMaterialVO(
            long videoId,
            String name,
            String coverUrl,
            int starClipCount,
            Long collectionId,
            boolean selected
    ) {
        // The constructor's name parameter is stored as title, and toString prints it back under
        // the label "name".
        this.videoId = videoId;
        this.title = name;
        this.coverUrl = coverUrl;
        this.starClipCount = starClipCount;
        this.collectionId = collectionId;
        this.selected = selected;
    }

    public static final Creator<VideoMaterialVO> CREATOR = new Creator<VideoMaterialVO>() {
        @Override
        public VideoMaterialVO createFromParcel(Parcel parcel) {
            // The reads follow writeToParcel's order: videoId, title, coverUrl, starClipCount, a
            // flag with collectionId read as a long only when the flag is non-zero, and then
            // selected as a non-zero int.
            return new VideoMaterialVO(parcel.readLong(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() != 0);
        }

        @Override
        public VideoMaterialVO[] newArray(int i) {
            return new VideoMaterialVO[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all six fields, so two entries for the same video that differ only in selected
        // are unequal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoMaterialVO)) {
            return false;
        }
        VideoMaterialVO other = (VideoMaterialVO) o;
        if (videoId != other.videoId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(coverUrl, other.coverUrl)) {
            return false;
        }
        if (starClipCount != other.starClipCount) {
            return false;
        }
        if (!Intrinsics.areEqual(collectionId, other.collectionId)) {
            return false;
        }
        return selected == other.selected;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(videoId);
        // Like equals, these accept null title and coverUrl.
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + (coverUrl == null ? 0 : coverUrl.hashCode());
        result = 31 * result + starClipCount;
        // A null collectionId hashes as 0, matching the null-safe comparison in equals.
        result = 31 * result + (collectionId == null ? 0 : collectionId.hashCode());
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // videoId is labelled "id" and title is labelled "name" in this output.
        return "VideoMaterialVO(id=" + videoId +
                ", name=" + title +
                ", coverUrl=" + coverUrl +
                ", starClipCount=" + starClipCount +
                ", collectionId=" + collectionId +
                ", selected=" + selected +
                ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match CREATOR's reads. collectionId is written as a flag followed
        // by a long because writeLong unboxes and cannot take null.
        parcel.writeLong(videoId);
        parcel.writeString(title);
        parcel.writeString(coverUrl);
        parcel.writeInt(starClipCount);
        if (collectionId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(collectionId);
        }
        parcel.writeInt(selected ? 1 : 0);
    }
}
