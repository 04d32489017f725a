/*
 * Keeps effects of one kind in a SparseArray keyed by their id. add stamps each effect with the
 * next id from this registry's own counter and, only when ordered is true, with the next order,
 * then stores it; update and remove look up that same id. Queries walk the array in ascending id
 * order and return new lists.
 */
package app.edit.effect;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class EffectRegistry<T extends EffectElement> {
    /**
     * Keyed by effect id; putting an id that is already present replaces the earlier effect.
     */
    public final SparseArray<T> effects;
    public int nextId;
    public int nextOrder;
    public final boolean ordered;

    // Bit 0 of the mask selects the default "ordered" value
    public EffectRegistry(boolean ordered, int mask) {
        this((mask & 1) != 0 ? false : ordered);
    }

    public EffectRegistry(boolean ordered) {
        this.ordered = ordered;
        this.effects = new SparseArray<>();
    }

    public int size() {
        return effects.size();
    }

    /**
     * Returns the largest timelineEnd among the stored effects, or 0 when the registry is empty or
     * every end is below 0.
     */
    public int maxId() {
        int maxEnd = 0;
        SparseArray<T> sparseArray = effects;
        for (int index = 0; index < sparseArray.size(); index++) {
            maxEnd = Math.max(sparseArray.valueAt(index).timelineEnd, maxEnd);
        }
        return maxEnd;
    }

    public void add(T effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        int id = this.nextId;
        this.nextId = id + 1;
        // Any id the effect already carried is overwritten, so adding the same object twice stores
        // it under a new key and leaves the old entry in place.
        effect.id = id;
        if (this.ordered) {
            int order = this.nextOrder;
            this.nextOrder = order + 1;
            effect.order = order;
        }
        effects.put(effect.id, effect);
    }

    public void remove(T effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        // Nothing happens when no stored effect has this id.
        effects.remove(effect.id);
    }

    public void update(T effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        // put inserts when the id is absent, so updating an effect that was never added, or was
        // removed, stores it again.
        effects.put(effect.id, effect);
    }

    public List<T> getAll() {
        ArrayList arrayList = new ArrayList();
        SparseArray<T> sparseArray = effects;
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    /**
     * Matches on start time only, in the half-open range [start, end). An effect starting earlier is
     * excluded even if it overlaps.
     */
    public List<T> getInRange(int start, int end) {
        ArrayList arrayList = new ArrayList();
        SparseArray<T> sparseArray = effects;
        for (int index = 0; index < sparseArray.size(); index++) {
            T valueAt = sparseArray.valueAt(index);
            int sTimeline = valueAt.timelineStart;
            // With start 100 and end 200, an effect starting at 100 is included and one starting
            // at 200 is not.
            if (start <= sTimeline && sTimeline < end) {
                arrayList.add(valueAt);
            }
        }
        return arrayList;
    }

    /**
     * Increments before returning: with nextOrder 3 this returns 4 and leaves nextOrder at 4.
     */
    public int allocateOrder() {
        this.nextOrder++;
        return this.nextOrder;
    }
}
