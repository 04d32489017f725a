package app.net.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 用户自定线程池
 */
public interface ExecutorProvider {

    /**
     * 提供 parser 线程池
     *
     * @return Executor 返回 null，内部使用自定义线程池
     */
    Executor getParserExecutor();

    /**
     * 提供上报专用线程池
     *
     * @return Executor 返回 null，内部使用自定义线程池
     */
    Executor getPingBackExecutor();

    /**
     * 提供网络请求线程池
     *
     * @return ThreadPoolExecutor 返回 null，内部使用自定义线程池
     */
    ThreadPoolExecutor getNetworkExecutor();


    /**
     * 提供 DNS 缓存线程池
     * @return Executor 返回 null，内部使用自定义线程池
     */
    Executor getDnsExecutor();
}
