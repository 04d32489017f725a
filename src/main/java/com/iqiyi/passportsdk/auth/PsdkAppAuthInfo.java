/*
 * Carries three strings between Android components through a Parcel; writeToParcel writes them,
 * the Parcel constructor reads them back in the same order, and CREATOR calls that constructor.
 */
package com.iqiyi.passportsdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PsdkAppAuthInfo implements Parcelable {
    public String agentType;
    public String appIcon;
    public String appName;

    public static final Parcelable.Creator<PsdkAppAuthInfo> CREATOR = new Parcelable.Creator<PsdkAppAuthInfo>() {
        @Override
        public PsdkAppAuthInfo createFromParcel(Parcel source) {
            return new PsdkAppAuthInfo(source);
        }

        @Override
        public PsdkAppAuthInfo[] newArray(int size) {
            return new PsdkAppAuthInfo[size];
        }
    };

    public PsdkAppAuthInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is agentType, appName, appIcon, not the declaration order; the Parcel
        // constructor must read in this same sequence or the fields swap.
        dest.writeString(agentType);
        dest.writeString(appName);
        dest.writeString(appIcon);
    }

    public PsdkAppAuthInfo(Parcel in) {
        this.agentType = in.readString();
        this.appName = in.readString();
        this.appIcon = in.readString();
    }
}
