/*
 * Extends BizRuntimeException, and its constructors only forward the required cause and optional
 * message to that superclass.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * OutOfMemoryError 内存不足异常
 * 可序列化
 */
@Keep
public class QYOutOfMemoryError extends BizRuntimeException {

    public QYOutOfMemoryError(Throwable cause) {
        super(cause);
    }

    public QYOutOfMemoryError(String message, Throwable cause) {
        super(message, cause);
    }

}
