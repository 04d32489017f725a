/*
 * Reference-counts resource preloads by path, so the native preload through NleProxy starts once
 * per path and is cleared only when the count drops to one or less. preloadResource either starts
 * the preload or just bumps the count, and clearPreloadedResource either decrements or clears.
 * hasPreloaded reads the count. All three guard the shared map with the same lock.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.core.callback.ITaskPreloadCallback;
import com.iqiyi.muses.nle.NleProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourcePreloadManager {

    public static final ResourcePreloadManager INSTANCE = new ResourcePreloadManager();
    /**
     * Zero-length array used only as the shared monitor for the map.
     */
    public static final byte[] lock = new byte[0];
    /**
     * Maps a path to its number of outstanding preload requests; a path with no entry counts as
     * zero.
     */
    public static final Map<String, Integer> preloadedResourcesCounter = new LinkedHashMap<>();

    public final void clearPreloadedResource(String preloadedResourcePath) {

        if (preloadedResourcePath == null || preloadedResourcePath.length() == 0) {
            return;
        }
        synchronized (lock) {
            Integer count = preloadedResourcesCounter.get(preloadedResourcePath);
            // A count of 1, or no entry at all, removes the path and calls the native clear, even
            // for a path never preloaded here. A count of 3 becomes 2, and nothing is cleared.
            if ((count != null ? count : 0) <= 1) {
                preloadedResourcesCounter.remove(preloadedResourcePath);
                NleProxy.clearPreloadResource(preloadedResourcePath);
            } else {
                Integer current = preloadedResourcesCounter.get(preloadedResourcePath);
                preloadedResourcesCounter.put(preloadedResourcePath, (current != null ? current : 1) - 1);
            }
        }
    }

    public final boolean hasPreloaded(String preloadedResourcePath) {
        // an empty path counts as already preloaded
        if (preloadedResourcePath == null || preloadedResourcePath.length() == 0) {
            return true;
        }
        synchronized (lock) {
            Integer count = preloadedResourcesCounter.get(preloadedResourcePath);
            return (count != null ? count : 0) > 0;
        }
    }

    public final void preloadResource(String resourcePath, int preloadType, boolean preloadOption, ITaskPreloadCallback listener) {
        if (resourcePath == null || resourcePath.length() == 0) {
            return;
        }
        synchronized (lock) {
            Integer count = preloadedResourcesCounter.get(resourcePath);
            if ((count != null ? count : 0) > 0) {
                Integer current = preloadedResourcesCounter.get(resourcePath);
                preloadedResourcesCounter.put(resourcePath, (current != null ? current : 0) + 1);
                // The listener is called synchronously here, while the lock is still held,
                // reporting success without reaching NleProxy.
                listener.preloadEnd(true, resourcePath);
            } else {
                // The count is set before the native preload reports back, so hasPreloaded returns
                // true from here on, whatever preloadEnd later says.
                preloadedResourcesCounter.put(resourcePath, 1);
                NleProxy.preloadResource(resourcePath, preloadType, preloadOption, listener);
            }
        }
    }
}
