package com.iqiyi.iig.shai.detect.bean;

import android.graphics.Point;
import android.graphics.RectF;

/**
 * One detected face: its box, the 106 landmarks, the head angles in degrees, the distance between
 * the eyes, the blur score, the liveness action seen (1 mouth open, 2 head turn) and the face-swap
 * mask.
 */
public class Face106Bean {
    public RectF rect;
    public Point[] landmark = new Point[0];
    public float pitch;
    public float yaw;
    public float roll;
    public float eyeDist;
    public float blurScore;
    public int liveDetectionExp;
    public BodySegmentBean faceSwitch;
}
