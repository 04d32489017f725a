/*
 * Defines a notice message that adds a single text field to the CommonMessage fields. It is
 * parceled by writing the inherited fields and then the text, and is read back in the same order.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusinessNotice extends CommonMessage implements Serializable, Parcelable {

    /**
     * 通知文本
     */
    public String noticeContent;

    public static final Creator<BusinessNotice> CREATOR = new Creator<BusinessNotice>() {
        @Override
        public BusinessNotice createFromParcel(Parcel source) {
            return new BusinessNotice(source);
        }

        @Override
        public BusinessNotice[] newArray(int size) {
            return new BusinessNotice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(noticeContent);
    }

    /**
     * This is the only constructor, so a notice can be created only from a Parcel. The text is
     * read last because writeToParcel writes it after the inherited fields.
     */
    public BusinessNotice(Parcel source) {
        super(source);
        noticeContent = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
