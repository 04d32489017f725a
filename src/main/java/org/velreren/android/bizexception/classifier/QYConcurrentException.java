/*
 * Unchecked type with two constructors, cause alone or message plus cause, each delegating
 * directly to BizRuntimeException without checks.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * ConcurrentModificationException 并发修改异常
 * 可序列化
 */
@Keep
public class QYConcurrentException extends BizRuntimeException {
    public QYConcurrentException(Throwable cause) {
        super(cause);
    }

    public QYConcurrentException(String message, Throwable cause) {
        super(message, cause);
    }

}
