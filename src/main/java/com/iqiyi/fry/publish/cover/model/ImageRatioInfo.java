/*
 * Ties a material location string to an EditInfo and parcels them as one record: the string first,
 * then the EditInfo's own fields inline. CoverInfo and CoverPath write lists of these records item
 * by item.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRatioInfo implements Parcelable {
    @SerializedName("materialLocation")
    public String materialLocation;
    @SerializedName("editInfo")
    public final EditInfo editInfo;

    // Bit 0 of defaultMask replaces materialLocation with an empty string
    public ImageRatioInfo(String materialLocation, EditInfo editInfo, int defaultMask) {
        // Example: a mask of 1 or 3 turns any passed location into an empty string, while 0 or 2
        // keeps it, null included.
        if ((defaultMask & 1) != 0) {
            materialLocation = "";
        }
        this.materialLocation = materialLocation;
        this.editInfo = editInfo;
    }

    public ImageRatioInfo(String materialLocation, EditInfo editInfo) {
        this.materialLocation = materialLocation;
        this.editInfo = editInfo;
    }

    public static final Parcelable.Creator<ImageRatioInfo> CREATOR = new Parcelable.Creator<ImageRatioInfo>() {
        @Override
        public ImageRatioInfo createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the string is read before EditInfo consumes its
            // two strings, matching writeToParcel.
            return new ImageRatioInfo(in.readString(), EditInfo.CREATOR.createFromParcel(in));
        }

        @Override
        public ImageRatioInfo[] newArray(int size) {
            return new ImageRatioInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(materialLocation);

        // No presence flag is written, so editInfo must be non-null here, and reading always
        // produces an EditInfo.
        editInfo.writeToParcel(out, flags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageRatioInfo)) return false;

        ImageRatioInfo imageRatioInfo = (ImageRatioInfo) other;
        if (!Intrinsics.areEqual(materialLocation, imageRatioInfo.materialLocation)) return false;
        if (!Intrinsics.areEqual(editInfo, imageRatioInfo.editInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced, so hashing needs a non-null materialLocation and editInfo.
        int result = materialLocation.hashCode();
        result = 31 * result + editInfo.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ImageRatioInfo(" +
                "materialLocation=" + materialLocation +
                ", editInfo=" + editInfo +
                ')';
    }
}
