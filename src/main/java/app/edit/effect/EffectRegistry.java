package app.edit.effect;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Effects keyed by id in a SparseArray, so iteration runs in ascending id order. Ids come from a
 * per-registry counter starting at 0.
 */
public class EffectRegistry<T extends EffectElement> {
    public final SparseArray<T> effects;
    public int nextId;
    public int nextOrder;
    public final boolean ordered;

    // Bit 0 of the mask selects the default "ordered" value
    public EffectRegistry(boolean z, int i) {
        this((i & 1) != 0 ? false : z);
    }

    public EffectRegistry(boolean z) {
        this.ordered = z;
        this.effects = new SparseArray<>();
    }

    public int size() {
        return effects.size();
    }

    /**
     * Despite the name, returns the largest timelineEnd. Returns 0 when empty or when every end is
     * negative.
     */
    public int maxId() {
        int i = 0;
        SparseArray<T> sparseArray = effects;
        for (int i2 = 0; i2 < sparseArray.size(); i2++) {
            i = Math.max(sparseArray.valueAt(i2).timelineEnd, i);
        }
        return i;
    }

    /**
     * Overwrites any id the effect already had. order is only assigned when the registry is
     * ordered.
     */
    public void add(T t) {
        Intrinsics.checkParameterIsNotNull(t, "effect");
        int i = this.nextId;
        this.nextId = i + 1;
        t.id = i;
        if (this.ordered) {
            int i2 = this.nextOrder;
            this.nextOrder = i2 + 1;
            t.order = i2;
        }
        effects.put(t.id, t);
    }

    /**
     * Removes by id; an absent id changes nothing.
     */
    public void remove(T t) {
        Intrinsics.checkParameterIsNotNull(t, "effect");
        effects.remove(t.id);
    }

    /**
     * Stores under the effect's existing id without assigning a new one, replacing any effect with
     * that id.
     */
    public void update(T t) {
        Intrinsics.checkParameterIsNotNull(t, "effect");
        effects.put(t.id, t);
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
     * Matches on start time only, in the half-open range [i, i2). An effect starting before i is
     * excluded even if it overlaps.
     */
    public List<T> getInRange(int i, int i2) {
        ArrayList arrayList = new ArrayList();
        SparseArray<T> sparseArray = effects;
        for (int i3 = 0; i3 < sparseArray.size(); i3++) {
            T valueAt = sparseArray.valueAt(i3);
            int sTimeline = valueAt.timelineStart;
            if (i <= sTimeline && sTimeline < i2) {
                arrayList.add(valueAt);
            }
        }
        return arrayList;
    }

    /**
     * Increments before returning, so from 0 the first call returns 1.
     */
    public int allocateOrder() {
        this.nextOrder++;
        return this.nextOrder;
    }
}
