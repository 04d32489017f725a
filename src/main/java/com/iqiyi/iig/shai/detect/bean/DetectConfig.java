package com.iqiyi.iig.shai.detect.bean;

import android.hardware.Camera;

/**
 * One frame for SwitchFaceManager.detect: its pixels and size, the detection parameters as JSON
 * (built from the camera and sensors when empty) and the stage whose check applies.
 */
public class DetectConfig {
    public byte[] data;
    public int width;
    public int height;
    /** A PixFormat constant. */
    public int pixFormat;
    public String detctJson;
    public Camera.CameraInfo cameraInfo;
    /** 0 and 1 face quality, 2 mouth open, 3 head rotate. */
    public int stage;
}
