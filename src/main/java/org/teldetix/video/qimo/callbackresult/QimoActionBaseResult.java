/*
 * Carries the outcome code of a cast action back to a caller as a Parcelable that writes only that
 * one int. The boolean constructor turns true into ERROR_CODE_SUCCESS and false into the generic
 * ERROR_CODE_FAIL. isSuccess compares against the success code only. Every subclass writes its own
 * payload after this int and reads it back in the same order.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class QimoActionBaseResult implements Parcelable {

    public int mErrorCode;

    // 成功的错误码
    public static final int ERROR_CODE_SUCCESS = 0;

    // 失败的通用错误码
    public static final int ERROR_CODE_FAIL = 999999;

    public static final QimoActionBaseResult SUCCESS = new QimoActionBaseResult(ERROR_CODE_SUCCESS);
    public static final QimoActionBaseResult FAIL = new QimoActionBaseResult(ERROR_CODE_FAIL);

    public QimoActionBaseResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public QimoActionBaseResult(boolean result) {
        mErrorCode = result ? ERROR_CODE_SUCCESS : ERROR_CODE_FAIL;
    }

    /**
     * Returns one of the two shared constants instead of allocating, so equal outcomes give
     * callers the same object.
     */
    public static QimoActionBaseResult getBooleanInstance(boolean result) {
        return result ? SUCCESS : FAIL;
    }

    /**
     * 返回错误码，ERROR_CODE_SUCCESS（0）代表成功
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public boolean isSuccess() {
        return mErrorCode == ERROR_CODE_SUCCESS;
    }

    public static final Creator<QimoActionBaseResult> CREATOR = new Creator() {
        @Override
        public QimoActionBaseResult createFromParcel(Parcel source) {
            return new QimoActionBaseResult(source);
        }

        @Override
        public QimoActionBaseResult[] newArray(int size) {
            return new QimoActionBaseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
    }

    /**
     * Subclasses call this first through super(in), so the error code is read before their own
     * fields.
     */
    public QimoActionBaseResult(Parcel in) {
        mErrorCode = in.readInt();
    }
}
