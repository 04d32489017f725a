/*
 * Reports upload progress for one file as a path and an integer progress value. Both are parceled
 * as path then progress and read back in that order.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadProgressInfo implements Parcelable {
    /***
     * 文件路径
     */
    public String filePath;
    /**
     * 上传进度
     */
    public int progress;

    public UploadProgressInfo() {
    }

    public static final Creator<UploadProgressInfo> CREATOR = new Creator<UploadProgressInfo>() {
        @Override
        public UploadProgressInfo createFromParcel(Parcel source) {
            return new UploadProgressInfo(source);
        }

        @Override
        public UploadProgressInfo[] newArray(int size) {
            return new UploadProgressInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The string goes first because the Parcel constructor reads filePath before progress;
     * changing the order on only one side would misread both values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(progress);
    }

    public UploadProgressInfo(Parcel in) {
        filePath = in.readString();
        progress = in.readInt();
    }


}
