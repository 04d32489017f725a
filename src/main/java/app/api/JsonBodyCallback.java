/*
 * Retrofit callback that turns a response into JSON text for a Kotlin listener. On success the
 * whole BaseResponse body, wrapper included, is serialized with Gson and handed over. On failure
 * the literal string "null" is passed instead. A null listener is allowed and simply receives
 * nothing.
 */
package app.api;

import com.google.gson.Gson;

import app.chat.net.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class JsonBodyCallback implements Callback<BaseResponse<? extends Object>> {
    public final Function1<String, Unit> listener;

    public JsonBodyCallback(Function1<? super String, Unit> listener) {
        this.listener = (Function1<String, Unit>) listener;
    }

    @Override
    public void onResponse(Call<BaseResponse<? extends Object>> call, Response<BaseResponse<? extends Object>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit gives a null body for non-2xx statuses or an empty body, and then the listener
        // is not called at all, unlike the failure path.
        BaseResponse<? extends Object> body = response.body();
        if (body != null) {
            String temp = new Gson().toJson(body);
            Function1<String, Unit> listener = this.listener;
            if (listener != null) {
                Intrinsics.checkNotNullExpressionValue(temp, "temp");
                listener.invoke(temp);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<? extends Object>> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Function1<String, Unit> listener = this.listener;
        if (listener != null) {
            // "null" matches the text Gson produces for a null value.
            listener.invoke("null");
        }
    }
}
