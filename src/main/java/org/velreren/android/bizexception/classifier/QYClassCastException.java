/*
 * Unchecked BizRuntimeException subclass whose two constructors both require a cause and pass it,
 * with an optional message, straight up.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * ClassCastException 类型转型异常
 * 可序列化
 */
@Keep
public class QYClassCastException extends BizRuntimeException {
    public QYClassCastException(Throwable cause) {
        super(cause);
    }

    public QYClassCastException(String message, Throwable cause) {
        super(message, cause);
    }

}
