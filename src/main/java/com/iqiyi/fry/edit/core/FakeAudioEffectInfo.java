/*
 * Audio effect placeholder whose generated JSON is an empty string, returned by
 * FakeJDMuseEditor.getAudioEffectOfClip.
 */
package com.iqiyi.fry.edit.core;

import com.iqiyi.muses.model.MuseAudioEffect;

public final class FakeAudioEffectInfo extends MuseAudioEffect.AudioEffectInfo {
    @Override
    public String generateJsonString() {
        return "";
    }
}
