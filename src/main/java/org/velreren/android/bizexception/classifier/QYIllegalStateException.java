/*
 * Distinct BizRuntimeException subtype whose constructors forward a required cause, and optionally
 * a message, without further processing.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * IllegalStateException 非法状态异常
 * 可序列化
 */
@Keep
public class QYIllegalStateException extends BizRuntimeException {
    public QYIllegalStateException(Throwable cause) {
        super(cause);
    }

    public QYIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }

}
