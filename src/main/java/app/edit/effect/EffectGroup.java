/*
 * Base for an effect element that owns a list of child elements of one type; the track view counts
 * and draws those children rather than the group itself.
 */
package app.edit.effect;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class EffectGroup<T extends EffectElement> extends EffectElement {
    public int index;
    public final List<T> clips;

    public void setIndex(int index) {
        this.index = index;
    }

    public final void removeClip(T effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        this.clips.remove(effect);
    }

    public int getIndex() {
        return this.index;
    }

    public final void addClip(T effect) {
        Intrinsics.checkParameterIsNotNull(effect, "effect");
        this.clips.add(effect);
    }

    public EffectGroup(int layer) {
        super(layer);
        // -1 marks an index that is not yet set.
        this.index = -1;
        this.clips = new ArrayList<>();
    }
}
