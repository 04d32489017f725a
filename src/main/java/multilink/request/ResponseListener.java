package multilink.request;

/**
 * 响应的监听器
 */

public interface ResponseListener<T> {
    /**
     * 请求成功回调
     * @param data 响应体
     */
    void onResponse(T data);

    /**
     * 出现错误回调
     * @param error 异常信息
     */
    void onError(Exception error);
}
