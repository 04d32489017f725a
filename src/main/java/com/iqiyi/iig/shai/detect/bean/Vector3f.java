package com.iqiyi.iig.shai.detect.bean;

/** A sensor reading on three axes. */
public class Vector3f {
    public float x;
    public float y;
    public float z;
}
