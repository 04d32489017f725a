/*
 * Returns a skip flag with the action's success state. The flag goes into a Parcel after the
 * inherited error code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import fingerprint.core.FingerPrintUtils;

@Keep
public class QimoActionSkipResult extends QimoActionBaseResult implements Parcelable {

    public boolean mSkip;

    public QimoActionSkipResult(boolean result, boolean skip) {
        super(result);
        mSkip = skip;
    }

    /**
     * @return true or false
     */
    public boolean isSkip() {
        return mSkip;
    }

    public static final Creator<QimoActionSkipResult> CREATOR = new Creator() {
        @Override
        public QimoActionSkipResult createFromParcel(Parcel source) {
            return new QimoActionSkipResult(source);
        }

        @Override
        public QimoActionSkipResult[] newArray(int size) {
            return new QimoActionSkipResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written through FingerPrintUtils.writeBoolean, so the Parcel constructor must use the
        // matching readBoolean at the same position, or every later read would be out of step.
        FingerPrintUtils.writeBoolean(dest, mSkip);
    }

    public QimoActionSkipResult(Parcel in) {
        super(in);
        mSkip = FingerPrintUtils.readBoolean(in);
    }

}
