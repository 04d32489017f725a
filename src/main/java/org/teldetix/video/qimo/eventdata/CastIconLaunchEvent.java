/*
 * Asks for a cast launch for a caller, carrying the caller's package name and a QimoVideoDesc.
 * Parcelling writes the base event's part, then the package name string, then the video
 * description as a nested Parcelable. The Parcel constructor reads them in that same order.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class CastIconLaunchEvent extends BaseEventBusMessageEvent<CastIconLaunchEvent> implements ICastIconEvent, Parcelable {

    public final String mCallerPackageName;
    public final QimoVideoDesc mVideoData;

    public CastIconLaunchEvent(String packageName, QimoVideoDesc data) {
        mCallerPackageName = packageName;
        mVideoData = data;
    }

    @Override
    public String getCallerPackageName() {
        return mCallerPackageName;
    }

    public QimoVideoDesc getVideoData() {
        return mVideoData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCallerPackageName);
        // writeParcelable stores the class name ahead of the data, so the reader needs
        // QimoVideoDesc's class loader to resolve it. A null description is written as a null
        // marker and read back as null.
        dest.writeParcelable(mVideoData, flags);
    }

    public static final Creator<CastIconLaunchEvent> CREATOR = new Creator<CastIconLaunchEvent>() {
        @Override
        public CastIconLaunchEvent createFromParcel(Parcel in) {
            return new CastIconLaunchEvent(in);
        }

        @Override
        public CastIconLaunchEvent[] newArray(int size) {
            return new CastIconLaunchEvent[size];
        }
    };

    public CastIconLaunchEvent(Parcel in) {
        super(in);
        mCallerPackageName = in.readString();
        mVideoData = in.readParcelable(QimoVideoDesc.class.getClassLoader());
    }
}
