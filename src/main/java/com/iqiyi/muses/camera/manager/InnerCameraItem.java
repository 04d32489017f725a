/*
 * Lists the built-in camera effects (makeup parts, AI beauty and exposure), pairing each with a
 * layer number and the zip archive that holds it, given as a path relative to a storage root.
 */
package com.iqiyi.muses.camera.manager;

/**
 * 美颜等抽象成内部的camera item
 */
public enum InnerCameraItem {
    LIPSTICK(1, "makeup_lip.zip"),
    EYE_SHADOW(2, "makeup_eye.zip"),
    BLUSH(3, "makeup_face.zip"),
    CONTOUR(4, "contour_camera_item.zip"),
    WHITEN_TEETH(5, "makeup_teeth.zip"),
    AI_BEAUTY(501, "ai_beauty_camera_item.zip"),
    EXPOSURE(1001, "exposure_camera_item.zip");

    /**
     * The layer values are 1 to 5 for the makeup items, 501 for AI beauty and 1001 for exposure,
     * and no two items share one.
     */
    public final int innerLayer;
    /**
     * item的相对存放路径
     */
    public final String relativePath;

    InnerCameraItem(int innerLayer, String relativePath) {
        this.innerLayer = innerLayer;
        this.relativePath = relativePath;
    }

    public final int getInnerLayer() {
        return this.innerLayer;
    }

    /**
     * 返回相对路径
     */
    public final String getRelativePath() {
        return this.relativePath;
    }
}
