/*
 * Pairs a layer number with a mutable list of effect elements; setEffects swaps in a whole new
 * non-null list, so references to the old list no longer reflect the track.
 */
package app.edit.effect;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class EffectTrack {
    public int layer;
    public ArrayList<EffectElement> effects;

    public EffectTrack(int layer) {
        this.layer = layer;
        this.effects = new ArrayList();
    }

    public final void setEffects(ArrayList<EffectElement> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.effects = arrayList;
    }
}
