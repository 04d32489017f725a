/*
 * Wraps a single int so it can be passed through an Android Parcel. create builds an instance
 * holding a given value, and writeToParcel and the Parcel constructor write and read that one int.
 */
package com.iqiyi.passportsdk.mdevice;

import android.os.Parcel;
import android.os.Parcelable;

public class ModifyPwdCall implements Parcelable {

    /**
     * Nothing here checks its range; whatever int the sender sets is restored unchanged on the
     * other side.
     */
    public int value;

    public ModifyPwdCall(){}

    public static ModifyPwdCall create(int value) {
        ModifyPwdCall call = new ModifyPwdCall();
        call.value = value;
        return call;
    }

    public static final Parcelable.Creator<ModifyPwdCall> CREATOR =
            new Parcelable.Creator<ModifyPwdCall>() {

        public ModifyPwdCall createFromParcel(Parcel source) {

            return new ModifyPwdCall(source);

        }

        public ModifyPwdCall[] newArray(int size) {

            return new ModifyPwdCall[size];

        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public ModifyPwdCall(Parcel in) {
        value = in.readInt();
    }
}
