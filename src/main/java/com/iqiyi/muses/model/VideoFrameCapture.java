package com.iqiyi.muses.model;

import android.graphics.Bitmap;

/**
 * 一帧截图：尺寸、时间戳（毫秒）、所在轨道层级、引擎给出的原始像素平面，以及按需生成的 Bitmap
 */
public final class VideoFrameCapture {
    public int width;
    public int height;
    public int pts;
    public int trackZorder;
    public byte[][] rawData;
    public Bitmap frameBitmap;
}
