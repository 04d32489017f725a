/*
 * The checked counterpart of BizRuntimeException: it holds an optional business message and cause,
 * and report passes it to QYExceptionReporterProxy.reportAsync. Unlike the runtime form,
 * getThrowable always returns this, whatever mSysThrowable holds.
 */
package biz.jalrinor;

import org.velreren.android.bizexception.QYExceptionReporterProxy;

public class CheckedBizException extends Exception implements BizThrowableInfo {
    public String mBizMessage;
    public Throwable mSysThrowable;

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BizThrowableInfo setBizMessage(String message) {
        mBizMessage = message;
        return this;
    }

    @Override
    public final Throwable getThrowable() {
        return this;
    }

    public CheckedBizException() {
        // The no-arg form uses the fixed message "app_biz_jalrinor".
        super("app_biz_jalrinor");
    }

    public CheckedBizException(String message) {
        super(message);
    }

    /**
     * The cause is kept both as the superclass cause and in mSysThrowable.
     */
    public CheckedBizException(Throwable cause) {
        super(cause);
        mSysThrowable = cause;
    }

    public CheckedBizException(String message, Throwable cause) {
        super(message, cause);
        mSysThrowable = cause;
    }
}
