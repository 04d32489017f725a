package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the video being cast, answered in a QimoActionStateResult.
 */
public class CastVideoState implements Parcelable {

    public CastVideoState() {
    }

    public CastVideoState(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CastVideoState> CREATOR = new Creator<CastVideoState>() {
        @Override
        public CastVideoState createFromParcel(Parcel source) {
            return new CastVideoState(source);
        }

        @Override
        public CastVideoState[] newArray(int size) {
            return new CastVideoState[size];
        }
    };
}
