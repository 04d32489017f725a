package com.iqiyi.iig.shai.detect.bean;

/** The pixel layouts the native detector reads and writes. */
public class PixFormat {
    public static final int QYAR_PIXEL_RGBA8888 = 0;
    public static final int QYAR_PIXEL_BGR888 = 1;
}
