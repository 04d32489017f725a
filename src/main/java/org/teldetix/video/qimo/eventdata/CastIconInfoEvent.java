/*
 * Carries an action id and a caller package name for the cast icon. It implements ICastIconEvent,
 * so the package name can also be read through that interface. Both fields are final, and the
 * Parcel constructor sets them after super(in) has read the base event's part. It reads the string
 * and then the int, in the order writeToParcel wrote them.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep
public class CastIconInfoEvent extends BaseEventBusMessageEvent<CastIconInfoEvent> implements ICastIconEvent, Parcelable {

    public final String mCallerPackageName;
    public final int mActionId;

    /**
     * The arguments come action first, then caller name, which is the reverse of the field order.
     */
    public CastIconInfoEvent(int action, String callerName) {
        mCallerPackageName = callerName;
        mActionId = action;
    }

    @Override
    public String getCallerPackageName() {
        return mCallerPackageName;
    }

    public int getActionId() {
        return mActionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCallerPackageName);
        dest.writeInt(mActionId);
    }

    public static final Creator<CastIconInfoEvent> CREATOR = new Creator<CastIconInfoEvent>() {
        @Override
        public CastIconInfoEvent createFromParcel(Parcel in) {
            return new CastIconInfoEvent(in);
        }

        @Override
        public CastIconInfoEvent[] newArray(int size) {
            return new CastIconInfoEvent[size];
        }
    };

    public CastIconInfoEvent(Parcel in) {
        super(in);
        mCallerPackageName = in.readString();
        mActionId = in.readInt();
    }
}
