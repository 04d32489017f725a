package multilink.request;

import android.content.Context;

/**
 * 请求管理器
 */

public class RequestManager {
    /**
     * A single shared instance. Request checks initialized before using engine.
     */
    public static RequestManager instance = null;

    /**
     * 执行器初始化器操作句柄
     */
    public Initializer initializer = null;

    /**
     * 任务请求执行引擎句柄
     */
    public HttpEngine engine = null;

    /**
     * 初始化标志位
     */
    public boolean initialized = false;

    /**
     * 获取单例对象
     * @return 单例对象
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化: keeps the initializer and the engine, marks the manager initialized and runs the
     * initializer, once; a manager already initialized (e.g. by the editing SDK's PingbackProxy)
     * keeps its setup.
     */
    public synchronized void init(Context context, Initializer initializer, HttpEngine engine) {
        if (initialized) {
            return;
        }
        this.initializer = initializer;
        this.engine = engine;
        initialized = true;
        initializer.init(context);
    }
}
