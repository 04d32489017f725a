/*
 * Pairs a cut position with a scale, both kept as strings, for Gson mapping and parceling; the
 * parcel holds just the two strings in order, and ImageRatioInfo embeds it inline.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfo implements Parcelable {
    @SerializedName("cutPosition")
    public final String cutPosition;
    @SerializedName("scale")
    public final String scale;

    public EditInfo(String cutPosition, String scale) {
        this.cutPosition = cutPosition;
        this.scale = scale;
    }

    /**
     * Reads cutPosition before scale, matching writeToParcel; swapping either side would exchange
     * the two values.
     */
    public static final Parcelable.Creator<EditInfo> CREATOR = new Parcelable.Creator<EditInfo>() {
        @Override
        public EditInfo createFromParcel(Parcel in) {
            String cutPosition = in.readString();

            String scale = in.readString();

            return new EditInfo(cutPosition, scale);
        }

        @Override
        public EditInfo[] newArray(int size) {
            return new EditInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EditInfo)) return false;

        EditInfo editInfo = (EditInfo) other;
        // Fields are compared by string content through Intrinsics.areEqual, not by reference.
        if (!Intrinsics.areEqual(cutPosition, editInfo.cutPosition)) return false;
        if (!Intrinsics.areEqual(scale, editInfo.scale)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both strings are dereferenced, so hashing needs non-null cutPosition and scale, whereas
        // equals accepts nulls.
        int result = cutPosition.hashCode();
        result = 31 * result + scale.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Values are printed unquoted, so an empty scale shows as scale= with nothing after it.
        return "EditInfo(" +
                "cutPosition=" + cutPosition +
                ", scale=" + scale +
                ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cutPosition);

        out.writeString(scale);
    }
}
