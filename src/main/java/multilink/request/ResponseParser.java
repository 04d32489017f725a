package multilink.request;

/**
 * 响应体自定义解析接口
 * @param <T> 解析结果的类型
 */
public interface ResponseParser<T> {
    /**
     * 响应体的真实解析
     * @param resp 响应体原始数据
     * @param charset 响应编码类型
     * @return 自定义结果类型结果
     */
    T parse(byte[] resp, String charset);

    /**
     * 解析状态验证
     * @param result 解析结果
     * @return 验证结果
     */
    boolean validate(T result);
}
