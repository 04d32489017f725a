/*
 * Marker notice with no fields of its own; the empty-string base constructor and the Parcel
 * methods all defer to BaseNotice, so writeToParcel and the Parcel constructor stay symmetric only
 * as long as BaseNotice's are.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示客户端发起的“正在输入”通知
 */
public class TypingNotice extends BaseNotice implements Parcelable {

    public TypingNotice() {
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

    public TypingNotice(Parcel in) {
        super(in);
    }

    public static final Creator<TypingNotice> CREATOR = new Creator<TypingNotice>() {
        @Override
        public TypingNotice createFromParcel(Parcel source) {
            return new TypingNotice(source);
        }

        @Override
        public TypingNotice[] newArray(int size) {
            return new TypingNotice[size];
        }
    };

}
