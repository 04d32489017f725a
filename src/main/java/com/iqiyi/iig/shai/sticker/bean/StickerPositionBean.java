package com.iqiyi.iig.shai.sticker.bean;

import android.graphics.Point;

/**
 * Where one sticker goes on one face: its top-left position and scale in image pixels, the point
 * it turns about, and its rotations (the face angles negated), with the sticker's key.
 */
public class StickerPositionBean {
    public Point position = new Point();
    public Point roateCenter;
    public float scale;
    public float xRotation;
    public float yRotation;
    public float zRotation;
    public String stickerKeys;
}
