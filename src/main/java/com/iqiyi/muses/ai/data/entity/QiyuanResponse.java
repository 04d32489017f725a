/*
 * Generic, immutable response envelope whose fields Gson maps from the JSON keys code, msg, data
 * and traceId. The payload type T is chosen by the caller, and only code is checked for null on
 * construction.
 */
package com.iqiyi.muses.ai.data.entity;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QiyuanResponse<T> {
    @SerializedName("code")
    public final String code;
    @SerializedName("msg")
	public final String msg;
    @SerializedName("data")
	public final T data;
    @SerializedName("traceId")
	public final String traceId;

	public QiyuanResponse(String code, String msg, T data, String traceId) {
		super();
		// A null code makes the constructor fail at once, so any object built through this
		// constructor has a non-null code.
		Intrinsics.checkNotNullParameter(code, "code");
		this.code = code;
		this.msg = msg;
		this.data = data;
		this.traceId = traceId;
	}

	public final String getCode() {
		return this.code;
	}

	public final T getData() {
		return this.data;
	}

	public final String getMsg() {
		return this.msg;
	}

	public final String getTraceId() {
		return this.traceId;
	}

	/**
	 * Kotlin default-argument bridge that forwards to the main constructor. When bit 8 of the mask
	 * (the fourth parameter) is set, traceId becomes null whatever was passed. For example, mask 8
	 * gives a null traceId, and mask 0 keeps the given one.
	 */
	public QiyuanResponse(String code, String msg, Object data, String traceId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(code, msg, (T) data, (mask & 8) != 0 ? null : traceId);
    }
}
