/*
 * Image effect placeholder whose JSON is a fixed object with a single title field, returned by
 * FakeJDMuseEditor.getImageEffectOfClip.
 */
package com.iqiyi.fry.edit.core;

import com.iqiyi.muses.model.MuseImageEffect;

public final class FakeTitledImageEffectInfo extends MuseImageEffect.ImageEffectInfo {
    @Override
    public String generateJsonString() {
        return "{\"title\": \"Fake ImageEffectInfo\"}";
    }
}
