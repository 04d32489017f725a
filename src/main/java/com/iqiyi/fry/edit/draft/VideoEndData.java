/*
 * An immutable record of a position, a show flag, a content string and four path or id strings,
 * mapped by Gson through @SerializedName and passed through Android Parcels. The constructor
 * rejects null for every string, so equals, hashCode and the Parcel round trip treat all fields as
 * present. equals compares all seven fields, and hashCode folds them in the same order.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEndData implements Parcelable {
    @SerializedName("content")
    public final String content;
    @SerializedName("line_path")
    public final String linePath;
    @SerializedName("muses_resId")
    public final String musesResId;
    @SerializedName("path")
    public final String path;
    @SerializedName("position")
    public final int position;
    @SerializedName("result_path")
    public final String resultPath;
    @SerializedName("show_end")
    public final boolean showEnd;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Kotlin checks throw if any of the five strings is null; position and showEnd have no
     * range rule here.
     */
    public VideoEndData(int position, boolean showEnd, String content, String path, String resultPath, String linePath, String musesResId) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(resultPath, "resultPath");
        Intrinsics.checkParameterIsNotNull(linePath, "linePath");
        Intrinsics.checkParameterIsNotNull(musesResId, "musesResId");
        this.position = position;
        this.showEnd = showEnd;
        this.content = content;
        this.path = path;
        this.resultPath = resultPath;
        this.linePath = linePath;
        this.musesResId = musesResId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.startBuilder("VideoEndData(position=");
        builder.append(this.position);
        builder.append(", showEnd=");
        builder.append(this.showEnd);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", path=");
        builder.append(this.path);
        builder.append(", resultPath=");
        builder.append(this.resultPath);
        builder.append(", linePath=");
        builder.append(this.linePath);
        builder.append(", musesResId=");
        return Helpers.finishWithString(builder, this.musesResId, ')');
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoEndData)) {
            return false;
        }
        VideoEndData videoEndData = (VideoEndData) obj;
        return this.position == videoEndData.position && this.showEnd == videoEndData.showEnd && Intrinsics.areEqual(this.content, videoEndData.content) && Intrinsics.areEqual(this.path, videoEndData.path) && Intrinsics.areEqual(this.resultPath, videoEndData.resultPath) && Intrinsics.areEqual(this.linePath, videoEndData.linePath) && Intrinsics.areEqual(this.musesResId, videoEndData.musesResId);
    }

    @Override
    public int hashCode() {
        // Starts from (position * 31 + 1 or 0 for showEnd) * 31, so position 2 with showEnd true
        // gives 63 * 31 = 1953. It then folds in content, path, resultPath and linePath through
        // Helpers.hashString with 31 and adds musesResId's hash last, with no null check because
        // the constructor forbids null.
        int combined = Helpers.hashString(this.linePath, Helpers.hashString(this.resultPath, Helpers.hashString(this.path, Helpers.hashString(this.content, (((this.position + 0) * 31) + (this.showEnd ? 1 : 0)) * 31, 31), 31), 31), 31);
        return this.musesResId.hashCode() + combined;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        // VideoDataCreator reads in the same order: position, showEnd as 0 or 1, then content,
        // path, resultPath, linePath and musesResId.
        parcel.writeInt(this.position);
        parcel.writeInt(this.showEnd ? 1 : 0);
        parcel.writeString(this.content);
        parcel.writeString(this.path);
        parcel.writeString(this.resultPath);
        parcel.writeString(this.linePath);
        parcel.writeString(this.musesResId);
    }

    private static final class VideoDataCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Arguments are read left to right in the written order. No field can be null, so each
            // readString yields stored text and the constructor's checks pass.
            return new VideoEndData(parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new VideoEndData[i];
        }
    }

    public static final Parcelable.Creator<VideoEndData> CREATOR = new VideoDataCreator();
}
