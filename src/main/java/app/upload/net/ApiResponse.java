package app.upload.net;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * A response of a request to the server: a code, a message and data.
 */
public class ApiResponse<T> {
    /**
     * Gson maps "code", "msg" and "data". data is a String, so structured data needs parsing by
     * the caller.
     */
    @SerializedName("code")
    public final String code;

    @SerializedName("msg")
    public final String message;

    @SerializedName("data")
    public final String data;

    /**
     * Formatted as "(code) message - data".
     */
    @Override
    public String toString() {
        // Example: "(A00000) ok - null" when message is "ok" and data is null.
        return new java.lang.StringBuilder().append('(').append(this.code).append(") ").append(this.message).append(" - ").append(this.data).toString();
    }

    public ApiResponse(String code, String message, String data) {
        super();
        // code must be non-null; message and data may be null.
        Intrinsics.checkParameterIsNotNull(code, "code");
        this.code = code;
        this.message = message;
        this.data = data;
    }


}
