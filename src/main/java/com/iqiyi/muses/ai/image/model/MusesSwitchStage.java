/*
 * Enumerates the face-switch stages, each paired with a fixed integer id from 0 to 3.
 */
package com.iqiyi.muses.ai.image.model;

public enum MusesSwitchStage {
    FACE_NONE(0),
    FACE_QUALITY(1),
    OPEN_MOUTH(2),
    HEAD_ROTATE(3);

    public final int id;
    MusesSwitchStage(int id) {
        this.id = id;
    }
    public final int getId(){
        return this.id;
    }
}
