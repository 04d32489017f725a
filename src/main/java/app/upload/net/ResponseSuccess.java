/*
 * Represents a successful reply. Its data is kept typed as successData, and as toString text in
 * the inherited data field. Equality and hashing use the message and the typed data, not the code
 * or the text copy.
 */
package app.upload.net;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * A successful response with the code "A00000", a message and optional data.
 */
public final class ResponseSuccess<T> extends ApiResponse<T> {
    public final String successMsg;
    public final T successData;

    @Override
    public boolean equals(Object other) {
        if(this != other){
            if(other instanceof ResponseSuccess){
                ResponseSuccess that = (ResponseSuccess)other;
                if (Intrinsics.areEqual(this.successMsg, that.successMsg) && Intrinsics.areEqual(this.successData, that.successData)) {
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
        String successMsg = this.successMsg;
        int result = successMsg != null ? successMsg.hashCode() : 0;
        result *= 31;
        Object successData = this.successData;
        result += successData != null ? successData.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderOf("ResponseSuccess(successMsg=").append(this.successMsg).append(", successData=").append(this.successData).append(")").toString();
    }

    public ResponseSuccess(String successMsg, T data) {
        // The inherited data holds data.toString(), or null when data is null; for example, an
        // Integer 5 is stored as "5".
        super("A00000", successMsg, data!=null?data.toString():null);
        // ApiResponse does not check the message, so this line is what rejects a null successMsg.
        Intrinsics.checkParameterIsNotNull(successMsg, "successMsg");
        this.successMsg = successMsg;
        this.successData = data;
    }

}
