/*
 * Lists detection features, each with a name and an int flag. Apart from QYAR_HUMAN_NONE, each
 * flag is a single bit, so features can be ORed into one mask and tested with AND. DelegateBean
 * uses QYAR_HUMAN_NONE as its default feature.
 */
package com.iqiyi.iig.shai.detect;

public enum DetectionFeature {
    /**
     * Flag 0 sets no bit, so ANDing it with any mask gives 0.
     */
    QYAR_HUMAN_NONE("none", 0),
    QYAR_FACE_BASE_NONE("face_base_none", 1<<0),
    QYAR_HUMAN_SALIENCY_SEG_SMALL("saliency_seg_small", (1<<1)),
    QYAR_HUMAN_SALIENCY_SEG("saliency_seg", (1<<2)),
    QYAR_HUMAN_FACE_EXPRESSION("face_expression", (1<<3)),
    QYAR_HUMAN_HAND_STATIC_GESTURE("hand_static_gesture", (1<<4)),
    QYAR_SCAN_UPLOAD_SERVER("scan_upload", (1<<5)),
    QYAR_HUMAN_OCR("ocr", (1<<6)),
    QYAR_HUMAN_HAND_GESTURE_BASE("hand_total",(1<<7)),
    QYAR_HUMAN_BODY_SKELETON("body_skeleton",(1<<8)),
    QYAR_HUMAN_BODY_CONTOUR("body_contour", (1<<9)),
    QYAR_HUMAN_BODY_BASE("body_skeleten2",(1<<10)),
    /**
     * For example, QYAR_HUMAN_OCR is 1<<6 = 64, and a mask of OCR and QYAR_HUMAN_BODY_SKELETON is
     * 64 | 256 = 320.
     */
    QYAR_HUMAN_BODY_SEG_BIG("body_seg_big", (1<<7)),
    QYAR_HUMAN_SEG_BODY("seg_body", (1<<12)),
    QYAR_HUMAN_FACE_BASE("facebase", (1<<13)),
    QYAR_SCAN("scan", (1<<14)),
    QYAR_OBJECT_DETECTION("object_detection", (1<<15)),
    QYAR_AGE_GENDER("age_gender", (1<<16)),
    QYAR_HUMAN_240("human_240",(1<<17)),
    QYAR_HUMAN_HEAD("human_head",(1<<18)),
    QYAR_CARTOON("cartoon",(1<<19)),
    QYAR_SCENE_SLAM("scene_slam", (1<<24)),
    QYAR_SCENE_IMAGE2D("scene_image2d", (1<<25)),
    QYAR_BODY_ACTION("body_action", (1<<26)),
    QYAR_HUMAN_FACE_3DMESH("face_3d", (1<<27)),
    QYAR_HUMAN_FACE_SHAPE("face_shape", (1<<28)),
    QYAR_HUMAN_LIP("lip", (1<<29)),
    QYAR_HUMAN_HAIR_SEG("hair_seg", (1<<30)),
    /**
     * 1<<31 is the sign bit, so this featureFlag is -2147483648. A mask test must therefore check
     * (mask & flag) != 0, not > 0.
     */
    QYAR_HUMAN_SKY_SEG("sky_seg", (1<<31));

    public String featureName;
    public int featureFlag;

    private DetectionFeature(String featureName, int flag){
        this.featureName = featureName;
        featureFlag = flag;
    }

    public String getName(){
        return featureName;
    }
}
