package app.network;

/**
 * 结果回调接口
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {
    /**
     * 成功返回
     *
     * @param data 数据
     */
    void onSuccess(T data);

    /**
     * 失败返回
     *
     * @param reason 错误原因码
     */
    void onFailure(String reason);
}
