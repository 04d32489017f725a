package com.iqiyi.iig.shai.detect;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps a business (action) id to the detection features it needs: the id is a mask of the
 * features' featureFlag bits.
 */
public final class DetectionUtil {
    private DetectionUtil() {
    }

    public static Set<DetectionFeature> getFeatureFromActionId(long actionId) {
        Set<DetectionFeature> features = new HashSet<>();
        for (DetectionFeature feature : DetectionFeature.values()) {
            if (feature.featureFlag != 0 && (actionId & (feature.featureFlag & 0xFFFFFFFFL)) != 0) {
                features.add(feature);
            }
        }
        return features;
    }
}
