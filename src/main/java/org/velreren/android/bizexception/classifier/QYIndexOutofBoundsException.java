/*
 * Unchecked exception type that only delegates; there is no no-argument form, so instances always
 * carry a cause, optionally with a message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * IndexOutOfBoundsException 类型号异常索引越界
 * 可序列化
 */
@Keep
public class QYIndexOutofBoundsException extends BizRuntimeException {


    public QYIndexOutofBoundsException(Throwable cause) {
        super(cause);
    }

    public QYIndexOutofBoundsException(String message, Throwable cause) {
        super(message, cause);
    }

}
