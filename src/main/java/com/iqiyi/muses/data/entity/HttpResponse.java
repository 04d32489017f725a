/*
 * Generic holder for a response payload that is set once in the constructor.
 */
package com.iqiyi.muses.data.entity;

public class HttpResponse<T> {

    public final T data;

    public HttpResponse(T data) {
        this.data = data;
    }

    public final T getData() {
        return this.data;
    }
}
