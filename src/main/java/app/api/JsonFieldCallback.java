package app.api;

import com.google.gson.Gson;

import app.chat.net.BaseResponse;

import j0.Call;
import j0.Callback;
import j0.Response;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;

public final class JsonFieldCallback implements Callback<BaseResponse<? extends Object>> {
    public final Function1<String, Unit> listener;

    public JsonFieldCallback(Function1<? super String, Unit> listener) {
        this.listener = (Function1<String, Unit>) listener;
    }

    @Override
    public void onResponse(Call<BaseResponse<? extends Object>> call, Response<BaseResponse<? extends Object>> response) {
        Intrinsics.c(call, "call");
        Intrinsics.c(response, "response");
        BaseResponse<? extends Object> body = response.b;
        if (body != null) {
            // Only data is serialized; Gson turns a null data into the text "null", which still
            // reaches the listener.
            String temp = new Gson().toJson(body.data);
            Function1<String, Unit> listener = this.listener;
            if (listener != null) {
                Intrinsics.b(temp, "temp");
                listener.invoke(temp);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<? extends Object>> call, Throwable t) {
        Intrinsics.c(call, "call");
        Intrinsics.c(t, "t");
    }
}
