/*
 * Result of a request, built from a ResponseBuilder that the engine fills with status, data,
 * timing, error and headers.
 */
package multilink.request;

import java.util.List;
import java.util.Map;

/**
 * 请求的结果包装类
 * <p>包含了请求的一些结果，真实的数据体保存在其中{@link #data}中</p>
 * @param <T> 响应体的类型，即{@link #data}的类型
 */

public class Response<T> {
    public int statusCode;

    public T data;

    public long duration;

    public Exception error;

    public Map<String, List<String>> headers;

    public Response(ResponseBuilder<T> builder) {
        statusCode = builder.statusCode;
        data = builder.data;
        duration = builder.duration;
        error = builder.error;
        headers = builder.headers;
    }

    /**
     * Success means only that no error was stored: a 404 with error null still counts as success,
     * because statusCode is not checked.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public static class ResponseBuilder<T> {
        public Map<String, List<String>> headers;

        public int statusCode = 0;

        public T data = null;

        public long duration = 0;

        public Exception error = null;

        /**
         * The builder's message is not copied into the Response.
         */
        public String message = null;

    }
}
