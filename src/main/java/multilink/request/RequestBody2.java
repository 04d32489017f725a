package multilink.request;

import android.text.TextUtils;

/**
 * 请求体类
 * 由{@link Request}持有，作为请求的内容体属性
 */

public class RequestBody2<T> {
    /**
     * 请求体内容
     */
    public T content;

    /**
     * 请求体内容类型
     */
    public String contentType;

    public String charset;

    public BodyType bodyType;

    public enum BodyType {
        STRING_BODY, JSON_BODY, BYTE_ARRAY_BODY,

        FORM_BODY, POST_FILE_BODY;
    }

    /**
     * 构造函数
     * @param content 请求体内容
     * @param type 请求体内容类型
     * @param bodyType 请求体类型
     */
    public RequestBody2(T content, String type, BodyType bodyType) {
        this.content = content;
        contentType = type;
        charset = "UTF-8";  // 默认为 UTF-8
        this.bodyType = bodyType;
    }

    /**
     * 获取请求体内容类型
     * <p>由{@link #contentType} 与 {@link #charset}复合得来。</p>
     * <p>如果contentType 为空， 则返回 null。</p>
     * <p>如果charset为空，则返回的内容类型中不包含编码属性。</p>
     * <p>复合格式为：contentType; charset=charset</p>
     * @return 请求体内容类型
     */
    public String getContentType() {
        // Example: contentType "application/json" with the default charset gives
        // "application/json; charset=UTF-8".
        if (TextUtils.isEmpty(contentType)) {
            return null;
        } else {
            if (TextUtils.isEmpty(charset)) {
                return contentType;
            } else {
                return contentType + "; charset=" + charset;
            }
        }
    }
}
