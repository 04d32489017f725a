/*
 * Applies the options gathered in a Builder to the router's global state: logging, exception
 * reporting, the thread pool, the ActivityRouter singleton and the RouteCenter component switch.
 * init is the entry point. When auto registration is on, it also installs a RouterTableInitializer
 * and queues the RouterTableLoader work on the thread pool. initRouterTable fills RouteCenter's
 * target table and local route table through GlobalRouterAutoRegister.
 */
package org.velreren.video.router;

import android.content.Context;

import androidx.annotation.Keep;

import app.compat.RouterUtils;
import f0.e.f.h.extend.ExtendBizRouter;
import lib.core.video.router.log.ExceptionReporter;
import lib.video.router.core.util.RouteLogger;
import f0.e.f.h.route.InitializerBase;
import f0.e.f.h.route.RouteCenter;
import f0.e.f.h.route.RouterInitHolder;
import f0.e.f.h.route.RouterTableLoader;

import java.util.List;

import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.utils.ThreadUtils;

@Keep
public class QYRouterInitializer {

    public Builder mBuilder;

    public QYRouterInitializer(Builder builder) {
        mBuilder = builder;
    }

    public final void initRouterTable() {
        GlobalRouterAutoRegister.initRouterTable(RouteCenter.getInstance()
                .routeTargets);
        GlobalRouterAutoRegister.initMappingTable(RouteCenter.getInstance()
                .localRoutes);
    }

    public void init() {
        RouteLogger.logEnabled = mBuilder.logEnabled;
        // The callback, the reporter and the thread pool are overwritten only when the builder
        // supplies them, so a null keeps whatever global value was set before.
        RouteLogger.LogCallback routeCallBack = mBuilder.routeCallBack;
        if (routeCallBack != null) {
            RouteLogger.callback = routeCallBack;
        }
        ExceptionReporter exceptionReporter = mBuilder.logger;

        if (exceptionReporter != null) {
            RouterUtils.exceptionReporter = exceptionReporter;
        }
        ThreadUtils.IThreadPool threadPool = mBuilder.threadPool;
        if (threadPool != null) {
            ThreadUtils.setThreadPool(threadPool);
        }

        // A null or empty scheme takes the one-argument init. For example, a scheme of "" takes
        // the first branch and "app" takes the second.
        if (mBuilder.scheme == null || mBuilder.scheme.isEmpty()) {
            ActivityRouter.getInstance().init(mBuilder.context);
        } else {
            ActivityRouter.getInstance().init(mBuilder.context, mBuilder.scheme);
        }
        if (mBuilder.extendBizRouters != null) {
            ActivityRouter.getInstance().initExtendBizRouters(mBuilder.extendBizRouters);
        }
        if (mBuilder.useDynamicRouter) {
            ActivityRouter.getInstance().setDynamicRouter(null);
        }

        // The builder's debugEnabled value is copied on every call, so a default builder turns the
        // component switch off.
        RouteCenter.getInstance().componentEnabled = mBuilder.debugEnabled;
        if (mBuilder.autoRegister) {
            // The initializer is installed before the load task is queued, so it is already in
            // place whenever the background run starts.
            RouterInitHolder.initializer = new RouterTableInitializer();
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    RouterTableLoader.loadRouterTable();
                }
            }, "initRouter");
        }
    }

    /** What RouterTableLoader runs to fill the route table: this initializer's initRouterTable. */
    public class RouterTableInitializer extends InitializerBase {
        public final QYRouterInitializer this$0 = QYRouterInitializer.this;
    }

    /**
     * Plain option holder that init reads once. Every boolean switch defaults to false, and any
     * reference left null is skipped.
     */
    public static class Builder {
        public ThreadUtils.IThreadPool threadPool;
        public Context context;
        public RouteLogger.LogCallback routeCallBack;
        public String scheme;
        public boolean useDynamicRouter = false;
        public boolean logEnabled = false;
        public boolean autoRegister = false;
        public boolean debugEnabled = false;
        public ExceptionReporter logger;

        public List<ExtendBizRouter> extendBizRouters;
    }
}
