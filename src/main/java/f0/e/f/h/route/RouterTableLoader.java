/*
 * Builds the router table at most once, using a double-checked volatile flag. It runs only when
 * RouterInitHolder.initializer is set and is a QYRouterInitializer.RouterTableInitializer; if no
 * initializer is set, loaded stays false and a later call tries again.
 */
package f0.e.f.h.route;

import org.velreren.video.router.QYRouterInitializer;

public final class RouterTableLoader {

    public static volatile boolean loaded;


    public static void loadRouterTable() {
        if (!loaded) {
            synchronized (RouterTableLoader.class) {
                if (!loaded && RouterInitHolder.initializer != null) {
                    InitializerBase initializer = RouterInitHolder.initializer;
                    // the registered initializer delegates to its enclosing QYRouterInitializer
                    ((QYRouterInitializer.RouterTableInitializer) initializer).this$0.initRouterTable();
                    loaded = true;
                }
            }
        }
    }

}
