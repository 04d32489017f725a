package com.iqiyi.iig.shai.detect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** Helpers of DetectionManager: feature masks and the per-frame detection parameters. */
public final class DetectionUtil {
    private DetectionUtil() {
    }

    /**
     * The features whose featureFlag bit is set in actionId (a business id is the OR of its
     * features' flags); QYAR_HUMAN_NONE, the empty flag, is never in the set.
     */
    public static Set<DetectionFeature> getFeatureFromActionId(long actionId) {
        Set<DetectionFeature> features = new HashSet<>();
        for (DetectionFeature feature : DetectionFeature.values()) {
            long flag = feature.featureFlag & 0xffffffffL;
            if (flag != 0 && (actionId & flag) != 0) {
                features.add(feature);
            }
        }
        return features;
    }

    /** The feature whose flag is id, or null when none has it. */
    public static DetectionFeature getFeatureById(int id) {
        for (DetectionFeature feature : DetectionFeature.values()) {
            if (feature.featureFlag == id && feature != DetectionFeature.QYAR_HUMAN_NONE) {
                return feature;
            }
        }
        return null;
    }

    /** The detection parameters of one frame as the JSON the native detector reads. */
    public static String getJsonPara(int width, int height, boolean highPerformance, boolean recordDetect, boolean mirror) {
        JSONObject json = new JSONObject();
        try {
            json.put("w", width);
            json.put("h", height);
            json.put("is_high_performance", highPerformance ? 1 : 0);
            json.put("is_record_detect", recordDetect ? 1 : 0);
            json.put("is_mirror", mirror ? 1 : 0);
        } catch (JSONException e) {
            // put with a plain key and number does not throw
        }
        return json.toString();
    }
}
