package com.velreren.security.fingerprint.wrapper;

import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;
import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;
import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

/** The host app's parts for the fingerprint code; what is left out keeps its default. */
public final class FpConfigure {
    public final IFingerPrintInfo deviceInfo;
    public final IFingerPrintAsyncPost asyncPost;
    public final IFingerPrintSp sp;
    public final IFingerPrintDebugLog log;

    public FpConfigure(Builder builder) {
        this.deviceInfo = builder.deviceInfo;
        this.asyncPost = builder.asyncPost;
        this.sp = builder.sp;
        this.log = builder.log;
    }

    public static final class Builder {
        public IFingerPrintInfo deviceInfo;
        public IFingerPrintAsyncPost asyncPost;
        public IFingerPrintSp sp;
        public IFingerPrintDebugLog log;

        public Builder fpDeviceInfo(IFingerPrintInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder asyncPost(IFingerPrintAsyncPost asyncPost) {
            this.asyncPost = asyncPost;
            return this;
        }

        public Builder fingerPrintSp(IFingerPrintSp sp) {
            this.sp = sp;
            return this;
        }

        public Builder fingerPrintLog(IFingerPrintDebugLog log) {
            this.log = log;
            return this;
        }

        public FpConfigure build() {
            return new FpConfigure(this);
        }
    }
}
