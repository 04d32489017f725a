/*
 * Reports an offline query as a success flag plus a state, a remaining count and a completion
 * percentage. It appends three ints after the inherited error code. The Parcel constructor reads
 * them back as state, remain, then percent. Any new field has to be added to both sides at the
 * same position.
 */
package org.teldetix.video.qimo.callbackresult;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class QimoActionOfflineQueryResult extends QimoActionBaseResult implements Parcelable {

    public int mState;
    public int mRemain;
    public int mDonePercent;

    /**
     * 构造方法
     *
     * @param result      是否成功
     * @param state       状态
     * @param remain      剩余数量
     * @param donePercent 完成百分比
     */
    public QimoActionOfflineQueryResult(boolean result, int state, int remain, int donePercent) {
        // Goes through the base boolean constructor, so true is stored as the success code and
        // false as the generic failure code.
        super(result);
        mState = state;
        mRemain = remain;
        mDonePercent = donePercent;
    }

    /**
     * 完成百分比
     */
    public int getDonePercent() {
        return mDonePercent;
    }

    /**
     * 剩余数量
     */
    public int getRemain() {
        return mRemain;
    }

    /**
     * 状态
     */
    public int getState() {
        return mState;
    }

    public static final Creator<QimoActionOfflineQueryResult> CREATOR = new Creator() {
        @Override
        public QimoActionOfflineQueryResult createFromParcel(Parcel source) {
            return new QimoActionOfflineQueryResult(source);
        }

        @Override
        public QimoActionOfflineQueryResult[] newArray(int size) {
            return new QimoActionOfflineQueryResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The error code has to come first, because super(in) in the Parcel constructor reads it
        // before these three ints.
        super.writeToParcel(dest, flags);
        dest.writeInt(mState);
        dest.writeInt(mRemain);
        dest.writeInt(mDonePercent);
    }

    public QimoActionOfflineQueryResult(Parcel in) {
        super(in);
        mState = in.readInt();
        mRemain = in.readInt();
        mDonePercent = in.readInt();

    }

}
