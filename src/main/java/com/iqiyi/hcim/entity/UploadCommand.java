/*
 * Command with no fields of its own: it builds its base command with an empty string and hands all
 * Parcel writing and reading to BaseCommand, so a round trip through CREATOR restores only the
 * base state.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadCommand extends BaseCommand implements Parcelable {

    public UploadCommand() {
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

    public UploadCommand(Parcel in) {
        super(in);
    }

    public static final Creator<UploadCommand> CREATOR = new Creator<UploadCommand>() {
        @Override
        public UploadCommand createFromParcel(Parcel source) {
            return new UploadCommand(source);
        }

        @Override
        public UploadCommand[] newArray(int size) {
            return new UploadCommand[size];
        }
    };

}
