/*
 * Parcelable, JSON-mapped pair of a clip's local file path and clip id, both nullable strings
 * written and read in that order.
 */
package com.iqiyi.fry.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TemplateVideoVO implements Parcelable {
    @SerializedName("local_path")
    public String localPath;
    @SerializedName("clip_id")
    public String clipId;

    public TemplateVideoVO(String localPath, String clipId) {
        this.localPath = localPath;
        this.clipId = clipId;
    }

    public TemplateVideoVO() {
        this(null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Swapping these two writes would swap the fields on read, because the reader depends on
        // this order.
        out.writeString(this.localPath);
        out.writeString(this.clipId);
    }

    public static final Parcelable.Creator<TemplateVideoVO> CREATOR = new TemplateVideoVO.Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public TemplateVideoVO createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readString fills localPath and
            // the second fills clipId, matching writeToParcel.
            return new TemplateVideoVO(parcel.readString(), parcel.readString());
        }

        @Override
        public TemplateVideoVO[] newArray(int size) {
            return new TemplateVideoVO[size];
        }
    }
}
