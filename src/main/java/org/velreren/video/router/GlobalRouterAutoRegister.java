package org.velreren.video.router;

import org.velreren.video.router.annotation.RouterMap;

import java.util.Map;

import lib.video.router.core.util.RouteLogger;

/**
 * The route table: each activity that carries a RouterMap, listed by name, and what its
 * annotation says. initRouterTable maps each router address to the activity; initMappingTable
 * maps each registry id to the address.
 */
public final class GlobalRouterAutoRegister {
    private static final String[] ROUTED_ACTIVITIES = {
            "org.velreren.android.video.ui.account.lite.LiteAccountActivity",
            "org.velreren.android.video.ui.account.PhoneAccountActivity",
            "com.iqiyi.webcontainer.interactive.QYWebContainer",
            "com.iqiyi.webcontainer.commonwebview.CommonWebView",
            "com.iqiyi.pui.account.PsdkNewAccountActivity",
    };

    /**
     * Router addresses the code starts whose screens carry no RouterMap: the home screen (its
     * ARouter page /page/main), the start screen, the feedback screen and the full-screen passport
     * pages (whose RouterMap names them under another scheme).
     */
    private static final String[][] NAMED_ROUTES = {
            {"iqiyi://router/main_page", "com.iqiyi.fry.main.MainActivity"},
            {"iqiyi://router/welcome", "com.iqiyi.fry.launcher.Launcher"},
            {"iqiyi://router/feedback", "com.iqiyi.fry.user.feedback.FeedbackActivity"},
            {"iqiyi://router/passport", "org.velreren.android.video.ui.account.PhoneAccountActivity"},
    };

    private GlobalRouterAutoRegister() {
    }

    public static void initRouterTable(Map<String, String> routeTargets) {
        for (String name : ROUTED_ACTIVITIES) {
            RouterMap map = routerMapOf(name);
            if (map != null) {
                routeTargets.put(map.value(), name);
            }
        }
        for (String[] route : NAMED_ROUTES) {
            routeTargets.put(route[0], route[1]);
        }
    }

    public static void initMappingTable(Map<String, String> localRoutes) {
        for (String name : ROUTED_ACTIVITIES) {
            RouterMap map = routerMapOf(name);
            if (map != null) {
                for (String registryId : map.registry()) {
                    localRoutes.put(registryId, map.value());
                }
            }
        }
    }

    private static RouterMap routerMapOf(String className) {
        try {
            return Class.forName(className).getAnnotation(RouterMap.class);
        } catch (ClassNotFoundException e) {
            RouteLogger.logError("QYRouter", "route table: " + className + " not found");
            return null;
        }
    }
}
