/*
 * Gson model of a service reply with a code, a message and a typed payload under the key data.
 */
package com.iqiyi.muses.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * http response data class
 */
public class MusesResponse<T> extends HttpResponse<T> {

    public final @SerializedName(value = "code") String code;

    public final @SerializedName(value = "msg") String msg;

    public final @SerializedName(value = "data") T musesData;

    public MusesResponse(String code, String msg, T data) {
        // The same payload goes to both the inherited data field and musesData, so getData and
        // musesData agree for constructed instances.
        super(data);
        this.code = code;
        this.msg = msg;
        this.musesData = data;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }
}
