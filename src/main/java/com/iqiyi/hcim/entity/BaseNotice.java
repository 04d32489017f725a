package com.iqiyi.hcim.entity;

import android.os.Parcel;

/**
 * A notice of the IM session (typing, speaking, online, offline or a custom one): a
 * message that is shown as a state, never stored.
 */
public class BaseNotice extends BaseMessage {

    public BaseNotice(String body) {
        super(body);
    }

    public BaseNotice(Parcel in) {
        super(in);
    }

    public static final Creator<BaseNotice> CREATOR = new Creator<BaseNotice>() {
        @Override
        public BaseNotice createFromParcel(Parcel source) {
            return new BaseNotice(source);
        }

        @Override
        public BaseNotice[] newArray(int size) {
            return new BaseNotice[size];
        }
    };
}
