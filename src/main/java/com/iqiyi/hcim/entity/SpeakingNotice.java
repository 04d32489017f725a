/*
 * Speaking notice with no fields of its own: it builds its base notice with an empty string and
 * hands all Parcel writing and reading to BaseNotice, so a round trip through CREATOR restores
 * only the base state.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakingNotice extends BaseNotice implements Parcelable{

    public SpeakingNotice() {
        super("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public SpeakingNotice(Parcel in) {
        super(in);
    }

    public static final Creator<SpeakingNotice> CREATOR = new Creator<SpeakingNotice>() {
        @Override
        public SpeakingNotice createFromParcel(Parcel source) {
            return new SpeakingNotice(source);
        }

        @Override
        public SpeakingNotice[] newArray(int size) {
            return new SpeakingNotice[size];
        }
    };

}
