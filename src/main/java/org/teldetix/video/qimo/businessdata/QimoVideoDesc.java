package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The description of the video being cast, carried by QimoNotifyData and CastIconLaunchEvent.
 */
public class QimoVideoDesc implements Parcelable {

    public QimoVideoDesc() {
    }

    public QimoVideoDesc(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<QimoVideoDesc> CREATOR = new Creator<QimoVideoDesc>() {
        @Override
        public QimoVideoDesc createFromParcel(Parcel source) {
            return new QimoVideoDesc(source);
        }

        @Override
        public QimoVideoDesc[] newArray(int size) {
            return new QimoVideoDesc[size];
        }
    };
}
