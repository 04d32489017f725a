/*
 * Abstract base for Vidol data payloads; the nested VidolData subtype holds one immutable clip
 * name, readable through the public field or getClipName.
 */
package com.iqiyi.muses.camera.data.entity;

public abstract class IVidolData {
    public IVidolData() {}

    public static final class VidolData extends IVidolData {

        public final String clipName;

        public VidolData(String clipName, int animationCount) {
            this.clipName = clipName;
        }

        public final String getClipName() {
            return clipName;
        }
    }
}
