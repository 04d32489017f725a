/*
 * Image effect placeholder whose generated JSON is the fixed text Fake, returned by
 * FakeJDMuseEditor.getImageEffectOf.
 */
package com.iqiyi.fry.edit.core;

import com.iqiyi.muses.model.MuseImageEffect;

public final class FakeImageEffectInfo extends MuseImageEffect.ImageEffectInfo {
    @Override
    public String generateJsonString() {
        return "Fake";
    }
}
