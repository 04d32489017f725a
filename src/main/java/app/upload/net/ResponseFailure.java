/*
 * Keeps a server failure's code and message twice: in the inherited code and message fields and in
 * its own fields. The inherited data is always null. Equality and hashing use only the two own
 * fields, so two failures with the same code and message are equal.
 */
package app.upload.net;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * A response carrying a failure code and message.
 */
public final class ResponseFailure<T> extends ApiResponse<T> {
    public final String failureCode;
    public final String failureMessage;

    @Override
    public boolean equals(Object other) {
        if(this != other){
            if(other instanceof ResponseFailure){
                ResponseFailure that = (ResponseFailure)other;
                if (Intrinsics.areEqual(this.failureCode, that.failureCode) && Intrinsics.areEqual(this.failureMessage, that.failureMessage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String failureCode = this.failureCode;
        int result = failureCode != null ? failureCode.hashCode() : 0;
        // Standard 31-multiplier combination: for code "E1" and message "m" the result is
        // hash("E1") * 31 + hash("m").
        result *= 31;
        String failureMessage = this.failureMessage;
        result += failureMessage != null ? failureMessage.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderOf("ResponseFailure(failureCode=").append(this.failureCode).append(", failureMessage=").append(this.failureMessage).append(")").toString();
    }

    public ResponseFailure(String failureCode, String failureMessage) {
        super(failureCode, failureMessage, (String)null);
        // These checks run after the super call. A null failureCode is therefore already rejected
        // by ApiResponse's check on "code", while a null failureMessage is only rejected here.
        Intrinsics.checkParameterIsNotNull(failureCode, "failureCode");
        Intrinsics.checkParameterIsNotNull(failureMessage, "failureMessage");
        this.failureCode = failureCode;
        this.failureMessage = failureMessage;
    }

}
