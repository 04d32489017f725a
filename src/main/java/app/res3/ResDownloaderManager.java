/*
 * Keeps a concurrent map from string keys to ResourceFetcher instances; loading the class also
 * asks the default thread factory for a named thread and builds a main-looper Handler.
 */
package app.res3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

import app.core.thread.ThreadFactories;

/**
 * 资源下载管理器
 *
 */
public final class ResDownloaderManager {

    public final ConcurrentHashMap<String, ResourceFetcher> downloads = new ConcurrentHashMap<>();

    static {
        ThreadFactories.defaultFactory.createThread("ResDownloaderManager");
        // 创建主线程 Handler，结果未保存
        new Handler(Looper.getMainLooper());
    }
}
