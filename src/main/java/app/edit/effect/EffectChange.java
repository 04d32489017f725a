/*
 * Holds an old and a current list of effects together with an int type and a changed flag,
 * compared and hashed field by field. The no-argument constructor passes mask 15, so every field
 * takes its default: both lists empty, type -1 and changed false.
 */
package app.edit.effect;

import java.util.List;

import app.helpers.Helpers;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class EffectChange {
    public List<? extends EffectElement> curEffects;
    public boolean changed;
    public List<? extends EffectElement> oldEffects;
    public int type;

    public EffectChange() {
        this(null, null, 0, false, 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EffectChange)) {
            return false;
        }
        EffectChange effectChange = (EffectChange) obj;
        // Lists are compared with Intrinsics.areEqual, which calls equals, so two changes whose
        // lists hold equal elements are equal even when the list instances differ.
        return Intrinsics.areEqual(this.oldEffects, effectChange.oldEffects) && Intrinsics.areEqual(this.curEffects, effectChange.curEffects) && this.type == effectChange.type && this.changed == effectChange.changed;
    }

    @Override
    public int hashCode() {
        int i = this.oldEffects.hashCode() * 31;
        int i1 = (Helpers.combineHash(this.curEffects, i, 31) + this.type) * 31;
        int changedBit = this.changed ? 1 : 0;
        // The last term is just the changed bit, 1 when changed and 0 otherwise, added after the
        // earlier fields were multiplied by 31.
        return i1 + (changedBit != 0 ? 1 : changedBit);
    }

    @Override
    public String toString() {
        // The printed prefix is AcrossEffectWrapper(, not the class name, so searches in logs must
        // use that text.
        return Helpers.appendBoolAndEnd(Helpers.newBuilder("AcrossEffectWrapper(oldEffects=").append(this.oldEffects).append(", curEffects=").append(this.curEffects).append(", type=").append(this.type).append(", changed="), this.changed, ')');
    }

    // Bits of the mask select the default value for oldEffects, curEffects, type and changed
    public EffectChange(List oldEffects, List curEffects, int i, boolean z, int mask) {
        if ((mask & 1) != 0) {
            oldEffects = EmptyList.INSTANCE;
        }
        if ((mask & 2) != 0) {
            curEffects = EmptyList.INSTANCE;
        }
        // The null checks run after the defaults are applied, so a null list is accepted only when
        // its mask bit is set; otherwise it throws.
        Intrinsics.checkParameterIsNotNull(oldEffects, "oldEffects");
        Intrinsics.checkParameterIsNotNull(curEffects, "curEffects");
        // Bit 4 gives type -1 and bit 8 gives changed false; for example mask 3 empties both lists
        // but keeps the passed type and flag.
        int type = (mask & 4) != 0 ? -1 : i;
        boolean changed = (mask & 8) != 0 ? false : z;
        this.oldEffects = oldEffects;
        this.curEffects = curEffects;
        this.type = type;
        this.changed = changed;
    }
}
