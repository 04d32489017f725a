package com.iqiyi.hcim.utils;

import com.iqiyi.hcim.core.im.SendCode;

/**
 * Thrown when a message can't be sent; carries the SendCode that says why.
 */
public class SendException extends RuntimeException {

    public final SendCode code;

    public SendException(SendCode code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public SendCode getCode() {
        return code;
    }
}
