package multilink.request;

/**
 * 请求执行引擎
 * 完成网络请求的发送的接收
 */

public interface HttpEngine {
    /**
     * 异步执行网络请求
     * <p>监听器接口保存在请求对象中。</p>
     * @param request 请求对象
     * @param <T> 请求结果类型
     */
    <T> void enqueue(Request<T> request);

    /**
     * 同步执行网络请求
     * @param request 请求对象
     * @param <T> 请求结果类型
     * @return 相应的包装对象，响应体保存在其中
     */
    <T> Response<T> execute2(Request<T> request);
}
