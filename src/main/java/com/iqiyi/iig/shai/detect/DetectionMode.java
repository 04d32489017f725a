/*
 * Lists three detection modes with ids 0 to 2; the name argument is not stored.
 */
package com.iqiyi.iig.shai.detect;

public enum DetectionMode {
    VIDEO(0, "video"),
    IMAGE(1, "image"),
    VIDEO_BOX(2, "image");

    public int modeId;

    private DetectionMode(int id, String name){
        modeId = id;
    }
}
