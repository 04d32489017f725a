/*
 * Checked business exception built on CheckedBizException, so callers must declare or catch it.
 * Each constructor only passes its message and/or cause to the matching superclass constructor.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import biz.jalrinor.CheckedBizException;

/**
 * 自定义Exception
 */
@Keep
public class QYBizException extends CheckedBizException {
    public QYBizException() {
        super();
    }

    public QYBizException(String message) {
        super(message);
    }

    public QYBizException(Throwable cause) {
        super(cause);
    }

    public QYBizException(String message, Throwable cause) {
        super(message, cause);
    }

}
