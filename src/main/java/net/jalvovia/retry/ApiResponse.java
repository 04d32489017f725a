/*
 * Generic envelope for server replies, with code, msg and a typed data payload that Gson maps from
 * JSON keys of the same names. ResponseHandler builds one directly for string results or through
 * Gson for typed results. isSuccess compares code with A00000, the same success value that the
 * handler checks.
 */
package net.jalvovia.retry;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse<T> {

    @com.google.gson.annotations.SerializedName("code")
    public final String code;

    @com.google.gson.annotations.SerializedName("msg")
    public final String msg;

    /**
     * Gson can fill these fields without running the constructor, so code and msg may still be
     * null after parsing; equals and hashCode tolerate that.
     */
    @com.google.gson.annotations.SerializedName("data")
    public final T data;

    public ApiResponse(String code, String msg, T data) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }

    public final boolean isSuccess() {
        return Intrinsics.areEqual(this.code, "A00000");
    }

    /**
     * Renders as "(code) msg - data"; for example, a raw string result with an empty msg prints
     * "(A00000)  - " followed by the body text.
     */
    public String toString() {
        return new StringBuilder().append('(').append(this.code).append(") ").append(this.msg).append(" - ").append(this.data).toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiResponse) {
                ApiResponse apiResponse = (ApiResponse) obj;
                if (Intrinsics.areEqual(this.code, apiResponse.code) && Intrinsics.areEqual(this.msg, apiResponse.msg) && Intrinsics.areEqual(this.data, apiResponse.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the three field hashes with a factor of 31, counting null as 0, to match the fields
     * compared in equals.
     */
    public int hashCode() {
        String str = this.code;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.msg;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        T t = this.data;
        if (t != null) {
            i = t.hashCode();
        }
        return hashCode2 + i;
    }
}
