/*
 * Turns a throwable raised on this side into an ApiResponse, so callers can handle it like a
 * server reply. Its message is the throwable's message and its data is null. Equality, hash code
 * and text use only the throwable, not the inherited fields.
 */
package app.upload.net;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * A response for a local throwable, reported with the code "LOCAL-1".
 */
public final class ResponseError<T> extends ApiResponse<T> {
    public final Throwable throwable;

    @Override
    public boolean equals(Object other) {
        if(this != other){
            if(other instanceof ResponseError){
                ResponseError that = (ResponseError)other;
                // Two errors are equal when their throwables are equal or both null, because
                // Intrinsics.areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(this.throwable, that.throwable)) {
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
        return this.throwable != null ? this.throwable.hashCode() : 0;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderOf("ResponseError(throwable=").append(this.throwable).append(")").toString();
    }

    public ResponseError(Throwable throwable) {
        // A null throwable is accepted and gives a null message.
        super("LOCAL-1", throwable != null ? throwable.getMessage() : null, null);
        this.throwable = throwable;
    }

}
