/*
 * Registry of music items that files an item already holding an id under that id and leaves id
 * assignment to the parent otherwise. When the parent finds no place, findInsertPosition falls
 * back to a new empty EffectTrack2 at position 0, with index set to the item's type and a freshly
 * allocated order.
 */
package app.edit.effect;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EffectTrackList extends MultiEffectEditManager<EffectTrack2, MusicItem> {
    public int nextTrackId = 1;

    @Override
    public void add(MusicItem effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        if (effect.id != -1) {
            this.effects.put(effect.id, effect);
        } else {
            super.add(effect);
        }
        // Keeps nextTrackId one past the highest rhythm seen: rhythm 4 with nextTrackId 2 makes it
        // 5.
        if (effect.rhythm >= this.nextTrackId) {
            this.nextTrackId = effect.rhythm + 1;
        }
    }

    @Override
    public Pair<EffectGroup<?>, Integer> findInsertPosition(int filterTrack, MusicItem effect, int pathType) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        Pair<EffectGroup<?>, Integer> result = super.findInsertPosition(filterTrack, effect, pathType);
        if (result == null) {
            EffectTrack2 track = new EffectTrack2();
            track.index = effect.type;
            track.order = allocateOrder();
            result = new Pair<>(track, 0);
        }
        return result;
    }
}
