/*
 * Thin BizRuntimeException subclass that stores nothing itself; each constructor passes a
 * mandatory cause and an optional message upward.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * NullPointerException 空指针异常
 * 可序列化
 */
@Keep
public class QYNullPointerException extends BizRuntimeException {


    public QYNullPointerException(Throwable cause) {
        super(cause);
    }

    public QYNullPointerException(String message, Throwable cause) {
        super(message, cause);
    }

}
