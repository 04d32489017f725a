/*
 * SubtitleRect is a mutable rectangle with four int edges, filled by Gson and passed as a
 * Parcelable. The parcel order is left, top, right, bottom, and CREATOR reads it back in that
 * order through the four-argument constructor. equals and hashCode depend on the public mutable
 * fields, so the result changes whenever an edge is changed.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleRect implements Parcelable {
    public static final Parcelable.Creator<SubtitleRect> CREATOR = new Parcelable.Creator<SubtitleRect>() {
        public SubtitleRect createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads follow the write order: left, top, right, bottom.
            return new SubtitleRect(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        public SubtitleRect[] newArray(int size) {
            return new SubtitleRect[size];
        }
    };
    @SerializedName("bottom")
    public int bottom;
    @SerializedName("left")
    public int left;
    @SerializedName("right")
    public int right;
    @SerializedName("top")
    public int top;

    /**
     * The no-argument constructor sets all four edges to 0.
     */
    public SubtitleRect() {
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
    }

    /**
     * No check is made that left is at most right or that top is at most bottom.
     */
    public SubtitleRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleRect)) {
            return false;
        }
        SubtitleRect subtitleRect = (SubtitleRect) obj;
        return this.left == subtitleRect.left && this.top == subtitleRect.top && this.right == subtitleRect.right && this.bottom == subtitleRect.bottom;
    }

    public int hashCode() {
        // Example: left 1, top 2, right 3 and bottom 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("SubtitleRect(left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        return Helpers.appendIntChar(builder, this.bottom, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.left);
        parcel.writeInt(this.top);
        parcel.writeInt(this.right);
        parcel.writeInt(this.bottom);
    }
}
