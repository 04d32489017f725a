package com.iqiyi.muses.ai.music.request;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a RequestCall reports to: the raw answer is turned into a result off the main thread by
 * parseNetworkResponse, then onResponse or onError runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
