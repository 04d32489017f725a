/*
 * Holds image effect infos in a SparseArray keyed by their identify value. add gives an id from
 * the shared counter to any info whose identify is zero or less; put files an info under a given
 * key and leaves its identify unchanged.
 */
package app.edit.effect;

import android.util.SparseArray;

import com.iqiyi.muses.model.MuseImageEffect;

import kotlin.jvm.internal.Intrinsics;

public class EffectInfoMap {
    public final SparseArray<MuseImageEffect.ImageEffectInfo> effects = new SparseArray<>();

    public void add(MuseImageEffect.ImageEffectInfo effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        if (effect.identify <= 0) {
            // The counter's other users take its value, then increment it; 0 is skipped here
            // since it would still count as unassigned.
            EffectIdCounter.nextId = Math.max(EffectIdCounter.nextId, 1);
            effect.identify = EffectIdCounter.nextId++;
        }
        this.effects.put(effect.identify, effect);
    }

    public void remove(MuseImageEffect.ImageEffectInfo effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        // Looks up by the current identify, so an info filed by put under a different key stays in
        // the map.
        this.effects.remove(effect.identify);
    }

    public void put(int id, MuseImageEffect.ImageEffectInfo effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        this.effects.put(id, effect);
    }
}
