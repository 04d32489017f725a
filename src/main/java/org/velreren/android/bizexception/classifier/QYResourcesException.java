/*
 * Unchecked BizRuntimeException subtype carrying nothing beyond what the superclass keeps; callers
 * supply a cause, with or without a message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.BizRuntimeException;

/**
 * ResourcesException 资源异常
 * 可序列化
 */
@Keep
public class QYResourcesException extends BizRuntimeException {

    public QYResourcesException(Throwable cause) {
        super(cause);
    }

    public QYResourcesException(String message, Throwable cause) {
        super(message, cause);
    }

}
