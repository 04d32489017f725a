/*
 * Returns a volume with the action's error code. Unlike several sibling results, it takes the
 * error code only as an int, not as a boolean. The volume is parcelled as one int after the code,
 * and the Parcel constructor reads the two ints in that order.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class QimoActionVolumeResult extends QimoActionBaseResult implements Parcelable {

    public int mVolume;

    public QimoActionVolumeResult(int errorCode, int volume) {
        super(errorCode);
        mVolume = volume;
    }

    public int getVolume() {
        return mVolume;
    }

    public static final Parcelable.Creator<QimoActionVolumeResult> CREATOR = new Parcelable.Creator() {
        @Override
        public QimoActionVolumeResult createFromParcel(Parcel source) {
            return new QimoActionVolumeResult(source);
        }

        @Override
        public QimoActionVolumeResult[] newArray(int size) {
            return new QimoActionVolumeResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mVolume);
    }

    public QimoActionVolumeResult(Parcel in) {
        super(in);
        mVolume = in.readInt();
    }

}
