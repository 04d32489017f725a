/*
 * Registers a new PassportFontObserver's activity lifecycle callbacks on the application and adds
 * an empty app-lifecycle observer to that observer's lifecycle. The cast requires the context from
 * PassportApi.getAppContext to be an Application.
 */
package passport.runtime;

import android.app.Application;

import com.iqiyi.passportsdk.PassportFontObserver;

/**
 * 启动监听
 */
public final class FontObserverInitTask implements Runnable {
    @Override
    public void run() {
        Application application = (Application) PassportApi.getAppContext();
        PassportFontObserver observer = new PassportFontObserver();
        application.registerActivityLifecycleCallbacks(observer.lifecycleCallbacks);
        observer.getLifecycle().addObserver(new PassportFontObserver.AbstractAppLifecycleObserver() {
        });
    }
}
