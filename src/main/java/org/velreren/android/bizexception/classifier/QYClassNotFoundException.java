/*
 * Adds no fields or behavior to BizRuntimeException; both constructors take a cause, so every
 * instance carries one.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * ClassNotFoundException 类型异常
 * 可序列化
 */
@Keep
public class QYClassNotFoundException extends BizRuntimeException {

    public QYClassNotFoundException(Throwable cause) {
        super(cause);
    }

    public QYClassNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

}
