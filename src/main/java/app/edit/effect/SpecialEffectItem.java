/*
 * Image effect element identified by a resource path, with sort and video order values that
 * default to -1. toExternalInfo copies its placement, ids and path into an external image-effect
 * record. clone produces a field-by-field copy that keeps the same id. Hashing uses the path
 * alone, while equality is left to the base class.
 */
package app.edit.effect;

import com.iqiyi.muses.model.MuseImageEffect;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class SpecialEffectItem extends EffectElement {
    public String path;
    public long resId;
    public long sortOrder;
    public long timeOffset;
    public int videoOrder;

    public SpecialEffectItem(String path) {
        super(2);
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.path = path;
        this.sortOrder = -1L;
        this.videoOrder = -1;
    }

    public final MuseImageEffect.ImageEffectInfo toExternalInfo() {
        MuseImageEffect.ImageEffectExternal imageEffectExternal = new MuseImageEffect.ImageEffectExternal();
        imageEffectExternal.videoOrder = this.videoOrder;
        imageEffectExternal.order = this.order;
        imageEffectExternal.path = this.path;
        // property is always sent empty and applyTargetType always 0.
        imageEffectExternal.property = "";
        imageEffectExternal.identify = this.id;
        // The numeric resource id is sent as its decimal text, so 42 becomes "42".
        imageEffectExternal.musesResId = String.valueOf(this.resId);
        imageEffectExternal.timelineStart = this.timelineStart;
        imageEffectExternal.timelineEnd = this.timelineEnd;
        imageEffectExternal.applyTargetType = 0;
        return imageEffectExternal;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public SpecialEffectItem clone() {
        SpecialEffectItem specialEffectItem = new SpecialEffectItem(this.path);
        specialEffectItem.videoOrder = this.videoOrder;
        // The copy keeps the same id, so adding it through the registries' add methods gives it a
        // new one.
        specialEffectItem.id = this.id;
        specialEffectItem.timeOffset = this.timeOffset;
        specialEffectItem.sortOrder = this.sortOrder;
        specialEffectItem.setName(getName());
        specialEffectItem.timelineStart = this.timelineStart;
        specialEffectItem.timelineEnd = this.timelineEnd;
        specialEffectItem.order = this.order;
        specialEffectItem.resId = this.resId;
        return specialEffectItem;
    }

    @Override
    public int hashCode() {
        // Only the path is hashed, so items that share a path fall into the same hash bucket
        // whatever their times or ids.
        return this.path.hashCode();
    }

    @Override
    public String toString() {
        return Helpers.appendStringAndEnd(Helpers.newBuilder("SpecialEffectItem(path="), this.path, ')');
    }
}
