/*
 * An unchecked exception that carries an optional business message and remembers the cause it
 * wraps. getThrowable decides whether callers see the wrapped cause or this exception. report
 * hands this exception to QYExceptionReporterProxy.reportAsync.
 */
package biz.jalrinor;

import android.text.TextUtils;

import org.velreren.android.bizexception.QYExceptionReporterProxy;

public class BizRuntimeException extends RuntimeException implements BizThrowableInfo {
    public static final String BASENAME = BizRuntimeException.class.getSimpleName();
    public static final String DEFAULTNAME = Exception.class.getSimpleName();
    public String mBizMessage;
    public Throwable mSysThrowable;

    @Override
    public String getBizMessage() {
        return mBizMessage;
    }

    @Override
    public final Throwable getThrowable() {
        if (returnOriginalThrowable()) {
            return mSysThrowable;
        }
        return this;
    }

    private boolean returnOriginalThrowable() {
        // True only for an instance whose simple class name equals BASENAME, with a non-null cause
        // whose simple name is not "Exception". For example, new BizRuntimeException(new
        // IOException()) exposes the IOException, while a subclass instance or a plain Exception
        // cause exposes this.
        return TextUtils.equals(getClass().getSimpleName(), BASENAME)
                && mSysThrowable != null
                && !TextUtils.equals(mSysThrowable.getClass().getSimpleName(), DEFAULTNAME);
    }

    public void report() {
        QYExceptionReporterProxy.reportAsync(this);
    }

    /**
     * Returns this so the setter can be chained, typed as BizThrowableInfo.
     */
    public BizThrowableInfo setBizMessage(String message) {
        mBizMessage = message;
        return this;
    }

    /**
     * Leaves mSysThrowable null, so getThrowable returns this.
     */
    public BizRuntimeException() {
        super("app_biz_jalrinor");
    }

    public BizRuntimeException(String message) {
        super(message);
    }

    public BizRuntimeException(Throwable cause) {
        super(cause);
        mSysThrowable = cause;
    }

    public BizRuntimeException(String message, Throwable cause) {
        super(message, cause);
        mSysThrowable = cause;
    }
}
