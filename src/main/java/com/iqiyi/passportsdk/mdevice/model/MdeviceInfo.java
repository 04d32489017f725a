/*
 * Holds one device record (a result code, a state, a trust flag, a device token and a nested
 * account-in-process record) so it can cross process boundaries as an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the nested record
 * travels through its own CREATOR.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MdeviceInfo implements Parcelable {

    public int code;
    public int state;
    public boolean trusted;
    public String deviceToken;
    public Account_in_process account;

    public MdeviceInfo() {
    }


    public MdeviceInfo(Parcel in) {
        code = in.readInt();
        state = in.readInt();
        // The flag travels as one byte, and any nonzero byte reads back as true; this matches the
        // 1/0 byte written in writeToParcel.
        trusted = in.readByte() != 0;
        deviceToken = in.readString();
        // A null account is written as a null marker, so it comes back as null here rather than as
        // an empty record.
        account = in.readParcelable(Account_in_process.class.getClassLoader());
    }

    public static final Creator<MdeviceInfo> CREATOR = new Creator<MdeviceInfo>() {
        @Override
        public MdeviceInfo createFromParcel(Parcel in) {
            return new MdeviceInfo(in);
        }

        @Override
        public MdeviceInfo[] newArray(int size) {
            return new MdeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(state);
        dest.writeByte((byte) (trusted ? 1:0));
        dest.writeString(deviceToken);
        // This must stay last and in this position, because the Parcel constructor reads the
        // account after the token.
        dest.writeParcelable(account,flags);
    }

    /**
     * Nested record marking whether an account operation is running and which process id it
     * belongs to.
     */
    public static class Account_in_process implements Parcelable {
        public boolean inProcess;
        public int processId;

        public Account_in_process() {}

        /**
         * The read order (flag byte, then int) must mirror writeToParcel below, or processId would
         * be read from the wrong bytes.
         */
        public Account_in_process(Parcel in) {
            inProcess = in.readByte() != 0;
            processId = in.readInt();

        }

        public static final Creator<Account_in_process> CREATOR = new Creator<Account_in_process>() {
            @Override
            public Account_in_process createFromParcel(Parcel in) {
                return new Account_in_process(in);
            }

            @Override
            public Account_in_process[] newArray(int size) {
                return new Account_in_process[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (inProcess ? 1:0));
            dest.writeInt(processId);
        }
    }
}
