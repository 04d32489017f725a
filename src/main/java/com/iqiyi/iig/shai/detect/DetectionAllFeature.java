/*
 * Lists detection features, each with a name and a numeric id running from 0 to 21, read through
 * getId and getName. Names are not unique: QYAR_HUMAN_ALL_FACE_BASE and QYAR_HUMAN_ALL_FACE_DETECT
 * both carry face_detect, and both saliency entries carry saliency_big, so only the id tells those
 * constants apart.
 */
package com.iqiyi.iig.shai.detect;

public enum DetectionAllFeature {
    QYAR_HUMAN_SUB_NONE("none", 0),
    QYAR_HUMAN_ALL_FACE_BASE("face_detect", 1),
    QYAR_HUMAN_ALL_FACE_DETECT("face_detect", 2),
    QYAR_HUMAN_ALL_FACE_LANDMARK("face_landmard", 3),
    QYAR_HUMAN_ALL_FACE_EXPRESSION("face_expression", 4),
    QYAR_HUMAN_ALL_BODY_SKELETON("body_skeleton", 5),
    QYAR_HUMAN_ALL_BODY_CONTOUR("body_contour", 6),
    QYAR_HUMAN_ALL_SEG_BODY("seg_body", 7),
    QYAR_HUMAN_ALL_FACE_SWAP("face_swap", 8),
    QYAR_HUMAN_ALL_HAND_GESTURE_STATIC("hand_gesture_static", 9),
    QYAR_HUMAN_ALL_OCR("ocr", 10),
    QYAR_HUMAN_ALL_SEG_BODY_BIG("seg_body_big", 11),
    QYAR_ALL_SCAN("scan", 12),
    QYAR_ALL_OBJECT_DETECTION("object_detection", 13),
    QYAR_ALL_HUMAN_MANGA("manga", 14),
    QYAR_ALL_HUMAN_SKY_SEG("sky_seg", 15),
    QYAR_ALL_CARTOON("cartoon", 16),
    QYAR_ALL_SCENE_SLAM("scene_slam", 17),
    QYAR_ALL_SCENE_IMAGE2D("scene_image2d", 18),
    QYAR_ALL_SALIENCY_SEG("saliency_big", 19),
    QYAR_ALL_SALIENCY_SEG_SMALL("saliency_big", 20),
    QYAR_ALL_HUMAN_HEAD_SEG("head_seg", 21);

    public String featureName;
    public int featureId;

    /**
     * The flag argument becomes featureId. Here it matches each constant's ordinal, but nothing in
     * the code enforces that.
     */
    private DetectionAllFeature(String featureName, int flag){
        this.featureName = featureName;
        featureId = flag;
    }

    public int getId(){
        return featureId;
    }

    public String getName(){
        return featureName;
    }
}
