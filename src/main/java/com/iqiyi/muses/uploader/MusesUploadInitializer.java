/*
 * Holds the upload channel setup in static state. init stores the config, files each channel under
 * its upload key in channelMap, and passes the key and secret pairs to HybridCloudManager.
 * getDefaultUploadKey reads the first channel in that map and returns null until init has added
 * one.
 */
package com.iqiyi.muses.uploader;

import com.iqiyi.muses.uploader.data.MusesUploadConfig;
import com.iqiyi.muses.uploader.hybridcloud.HybridCloudManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

public final class MusesUploadInitializer {
    public static final MusesUploadInitializer INSTANCE = new MusesUploadInitializer();
    /**
     * Insertion-ordered, so the first channel put becomes the default. Putting an existing key
     * again replaces its channel but keeps its position.
     */
    public static final Map<String, MusesUploadConfig.Channel> channelMap = new LinkedHashMap();
    public static MusesUploadConfig config;

    public final Map<String, MusesUploadConfig.Channel> getChannelMap() {
        return channelMap;
    }

    public final String getDefaultUploadKey() {
        MusesUploadConfig.Channel firstChannel = CollectionsKt.firstOrNull(channelMap.values());
        if (firstChannel != null) {
            return firstChannel.getQyUploadKey();
        }
        return null;
    }

    public final void init(MusesUploadConfig config) {
        MusesUploadInitializer.config = config;
        List<MusesUploadConfig.Channel> channelList = config == null ? null : config.getChannels();
        if (channelList != null) {
            for (MusesUploadConfig.Channel it : channelList) {
                channelMap.put(it.getQyUploadKey(), it);
            }
        }
        HybridCloudManager cloudManager = HybridCloudManager.INSTANCE;
        List list = null;
        List<MusesUploadConfig.Channel> channelList2;
        // A null config or null channel list leaves list null, and HybridCloudManager.init is
        // still called with it.
        if (config != null && (channelList2 = config.getChannels()) != null) {
            List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(channelList2, 10));
            for (MusesUploadConfig.Channel it2 : channelList2) {
                arrayList.add(new Pair(it2.getQyUploadKey(), it2.getQyUploadSecret()));
            }
            list = arrayList;
        }
        cloudManager.init(list);
    }
}
