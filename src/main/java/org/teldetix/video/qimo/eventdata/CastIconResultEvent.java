/*
 * Reports an icon state for a caller as an event, with an optional extra-info string. The
 * constants 0, 1 and 2 name the hide, normal and VIP states, but both constructors store whatever
 * int they are given. Parcelling adds package name, state and extra info after the base event's
 * data and reads them back in that order.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class CastIconResultEvent extends BaseEventBusMessageEvent<CastIconResultEvent> implements ICastIconEvent, Parcelable {

    public static final int CAST_ICON_STATE_HIDE = 0;
    public static final int CAST_ICON_STATE_NORMAL = 1;
    public static final int CAST_ICON_STATE_VIP = 2;

    public final String mCallerPackageName;
    public final int mIconState;
    public final String mIconExtraInfo;

    /**
     * Sets the extra string to empty rather than null, so getExtraInfo never returns null for an
     * event built here.
     */
    public CastIconResultEvent(String packageName, int state) {
        mCallerPackageName = packageName;
        mIconState = state;
        mIconExtraInfo = "";
    }

    public CastIconResultEvent(String packageName, int state, String extra) {
        mCallerPackageName = packageName;
        mIconState = state;
        mIconExtraInfo = extra;
    }

    @Override
    public String getCallerPackageName() {
        return mCallerPackageName;
    }

    public int getIconState() {
        return mIconState;
    }

    public String getExtraInfo() {
        return mIconExtraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCallerPackageName);
        dest.writeInt(mIconState);
        dest.writeString(mIconExtraInfo);
    }

    public static final Creator<CastIconResultEvent> CREATOR = new Creator<CastIconResultEvent>() {
        @Override
        public CastIconResultEvent createFromParcel(Parcel in) {
            return new CastIconResultEvent(in);
        }

        @Override
        public CastIconResultEvent[] newArray(int size) {
            return new CastIconResultEvent[size];
        }
    };

    /**
     * The fields are final, so they can only be set here. Each read must line up with the matching
     * write in writeToParcel: string, int, string.
     */
    public CastIconResultEvent(Parcel in) {
        super(in);
        mCallerPackageName = in.readString();
        mIconState = in.readInt();
        mIconExtraInfo = in.readString();
    }
}
