package com.iqiyi.iig.shai.detect.bean;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * What the native detector found in one image: the faces, the body, big-body and cartoon
 * segmentation masks, the static hand gestures, and the detector's JSON as it came (ori).
 */
public class HumanDetectResult {

    /** A static hand gesture: its class, the score and the hand's box. */
    public static class HandGesture {
        public int classId;
        public float score;
        public RectF rect;
    }

    /** A recognised scan target (2D image or scene): its class and the score. */
    public static class ScanBean {
        public int classId;
        public float score;
    }

    public List<Face106Bean> faces = new ArrayList<>();
    public BodySegmentBean bodySegment;
    public BodySegmentBean bodyBigSegment;
    public BodySegmentBean cartoonSegment;
    public List<HandGesture> handStaticGestures = new ArrayList<>();
    public List<ScanBean> scanBeans = new ArrayList<>();
    public String ori;

    /** Nothing was found: no face, no mask and no gesture. */
    public boolean isEmpty() {
        return (faces == null || faces.isEmpty())
                && bodySegment == null && bodyBigSegment == null && cartoonSegment == null
                && (handStaticGestures == null || handStaticGestures.isEmpty());
    }
}
