/*
 * Carries an authorization result (code, authCookie, qyId, agentType, phone, token and a verified
 * flag) across Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the seven fields in exactly the same order, so adding or moving
 * a field means changing both together.
 */
package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizationCall implements Parcelable {

    public int code;
    public String authCookie;
    public String qyId;
    public String agentType;
    public String phone;
    public String token;
    public boolean verified;

    public AuthorizationCall(){}

    public static final Parcelable.Creator<AuthorizationCall> CREATOR =
            new Parcelable.Creator<AuthorizationCall>() {

        public AuthorizationCall createFromParcel(Parcel source) {

            return new AuthorizationCall(source);

        }

        public AuthorizationCall[] newArray(int size) {

            return new AuthorizationCall[size];

        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(authCookie);
        dest.writeString(qyId);
        dest.writeString(agentType);
        dest.writeString(phone);
        dest.writeString(token);
        // Parcel has no boolean writer used here, so the flag travels as int 1 or 0.
        dest.writeInt(verified ? 1 : 0);
    }

    public AuthorizationCall(Parcel in) {
        code = in.readInt();
        authCookie = in.readString();
        qyId = in.readString();
        agentType = in.readString();
        phone = in.readString();
        token = in.readString();
        // Only an exact 1 reads back as true; any other int becomes false.
        verified = in.readInt() == 1;
    }
}
