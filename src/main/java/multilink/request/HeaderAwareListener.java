package multilink.request;

import java.util.List;
import java.util.Map;

/**
 * 抽象类，用于在响应中返回 Response Headers
 * @param <T> 返回的数据类型
 */
public abstract class HeaderAwareListener<T> implements ResponseListener<T> {

    /**
     * 响应头抽象回调接口
     * @param result 响应体解析结果
     * @param headers 响应中附带的 Headers
     */
    public abstract void onHeadersResponse(T result, Map<String, List<String>> headers);

    /**
     * 空实现
     * @param data 响应体
     */
    @Override
    public void onResponse(T data) {

    }
}
