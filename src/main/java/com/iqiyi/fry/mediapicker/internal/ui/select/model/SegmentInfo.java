/*
 * Holds one segment entry of a template, mapped from JSON through Gson names such as
 * segment_duration and copied across Android parcels. writeToParcel writes the six fields in a
 * fixed order and CREATOR reads them back in that same order, so the two must change together.
 * equals, hashCode and toString cover the same six fields. The constructor rejects a null resource
 * id, so every instance holds a non-null resId.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentInfo implements Parcelable {
    @SerializedName("end_flag")
    public final boolean endFlag;
    @SerializedName("segment_duration")
    public final long duration;
    @SerializedName("segment_height")
    public final int height;
    @SerializedName("segment_res_id")
    public final String resId;
    @SerializedName("segment_type")
    public final int type;
    @SerializedName("segment_width")
    public final int width;

    /**
     * Empty default with false, zero sizes and an empty resId, which passes the non-null check in
     * the full constructor.
     */
    public SegmentInfo() {
       this(false, 0L, 0, "", 0, 0);
    }

    public SegmentInfo(boolean endFlag, long duration, int height, String segmentResId, int type, int width) {
        // Throws before any field is set when the id is null, so a parcel whose string slot held
        // null fails to load here.
        Intrinsics.checkNotNullParameter(segmentResId, "segmentResId");
        this.endFlag = endFlag;
        this.duration = duration;
        this.height = height;
        this.resId = segmentResId;
        this.type = type;
        this.width = width;
    }

    public static final Creator<SegmentInfo> CREATOR = new Creator<SegmentInfo>() {
        public SegmentInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in parameter order: flag,
            // duration, height, resId, type, width. That matches the write order in writeToParcel,
            // and the flag comes back true for any non-zero int.
            return new SegmentInfo(parcel.readInt() != 0, parcel.readLong(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        public SegmentInfo[] newArray(int size) {
            return new SegmentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SegmentInfo)) {
            return false;
        }
        SegmentInfo that = (SegmentInfo) other;
        if (this.endFlag != that.endFlag) {
            return false;
        }
        if (this.duration != that.duration) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resId, that.resId)) {
            return false;
        }
        if (this.type != that.type) {
            return false;
        }
        if (this.width != that.width) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int flag = this.endFlag ? 1 : 0;
        // A true flag seeds the hash with 1 * 31 = 31 and a false one with 0. Each following field
        // is then folded in with the multiplier 31, in the same field order that equals checks.
        int result = (flag != 0 ? 1 : flag) * 31;
        result = (Helpers.hashLong(this.duration, result, 31) + this.height) * 31;
        return (Helpers.hashString(this.resId, result, 31) + this.type) * 31 + this.width;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("SegmentInfo(endFlag=");
        builder.append(this.endFlag);
        builder.append(", segmentDuration=");
        builder.append(this.duration);
        builder.append(", segmentHeight=");
        builder.append(this.height);
        builder.append(", segmentResId=");
        builder.append(this.resId);
        builder.append(", segmentType=");
        builder.append(this.type);
        builder.append(", segmentWidth=");
        return Helpers.appendIntAndClose(builder, this.width, ')') ;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The boolean travels as the int 1 or 0 because the reader turns it back with readInt() !=
        // 0.
        out.writeInt(this.endFlag ? 1 : 0);
        out.writeLong(this.duration);
        out.writeInt(this.height);
        out.writeString(this.resId);
        out.writeInt(this.type);
        out.writeInt(this.width);
    }
}
