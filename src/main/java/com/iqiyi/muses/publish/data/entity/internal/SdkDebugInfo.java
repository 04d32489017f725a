package com.iqiyi.muses.publish.data.entity.internal;

import kotlin.collections.MapsKt;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Holds sign error entries in insertion order, since a LinkedHashMap keeps the order in which keys
 * were first put. The requester signs on an IO thread while its caller copies the map, so the map
 * is synchronized and copy holds its lock.
 */
public final class SdkDebugInfo {
    public final Map<String, String> signErrorMap = Collections.synchronizedMap(new LinkedHashMap());

    private final void copyMap(Map<String, String> map) {
        this.signErrorMap.putAll(map);
    }

    public final void clear() {
        this.signErrorMap.clear();
    }

    /**
     * Returns a new instance filled from l.b of this map, so entries added to the copy later do
     * not change this instance.
     */
    public final SdkDebugInfo copy() {
        SdkDebugInfo sdkDebugInfo = new SdkDebugInfo();
        sdkDebugInfo.clear();
        synchronized (this.signErrorMap) {
            sdkDebugInfo.copyMap(MapsKt.toMap(this.signErrorMap));
        }
        return sdkDebugInfo;
    }

    /**
     * Returns the live map, so callers that change it also change this instance.
     */
    public final Map<String, String> getSignErrorMap() {
        return this.signErrorMap;
    }
}
