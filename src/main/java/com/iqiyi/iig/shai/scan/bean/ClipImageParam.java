package com.iqiyi.iig.shai.scan.bean;

import android.graphics.RectF;

/**
 * What DetectionModule.nativeGetClipImage cuts out of a camera frame: the frame's camera and
 * sensor parameters and the rectangle to cut, in frame pixels.
 */
public class ClipImageParam {
    public DetectionParam detectionParam = new DetectionParam();
    public RectF clipRectF;

    /** The parameters the frame was detected with (the detection JSON's keys). */
    public static class DetectionParam {
        public int orientation;
        public int front;
        public int formatType;
        public int cameraOrientation;
        public float sensorX;
        public float sensorY;
        public float sensorZ;
        public int displayOrientation;
        public int width;
        public int height;
    }
}
