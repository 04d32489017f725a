/*
 * Pairs a summary name with its count and moves the pair through an Android Parcel, writing the
 * name and then the count, and reading them back in that order.
 */
package com.velreren.qyapm.agent.android.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryInfo implements Parcelable {
    public String summaryName;
    public int summaryCount;

    /**
     * This is the only constructor, so instances are built from parcelled data, typically through
     * CREATOR.
     */
    public SummaryInfo(Parcel in) {
        this.summaryName = in.readString();
        this.summaryCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summaryName);
        dest.writeInt(this.summaryCount);
    }

    public static final Creator<SummaryInfo> CREATOR = new Creator<SummaryInfo>() {
        @Override
        public SummaryInfo createFromParcel(Parcel source) {
            return new SummaryInfo(source);
        }

        @Override
        public SummaryInfo[] newArray(int size) {
            return new SummaryInfo[size];
        }
    };
}
