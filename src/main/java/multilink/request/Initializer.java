package multilink.request;

import android.content.Context;

/**
 * 请求执行引擎的初始化器
 */

public interface Initializer {
    /**
     * 执行引擎的初始化
     * @param context 上下文环境参数
     */
    void init(Context context);
}
