/*
 * Unchecked exception that carries a failed reply's code and message, both readable as fields or
 * through getters.
 */
package com.iqiyi.muses.data.entity;

public final class FailureResponseException extends IllegalStateException {

    public final String code;
    public final String msg;

    public FailureResponseException(String code, String msg) {
        // The message reads, for example, Failure: (E1) bad when code is E1 and msg is bad.
        super("Failure: (" + code + ") " + msg);
        this.code = code;
        this.msg = msg;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }
}
