/*
 * BizRuntimeException subtype with no extra state; both constructors hand the cause, and
 * optionally a message, to the superclass.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * InflateException 加载布局异常
 * 可序列化
 */
@Keep
public class QYInflateException extends BizRuntimeException {
    public QYInflateException(Throwable cause) {
        super(cause);
    }

    public QYInflateException(String message, Throwable cause) {
        super(message, cause);
    }

}
