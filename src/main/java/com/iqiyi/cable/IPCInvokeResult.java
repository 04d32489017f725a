package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

import cable.ipc.CableParcel;

/** What a call in another process returned; written with writeValue, read with PARCEL_CREATOR. */
public class IPCInvokeResult extends CableParcel {

    public Object mResult;

    public static final Parcelable.Creator<IPCInvokeResult> PARCEL_CREATOR = new Parcelable.Creator<IPCInvokeResult>() {
        @Override
        public IPCInvokeResult createFromParcel(Parcel in) {
            IPCInvokeResult result = new IPCInvokeResult();
            result.mResult = result.readValue(in);
            return result;
        }

        @Override
        public IPCInvokeResult[] newArray(int size) {
            return new IPCInvokeResult[size];
        }
    };
}
