/*
 * Returns a string payload with the action's error code. It does not declare Parcelable itself but
 * inherits it from the base result. Its own CREATOR rebuilds the payload as this subtype and not
 * as the base class, and the string is written after the error code.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;

import androidx.annotation.Keep;

@Keep
public class QimoActionStringResult extends QimoActionBaseResult {

    public String mResultString;

    public QimoActionStringResult(int errorCode, String resultString) {
        super(errorCode);
        mResultString = resultString;
    }

    public QimoActionStringResult(boolean result, String resultString) {
        super(result);
        mResultString = resultString;
    }

    /**
     * 获取String信息，使用前请检查isSuccess()是否为真
     */
    public String getResultString() {
        return mResultString;
    }

    public static final Creator<QimoActionStringResult> CREATOR = new Creator() {
        @Override
        public QimoActionStringResult createFromParcel(Parcel source) {
            return new QimoActionStringResult(source);
        }

        @Override
        public QimoActionStringResult[] newArray(int size) {
            return new QimoActionStringResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString gives null back, so a null result string
        // survives the round trip.
        dest.writeString(mResultString);
    }

    public QimoActionStringResult(Parcel in) {
        super(in);
        mResultString = in.readString();
    }

}
