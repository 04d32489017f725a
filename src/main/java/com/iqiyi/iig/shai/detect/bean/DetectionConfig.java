/*
 * Holds detection settings as public mutable fields with no logic. It covers the model path, the
 * library JSON, three detection modes that each default to VIDEO, the feature set, and face scale
 * and track count defaulting to 4 and 3.
 */
package com.iqiyi.iig.shai.detect.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionMode;

import java.util.Set;

public class DetectionConfig {

    public String mModelPath;

    public String mLibraryJson;

    public DetectionMode mDetectionMode = DetectionMode.VIDEO;
    public DetectionMode mHandDetectionMode = DetectionMode.VIDEO;
    public DetectionMode mSeneDetectionMode = DetectionMode.VIDEO;

    /**
     * Has no default, so it stays null until a caller assigns it.
     */
    public Set<DetectionFeature> mFeatures;

    public static final int FACE_SCALE_DEFAULT = 4;
    public int faceScale = FACE_SCALE_DEFAULT;

    public static final int FACE_TRACK_NUM = 3;
    public int faceTrackNum = FACE_TRACK_NUM;
}
