/*
 * Carries a broadcast type and an optional content string as a parcelable event. -1 marks an unset
 * type: it is the field's initial value and the value reset restores, though both constructors
 * overwrite it. Parcelling writes the base event's data, then the type, then the content, and
 * reads them back in that order.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class QimoBroadcastData extends BaseEventBusMessageEvent<QimoBroadcastData> implements Parcelable {

    public int mType = -1;
    public String mContent;  //可能没有内容

    public QimoBroadcastData(int type, String content) {
        mType = type;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void reset() {
        // Resets the superclass first, then this class's own fields, so a reused instance keeps no
        // type or content from its last use.
        super.reset();
        mType = -1;
        mContent = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mType);
        dest.writeString(mContent);
    }

    public static final Creator<QimoBroadcastData> CREATOR = new Creator<QimoBroadcastData>() {
        @Override
        public QimoBroadcastData createFromParcel(Parcel in) {
            return new QimoBroadcastData(in);
        }

        @Override
        public QimoBroadcastData[] newArray(int size) {
            return new QimoBroadcastData[size];
        }
    };

    public QimoBroadcastData(Parcel in) {
        super(in);
        mType = in.readInt();
        mContent = in.readString();
    }
}
