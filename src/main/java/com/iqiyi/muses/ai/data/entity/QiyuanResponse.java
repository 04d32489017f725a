package com.iqiyi.muses.ai.data.entity;

import r.i.b.v.c;

import z.v.c.DefaultConstructorMarker;
import z.v.c.Intrinsics;

public final class QiyuanResponse<T> {
    @c("code")
    public final String code;
    @c("msg")
	public final String msg;
    @c("data")
	public final T data;
    @c("traceId")
	public final String traceId;

	/**
	 * msg, data and traceId are stored as given and may be null; only code goes through the extra
	 * check below.
	 */
	public QiyuanResponse(String code, String msg, T data, String traceId) {
		super();
		Intrinsics.c(code, "code");
		this.code = code;
		this.msg = msg;
		this.data = data;
		this.traceId = traceId;
	}

	public final String getCode() {
		return this.code;
	}

	public final T getData() {
		return (T) this.data;
	}

	public final String getMsg() {
		return this.msg;
	}

	public final String getTraceId() {
		return this.traceId;
	}

	public QiyuanResponse(String code, String msg, Object data, String traceId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of mask marks the fourth argument as omitted, so with mask 8 traceId is null
        // whatever value was passed.
        this(code, msg, (T) data, (mask & 8) != 0 ? null : traceId);
    }
}
