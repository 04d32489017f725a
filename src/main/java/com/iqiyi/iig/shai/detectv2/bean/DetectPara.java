package com.iqiyi.iig.shai.detectv2.bean;

import android.graphics.Bitmap;

/**
 * One image for SmileARInfer.detect: a bitmap when isBitmap is set, else raw pixels in pixFormat
 * with the detection parameters as JSON.
 */
public class DetectPara {
    public boolean isBitmap;
    public Bitmap bitmap;
    public byte[] data;
    /** A PixFormat constant. */
    public int pixFormat;
    public String detctJson;
}
