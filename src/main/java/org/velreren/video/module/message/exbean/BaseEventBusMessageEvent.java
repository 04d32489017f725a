package org.velreren.video.module.message.exbean;

import android.os.Parcel;

/**
 * The base of the events that ModuleManager.postEvent hands to the message dispatch module. It
 * carries the action tag of the message; subclasses parcel their own fields after it and clear
 * them in reset so that a reused event carries nothing over.
 */
public class BaseEventBusMessageEvent<T extends BaseEventBusMessageEvent<T>> {
    public String mMessageInfoAction;

    public BaseEventBusMessageEvent() {
    }

    public BaseEventBusMessageEvent(Parcel in) {
        mMessageInfoAction = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessageInfoAction);
    }

    public void reset() {
        mMessageInfoAction = null;
    }
}
