/*
 * Returns a CastVideoState with the action's error code. Parcelling writes the error code and then
 * the state as a nested Parcelable, and reading follows the same order.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.teldetix.video.qimo.businessdata.CastVideoState;

@Keep
public class QimoActionStateResult extends QimoActionBaseResult implements Parcelable {

    public CastVideoState mState;

    public QimoActionStateResult(int errorCode, CastVideoState state) {
        super(errorCode);
        mState = state;
    }

    /**
     * 获取状态信息，使用前请检查isSuccess()是否为真
     */
    public CastVideoState getState() {
        return mState;
    }

    public static final Creator<QimoActionStateResult> CREATOR = new Creator() {
        @Override
        public QimoActionStateResult createFromParcel(Parcel source) {
            return new QimoActionStateResult(source);
        }

        @Override
        public QimoActionStateResult[] newArray(int size) {
            return new QimoActionStateResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name ahead of its data, which is why the
        // reader passes a class loader that can resolve CastVideoState. A null state is written as
        // a null marker and comes back as null.
        dest.writeParcelable(mState, flags);
    }

    public QimoActionStateResult(Parcel in) {
        super(in);
        mState = in.readParcelable(CastVideoState.class.getClassLoader());
    }

}
