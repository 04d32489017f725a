package com.iqiyi.hcim.entity;

import android.text.TextUtils;

import com.iqiyi.hcim.http.ResponseParser;

import org.json.JSONObject;

/**
 * The answer of an IM HTTP call: {"code": ..., "msg": ..., "data": ...}. The body is the "data"
 * value, turned into T by the call's parser. A call counts as successful when its code is the
 * success code, "A00000" unless the call names another.
 */
public class HttpResult<T> {

    public String code;
    public String msg;
    public T body;
    public String successCode = "A00000";

    /** A result without a parser keeps "data" as it came (a JSONObject, JSONArray or value). */
    public static HttpResult fill(JSONObject json) {
        return fill(json, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> HttpResult<T> fill(JSONObject json, ResponseParser<T> parser) {
        HttpResult<T> result = new HttpResult<>();
        if (json == null) {
            return result;
        }
        result.code = json.optString("code", null);
        result.msg = json.has("msg") ? json.optString("msg") : json.optString("message", null);
        if (json.has("data") && !json.isNull("data")) {
            if (parser != null) {
                result.body = parser.parse(json.optString("data"));
            } else {
                result.body = (T) json.opt("data");
            }
        }
        return result;
    }

    public String getCode() {
        return code;
    }

    public HttpResult<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public HttpResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getBody() {
        return body;
    }

    public HttpResult<T> setBody(T body) {
        this.body = body;
        return this;
    }

    public HttpResult<T> setSuccessCode(String successCode) {
        this.successCode = successCode;
        return this;
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals(successCode);
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg=" + msg + ", body=" + body + "}";
    }
}
