/*
 * Carries one named trace's start and end times, duration, and success and failure counts between
 * processes by flattening them into an Android Parcel. The Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must keep the same order: one string, then five longs.
 * CREATOR is the hook the framework uses to rebuild instances from a Parcel.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.stat.params.PlayStatParams;

public class BizTraceSummaryModel extends PlayStatParams implements Parcelable {

    public String traceName;
    public long startTime;
    public long endTime;
    public long duration;
    public long successCount;
    public long failCount;

    public BizTraceSummaryModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(traceName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeLong(successCount);
        dest.writeLong(failCount);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods.
     */
    public BizTraceSummaryModel(Parcel parcel) {
        traceName = parcel.readString();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        duration = parcel.readLong();
        successCount = parcel.readLong();
        failCount = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the flattened values.
        return 0;
    }

    public static final Creator<BizTraceSummaryModel> CREATOR = new Creator<BizTraceSummaryModel>() {
        @Override
        public BizTraceSummaryModel createFromParcel(Parcel source) {
            return new BizTraceSummaryModel(source);
        }

        @Override
        public BizTraceSummaryModel[] newArray(int size) {
            return new BizTraceSummaryModel[size];
        }
    };
}
