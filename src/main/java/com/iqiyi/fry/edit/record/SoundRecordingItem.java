/*
 * Carries a recording's file path, id and time value, and lets Android move it between components
 * as a Parcel, reading the fields back in the order they were written.
 */
package com.iqiyi.fry.edit.record;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundRecordingItem implements Parcelable {
    public String filePath;
    public int id;
    public long time;

    /**
     * Leaves filePath null and id and time at zero.
     */
    public SoundRecordingItem() {

    }

    /**
     * Must read string, int and long in the same order writeToParcel writes them, or the values
     * shift between fields.
     */
    public SoundRecordingItem(Parcel in) {
        this.filePath = in.readString();
        this.id = in.readInt();
        this.time = in.readLong();
    }

    @Override
    public String toString() {
        return "SoundRecordingItem{" +
                "mFilePath='" + filePath + '\'' +
                ", mId=" + id +
                ", mTime=" + time +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filePath);
        dest.writeInt(this.id);
        dest.writeLong(this.time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoundRecordingItem> CREATOR = new Creator<SoundRecordingItem>() {
        @Override
        public SoundRecordingItem createFromParcel(Parcel in) {
            return new SoundRecordingItem(in);
        }

        @Override
        public SoundRecordingItem[] newArray(int size) {
            return new SoundRecordingItem[size];
        }
    };
}
