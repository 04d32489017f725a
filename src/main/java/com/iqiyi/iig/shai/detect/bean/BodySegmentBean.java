package com.iqiyi.iig.shai.detect.bean;

/**
 * A segmentation mask the native detector made: its size and the address of its pixels in
 * native memory (read with DetectionModule.nativeGetbytes / nativeGetBitmap).
 */
public class BodySegmentBean {
    public int width;
    public int height;
    public long dataPtr;
}
