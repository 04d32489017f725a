/*
 * Holds three optional Long ids, which Gson maps from snake_case JSON keys and which are passed
 * between Android components as a Parcelable. Each id is written as an int presence flag, followed
 * by its long only when the id is non-null, and the Creator reads them back in the same order.
 * Both the mask constructor and the no-argument constructor default every id to null. equals,
 * hashCode and toString treat null as an ordinary value.
 */
package com.iqiyi.fry.repository.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class VideoInfoParams implements Parcelable {
    /**
     * The CREATOR must read the three flag-and-value pairs in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<VideoInfoParams> CREATOR = new Creator();

    @SerializedName("cartoon_ip_id")
    public Long cartoonIpId;

    @SerializedName("collection_id")
    public Long collectionId;

    @SerializedName("video_id")
    public Long videoId;

    private static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Left-to-right argument evaluation keeps the reads in field order. A zero flag gives
            // null and consumes no long.
            return new VideoInfoParams(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public Object[] newArray(int size) {
            return new VideoInfoParams[size];
        }
    }

    /**
     * No checks are made here, so any of the three ids may be null.
     */
    public VideoInfoParams(Long cartoonIpId, Long collectionId, Long videoId) {
        this.cartoonIpId = cartoonIpId;
        this.collectionId = collectionId;
        this.videoId = videoId;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public VideoInfoParams(Long cartoonIpId, Long collectionId, Long videoId, int mask) {
        // Bit 1 nulls cartoonIpId, 2 nulls collectionId and 4 nulls videoId. For example, mask 5
        // keeps only collectionId.
        cartoonIpId = (mask & 1) != 0 ? null : cartoonIpId;
        collectionId = (mask & 2) != 0 ? null : collectionId;
        videoId = (mask & 4) != 0 ? null : videoId;
        this.cartoonIpId = cartoonIpId;
        this.collectionId = collectionId;
        this.videoId = videoId;
    }

    public VideoInfoParams() {
        // 7 sets all three bits, so every id is null, the same result as the three-argument
        // constructor called with nulls.
        this(null, null, null, 7);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoInfoParams)) {
            return false;
        }
        VideoInfoParams videoInfoParams = (VideoInfoParams) o;
        // Intrinsics.areEqual accepts null on either side, so two objects whose ids are all null
        // are equal.
        if (!Intrinsics.areEqual(this.cartoonIpId, videoInfoParams.cartoonIpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.collectionId, videoInfoParams.collectionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoId, videoInfoParams.videoId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Long l = this.cartoonIpId;
        // Null ids add 0. For example, with only videoId set to 5, the result is 0 * 31 plus 0,
        // then times 31, plus Long.hashCode(5), which is 5.
        int hashCode = (l == null ? 0 : l.hashCode()) * 31;
        Long l2 = this.collectionId;
        int hashCode2 = (hashCode + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.videoId;
        return hashCode2 + (l3 != null ? l3.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads cartoonId although the field is cartoonIpId.
        return Helpers.newBuilderOf("VideoInfoParams(cartoonId=").append(this.cartoonIpId).append(", collectionId=").append(this.collectionId).append(", videoId=").append(this.videoId).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Long l = this.cartoonIpId;
        // A null id becomes a single 0 int. The non-null branch must write a nonzero flag followed
        // by the long, which the Creator reads as present.
        if (l == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l);
        }
        Long l2 = this.collectionId;
        if (l2 == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l2);
        }
        Long l3 = this.videoId;
        if (l3 == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l3);
        }
    }
}
