/*
 * An event with no fields of its own. Parcelling is left entirely to BaseEventBusMessageEvent, and
 * its CREATOR rebuilds the object as this type after crossing a Parcel.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class CallerClientData extends BaseEventBusMessageEvent<CallerClientData> implements Parcelable {

    public CallerClientData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only forwards to the superclass; any field added here must be written after this call
        // and read after super(in).
        super.writeToParcel(dest, flags);
    }

    public static final Creator<CallerClientData> CREATOR = new Creator<CallerClientData>() {
        @Override
        public CallerClientData createFromParcel(Parcel in) {
            return new CallerClientData(in);
        }

        @Override
        public CallerClientData[] newArray(int size) {
            return new CallerClientData[size];
        }
    };

    public CallerClientData(Parcel in) {
        super(in);
    }
}
