/*
 * Module bean for fingerprint requests. The int constructor makes sure the action carries a module
 * tag in its high bits. The parcel constructor, writeToParcel and CREATOR pass serialization
 * straight through to ModuleBean and add no fields of their own.
 */
package org.velreren.video.module.fingerprint.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.callback.result.ResultCallback;

import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintExBean extends ModuleBean implements Parcelable {

    public Context context;

    public ResultCallback config;

    public FingerPrintExBean(int action) {
        // 高位已带模块标识时直接使用，否则补上指纹模块标识
        boolean higherThanSup = ((action & ~0x3fffff) > 0);
        if (higherThanSup) {
            mAction = action;
        } else {
            mAction = action | 0x2c00000;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FingerPrintExBean(Parcel in) {
        super(in);
    }

    public static final Creator<FingerPrintExBean> CREATOR = new Creator<FingerPrintExBean>() {
        @Override
        public FingerPrintExBean createFromParcel(Parcel in) {
            return new FingerPrintExBean(in);
        }

        @Override
        public FingerPrintExBean[] newArray(int size) {
            return new FingerPrintExBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
