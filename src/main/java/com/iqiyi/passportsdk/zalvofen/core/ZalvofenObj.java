/*
 * Carries a login flag, a login name and a token across binder calls. Service code 18 writes one
 * into its reply bundle, and the callback's code 20 reads one out. writeToParcel and the Parcel
 * constructor must keep the same field order: byte, string, string.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ZalvofenObj implements Parcelable {
    public boolean isIqiyiLogin;
    public String iqiyiLoginName;
    public String zalvofenToken;

    /**
     * The raw Creator builds objects through the Parcel constructor below.
     */
    public static final Creator<ZalvofenObj> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new ZalvofenObj(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ZalvofenObj[size];
        }
    };

    public ZalvofenObj() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The boolean is stored as byte 1 or 0.
        parcel.writeByte((byte) (isIqiyiLogin ? 1 : 0));
        parcel.writeString(iqiyiLoginName);
        parcel.writeString(zalvofenToken);
    }

    public ZalvofenObj(Parcel source) {
        // Any nonzero byte reads back as true.
        isIqiyiLogin = source.readByte() != 0;
        iqiyiLoginName = source.readString();
        zalvofenToken = source.readString();
    }
}
