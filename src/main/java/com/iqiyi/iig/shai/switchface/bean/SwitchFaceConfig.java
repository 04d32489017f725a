package com.iqiyi.iig.shai.switchface.bean;

import com.iqiyi.iig.shai.detect.FeatureConfig;

/**
 * What SwitchFaceManager.open sets up: the native library list and model folder, and the checks
 * its detect applies (face count, mouth-open and head-rotate thresholds, face quality).
 */
public class SwitchFaceConfig {
    public String libJson;
    public String modelPath;
    /** More faces than this make detect give nothing. */
    public int maxFace = 1;
    public float mouthThresh;
    public float headThresh;
    /** The least blurScore a face needs in stages 0 and 1. */
    public float faceScoreThresh;
    /** A FeatureConfig.FaceDetectionConfig feature constant. */
    public int detectFeatureType = FeatureConfig.FaceDetectionConfig.FACE_BASE;
}
