/*
 * Returns a position with the inherited error code. Both constructors store the position in ms.
 * One takes the error code as an int, the other as a boolean that the base class turns into the
 * success or generic failure code. In a Parcel the position follows the error code as one long.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class QimoActionPositionResult extends QimoActionBaseResult implements Parcelable {

    public long ms;

    public QimoActionPositionResult(int errorCode, long position) {
        super(errorCode);
        ms = position;
    }

    public QimoActionPositionResult(boolean result, long position) {
        super(result);
        ms = position;
    }

    /**
     * 获取Position信息，使用前请检查isSuccess()是否为真
     */
    public long getPosition() {
        return ms;
    }

    public static final Creator<QimoActionPositionResult> CREATOR = new Creator() {
        @Override
        public QimoActionPositionResult createFromParcel(Parcel source) {
            return new QimoActionPositionResult(source);
        }

        @Override
        public QimoActionPositionResult[] newArray(int size) {
            return new QimoActionPositionResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(ms);
    }

    /**
     * super(in) has to read the error code int first so the long is read from the position
     * writeToParcel wrote it.
     */
    public QimoActionPositionResult(Parcel in) {
        super(in);
        ms = in.readLong();
    }
}
