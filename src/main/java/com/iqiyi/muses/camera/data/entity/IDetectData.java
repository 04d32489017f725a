/*
 * Base type for face-detection payloads; the nested GenderData subtype carries one immutable
 * Gender, readable through the public field or getGender.
 */
package com.iqiyi.muses.camera.data.entity;

public abstract class IDetectData {
    public IDetectData() {}

    public static final class GenderData extends IDetectData {

        public final Gender gender;

        public GenderData(Gender gender) {
            this.gender = gender;
        }

        public final Gender getGender() {
            return gender;
        }
    }
}
