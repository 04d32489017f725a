/*
 * Lazily creates one shared cache object whose cachePath is the absolute path of the "cloud_res"
 * directory that AppDirs returns for the application context. getInstance uses double-checked
 * locking on the volatile instance field, so concurrent first calls build only one object.
 */
package app.cache;

import app.storage.AppDirs;
import log.core.DebugLog2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.context.QyContext;

public class CloudResCache {
    public String cachePath = "";
    public static volatile CloudResCache instance = null;
    public Map<String, String> entries = new ConcurrentHashMap<>();

    public CloudResCache() {
        File dir = AppDirs.getDir(QyContext.getAppContext(), "cloud_res");
        cachePath = dir.getAbsolutePath();
    }

    public static CloudResCache getInstance() {
        if (instance == null) {
            synchronized (CloudResCache.class) {
                if (instance == null) {
                    DebugLog2.debug("a", "mInstance = null");
                    instance = new CloudResCache();
                }
            }
        }
        return instance;
    }

}
