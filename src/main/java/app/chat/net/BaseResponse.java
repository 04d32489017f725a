package app.chat.net;

import r.i.b.v.c;

public final class BaseResponse<DATA> {

    @c("data")
    public final DATA data;

    @c("code")
    public final String code;

    @c("msg")
    public final String message;

    public BaseResponse(DATA data, String code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public final boolean isSuccess() {
        return z.a0.f.c(code, "A", false, 2);
    }

    @Override
    public String toString() {
        // The label reads BaseResp rather than the class name, so search logs for that.
        return "BaseResp(data=" + this.data + ", code='" + this.code + "', message=" + this.message + ")";
    }
}
