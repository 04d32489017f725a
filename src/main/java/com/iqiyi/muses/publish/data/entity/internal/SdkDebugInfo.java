package com.iqiyi.muses.publish.data.entity.internal;

import kotlin.collections.MapsKt;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Holds sign error entries in insertion order, since a LinkedHashMap keeps the order in which keys
 * were first put.
 */
public final class SdkDebugInfo {
    public final Map<String, String> signErrorMap = new LinkedHashMap();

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
        sdkDebugInfo.copyMap(MapsKt.toMap(this.signErrorMap));
        return sdkDebugInfo;
    }

    /**
     * Returns the live map, so callers that change it also change this instance.
     */
    public final Map<String, String> getSignErrorMap() {
        return this.signErrorMap;
    }
}
