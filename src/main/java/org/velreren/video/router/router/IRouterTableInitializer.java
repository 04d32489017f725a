package org.velreren.video.router.router;

import java.util.Map;

/**
 * Fills the activity route table (URL to activity class name) that
 * ActivityRouter.initActivityRouterTable then checks.
 */
public interface IRouterTableInitializer {
    void initRouterTable(Map<String, String> routeTable);
}
