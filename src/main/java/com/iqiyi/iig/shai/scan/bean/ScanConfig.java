package com.iqiyi.iig.shai.scan.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** How ScanMananger scans: the mode, the face settings, the models and licence, and the device. */
public class ScanConfig {

    /** Scanning a camera stream or single pictures. */
    public enum SCAN_MODEL {
        VIDEO,
        PIC
    }

    public SCAN_MODEL scanModel = SCAN_MODEL.VIDEO;
    public int faceScale = 4;
    public int maxFaceNum = 3;
    public Map<DetectionFeature, List<ByteBuffer>> modelBuffer;
    public Set<DetectionFeature> feature;
    public String modelPath;
    public String licensePath;
    public String devicesId;
    /** The least time in milliseconds between two related-video requests. */
    public long interval = 5000;
}
