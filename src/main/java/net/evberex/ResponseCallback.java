package net.evberex;

import app.net.error.HttpRequestException;

/**
 * Listener for response Callback interface.
 * 
 *
 * @param <T>
 * after parse result.
 */
public interface ResponseCallback<T>
{
    /**
     * 请求返回成功，
     * 
     * @param data T Object
     */
    public void onResponse(T data);
    /**
     * 请求返回失败，
     * 
     * @param exception Exception
     */
    public void onErrorResponse(HttpRequestException exception);
}
