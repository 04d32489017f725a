/*
 * Parcelable holder for two strings, the name of a business-logic delegate class and its package,
 * so the pair can pass through a Parcel. The constructor and writeToParcel must read and write in
 * the same order, name then package; reordering either side swaps the values.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Parcel;
import android.os.Parcelable;

public class QYWebContainerBusinessLogicDelegateConf implements Parcelable {
    /**
     * 实现QYWebContainerBusinessLogicDelegate接口类的实现类
     */
    public String delegateName;

    /**
     * 实现业务逻辑代理类所在包名
     */
    public String delegatePackageName;

    public QYWebContainerBusinessLogicDelegateConf(Parcel in) {
        delegateName = in.readString();
        delegatePackageName = in.readString();
    }

    @Override
    public String toString() {
        return "mQYWebContainerBusinessLogicDelegateName:" + delegateName +
                ";mQYWebContainerBusinessLogicDelegatePackageName:" + delegatePackageName + ";";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(delegateName);
        dest.writeString(delegatePackageName);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<QYWebContainerBusinessLogicDelegateConf> CREATOR = new
            Creator<QYWebContainerBusinessLogicDelegateConf>() {
        @Override
        public QYWebContainerBusinessLogicDelegateConf createFromParcel(Parcel in) {
            return new QYWebContainerBusinessLogicDelegateConf(in);
        }

        @Override
        public QYWebContainerBusinessLogicDelegateConf[] newArray(int size) {
            return new QYWebContainerBusinessLogicDelegateConf[size];
        }
    };
}
