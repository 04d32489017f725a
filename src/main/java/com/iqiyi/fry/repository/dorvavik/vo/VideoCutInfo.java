/*
 * Carries no data: writeToParcel writes a single int 1 and CREATOR reads and discards it, so each
 * unparcelled copy is a fresh instance.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 裁剪单个视频
 */
public final class VideoCutInfo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(1);
    }

    public static final Creator<VideoCutInfo> CREATOR = new Creator<VideoCutInfo>() {
        @Override
        public VideoCutInfo createFromParcel(Parcel parcel) {
            // Reading the int keeps the parcel position aligned with what writeToParcel wrote, so
            // any fields after it read correctly.
            parcel.readInt();
            return new VideoCutInfo();
        }

        @Override
        public VideoCutInfo[] newArray(int i) {
            return new VideoCutInfo[i];
        }
    };
}
