/*
 * Envelope for server replies that Gson fills from the "data", "code" and "msg" JSON keys.
 */
package app.chat.net;

import com.google.gson.annotations.SerializedName;

public final class BaseResponse<DATA> {

    @SerializedName("data")
    public final DATA data;

    @SerializedName("code")
    public final String code;

    @SerializedName("msg")
    public final String message;

    public BaseResponse(DATA data, String code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public final boolean isSuccess() {
        // Success means the code starts with an uppercase "A", compared case-sensitively; for
        // example "A0000" passes, while "a0000" or "B1" fail.
        return kotlin.text.StringsKt.startsWith(code, "A", false);
    }

    @Override
    public String toString() {
        return "BaseResp(data=" + this.data + ", code='" + this.code + "', message=" + this.message + ")";
    }
}
