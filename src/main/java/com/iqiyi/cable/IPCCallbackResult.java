package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

import cable.ipc.CableParcel;

/**
 * The result of an asynchronous call, sent back to the calling process: the callback's id, the
 * value, and the call's "interface.method" tag. Written in the order value, id, tag.
 */
public class IPCCallbackResult extends CableParcel {

    public int mCallbackId;
    public Object mResult;
    public String mMethodTag;

    public IPCCallbackResult(int callbackId, Object result, String methodTag) {
        this.mCallbackId = callbackId;
        this.mResult = result;
        this.mMethodTag = methodTag;
    }

    public static final Parcelable.Creator<IPCCallbackResult> CREATOR = new Parcelable.Creator<IPCCallbackResult>() {
        @Override
        public IPCCallbackResult createFromParcel(Parcel in) {
            IPCCallbackResult result = new IPCCallbackResult(0, null, null);
            result.mResult = result.readValue(in);
            result.mCallbackId = in.readInt();
            result.mMethodTag = in.readString();
            return result;
        }

        @Override
        public IPCCallbackResult[] newArray(int size) {
            return new IPCCallbackResult[size];
        }
    };
}
