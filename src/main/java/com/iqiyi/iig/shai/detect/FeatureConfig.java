package com.iqiyi.iig.shai.detect;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one detection sub-algorithm, sent to the native detector by
 * DetectionManager.setFeatureConfig: only the part for the feature being set is filled.
 */
public class FeatureConfig {

    public OCRFeatureConfig ocrConfig;
    public BodySegConfig bodySegConfig;
    public FaceDetectionConfig faceDetectionConfig;
    public SaliencyConfig saliencyConfig;

    /** Text recognition: how bright and how sharp a frame must be, and the score threshold. */
    public static class OCRFeatureConfig {
        public float lightThreshMaxValue;
        public float lightThresh;
        public float clearThresh;
        public float thresHold;
    }

    /** Body segmentation: whether it runs on the calling thread. */
    public static class BodySegConfig {
        public boolean isSync;
    }

    /**
     * Face detection: which face feature (FACE_SWAP for face swapping, with the size, pixel format
     * and path of the target face), how many faces, the liveness thresholds and sub-features.
     */
    public static class FaceDetectionConfig {
        public static final int FACE_BASE = 0;
        public static final int FACE_SWAP = 1;

        public int detecFeature = FACE_BASE;
        public int width;
        public int height;
        public int format;
        public String targePath = "";
        public int maxFace = 1;
        public float mouthOpenThresh;
        public float headRotateThresh;
        public List<String> subFeatures = new ArrayList<>();
    }

    /** Salient-object segmentation: the region to look in, how far to grow it, and the GPU. */
    public static class SaliencyConfig {
        public int rectLeft;
        public int rectTop;
        public int rectRight;
        public int rectBottom;
        public int expandRate;
        public boolean useGpu;
    }
}
