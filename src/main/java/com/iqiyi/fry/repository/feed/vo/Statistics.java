/*
 * Holds five engagement counters for a feed item, filled by Gson from snake_case JSON keys and
 * moved between Android components as a Parcelable. writeToParcel and the Creator must agree on
 * one fixed layout: two longs, an int for the liked flag, a presence int plus an optional long for
 * viewCount, then a final long. equals, hashCode and toString cover all five fields, and viewCount
 * is the only one that may be null.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Statistics implements Parcelable {
    /**
     * Android finds this CREATOR by name when it rebuilds instances, so createFromParcel has to
     * read back exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<Statistics> CREATOR = new Creator();

    @SerializedName("comment_count")
    public long commentCount;

    @SerializedName("like_count")
    public long likeCount;

    @SerializedName("liked_by_user")
    public boolean likedByUser;

    @SerializedName("view_count")
    public Long viewCount;

    @SerializedName("share_count")
    public long shareCount;

    private static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Statistics statistics;
            // Java evaluates arguments left to right, so the reads run in parameter order. A zero
            // presence int gives a null viewCount and skips the long; any other value reads the
            // long that follows.
            statistics = new Statistics(parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readLong());
            return statistics;
        }

        @Override
        public Object[] newArray(int size) {
            return new Statistics[size];
        }
    }

    public Statistics(long commentCount, long likeCount, boolean likedByUser, Long viewCount, long shareCount) {
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.likedByUser = likedByUser;
        this.viewCount = viewCount;
        this.shareCount = shareCount;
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
        if (!(o instanceof Statistics)) {
            return false;
        }
        Statistics statistics = (Statistics) o;
        if (this.commentCount != statistics.commentCount) {
            return false;
        }
        if (this.likeCount != statistics.likeCount) {
            return false;
        }
        if (this.likedByUser != statistics.likedByUser) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewCount, statistics.viewCount)) {
            return false;
        }
        return this.shareCount == statistics.shareCount;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with multiplier 31, so objects that are equal under
        // equals hash the same.
        int hash = (Long.hashCode(this.commentCount) * 31 + Long.hashCode(this.likeCount)) * 31;
        int likedInt = this.likedByUser ? 1 : 0;
        // A liked flag of true adds 1 and false adds 0 before the next multiply by 31.
        int hash2 = (hash + (likedInt != 0 ? 1 : likedInt)) * 31;
        Long l = this.viewCount;
        return (hash2 + (l == null ? 0 : l.hashCode())) * 31 + Long.hashCode(this.shareCount);
    }

    @Override
    public String toString() {
        return Helpers.appendLongChar(Helpers.newBuilderOf("Statistics(commentCount=").append(this.commentCount).append(", likeCount=").append(this.likeCount).append(", likedByUser=").append(this.likedByUser).append(", viewCount=").append(this.viewCount).append(", shareCount="), this.shareCount, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(this.commentCount);
        out.writeLong(this.likeCount);
        // The boolean travels as int 1 or 0, and the Creator treats any nonzero value as true.
        out.writeInt(this.likedByUser ? 1 : 0);
        Long l = this.viewCount;
        // Null is written as a lone 0 with no long after it; the other branch must produce a
        // nonzero flag followed by the value, which is what the Creator reads.
        if (l == null) {
            out.writeInt(0);
        } else {
            Helpers.writeLongValue(out, 1, l);
        }
        // shareCount comes last on both sides, so any reordering here shifts the Creator's reads.
        out.writeLong(this.shareCount);
    }
}
