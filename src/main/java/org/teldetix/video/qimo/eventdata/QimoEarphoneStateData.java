/*
 * Carries an earphone on/off flag as a parcelable event. reset resets the base event and then
 * clears the flag to false. The flag is written after the base data with
 * FingerPrintUtils.writeBoolean and read back with the matching readBoolean, so those two helpers
 * must stay paired.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

import fingerprint.core.FingerPrintUtils;

@Keep
public class QimoEarphoneStateData extends BaseEventBusMessageEvent<QimoEarphoneStateData> implements Parcelable {

    public boolean mIsEarphoneOn;

    public QimoEarphoneStateData(boolean isEarphoneOn) {
        mIsEarphoneOn = isEarphoneOn;
    }

    public boolean isEarphoneOn() {
        return mIsEarphoneOn;
    }

    @Override
    public void reset() {
        super.reset();
        // false is the cleared state, the same as the Java default for a boolean field that was
        // never set.
        mIsEarphoneOn = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        FingerPrintUtils.writeBoolean(dest, mIsEarphoneOn);
    }

    public static final Creator<QimoEarphoneStateData> CREATOR = new Creator<QimoEarphoneStateData>() {
        @Override
        public QimoEarphoneStateData createFromParcel(Parcel in) {
            return new QimoEarphoneStateData(in);
        }

        @Override
        public QimoEarphoneStateData[] newArray(int size) {
            return new QimoEarphoneStateData[size];
        }
    };

    public QimoEarphoneStateData(Parcel in) {
        super(in);
        // Must follow super(in) so the flag is read from the position where writeToParcel put it,
        // after the base event's data.
        mIsEarphoneOn = FingerPrintUtils.readBoolean(in);
    }
}
