/*
 * Groups one effect video clip with the sticker, text, music and special effect lists bound to it
 * and an optional cover bitmap. Value equality, hashing and a readable string cover all six
 * fields. The lists are stored as passed, not copied, so later changes to them change equality and
 * the hash code.
 */
package app.edit.effect;

import android.graphics.Bitmap;

import com.iqiyi.muses.model.EffectVideoClip;

import java.util.List;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class EditBindingClipModel {
    public final EffectVideoClip clip;
    public final List<StickerItem> bindingStickers;
    public final List<StickerItem> bindingTexts;
    public final List<MusicItem> bindingMusic;
    public final List<SpecialEffectItem> bindingSpecialEffect;
    public Bitmap coverIcon;

    /**
     * mask works like Kotlin default-argument flags: it is only checked for 0x20, and any other
     * bits are ignored.
     */
    public EditBindingClipModel(EffectVideoClip clip, List bindingStickers, List bindingTexts, List bindingMusic, List bindingSpecialEffect, Bitmap coverIcon, int mask) {
        Intrinsics.checkNotNullParameter(clip, "clip");
        Intrinsics.checkNotNullParameter(bindingStickers, "bindingStickers");
        Intrinsics.checkNotNullParameter(bindingTexts, "bindingTexts");
        Intrinsics.checkNotNullParameter(bindingMusic, "bindingMusic");
        Intrinsics.checkNotNullParameter(bindingSpecialEffect, "bindingSpecialEffect");
        // bit 0x20 of the defaults mask leaves the cover icon unset
        if ((mask & 32) != 0) {
            coverIcon = null;
        }
        this.clip = clip;
        this.bindingStickers = bindingStickers;
        this.bindingTexts = bindingTexts;
        this.bindingMusic = bindingMusic;
        this.bindingSpecialEffect = bindingSpecialEffect;
        // When bit 0x20 is not set, the coverIcon argument is kept, null included.
        this.coverIcon = coverIcon;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all six fields in declaration order and stops at the first mismatch;
        // Intrinsics.areEqual treats two nulls as equal, which matters only for coverIcon.
        if (this == other) {
            return true;
        } else if (!(other instanceof EditBindingClipModel)) {
            return false;
        } else {
            EditBindingClipModel model = (EditBindingClipModel) other;
            if (!Intrinsics.areEqual(this.clip, model.clip)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bindingStickers, model.bindingStickers)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bindingTexts, model.bindingTexts)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bindingMusic, model.bindingMusic)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bindingSpecialEffect, model.bindingSpecialEffect)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.coverIcon, model.coverIcon);
            }
        }
    }

    @Override
    public int hashCode() {
        // Feeds the same fields as equals into the hash in the same order, so equal models give
        // equal hash codes.
        int result = this.clip.hashCode() * 31;
        result = Helpers.hashList(this.bindingStickers, result, 31);
        result = Helpers.hashList(this.bindingTexts, result, 31);
        result = Helpers.hashList(this.bindingMusic, result, 31);
        result = Helpers.hashList(this.bindingSpecialEffect, result, 31);
        Bitmap coverIcon = this.coverIcon;
        int coverHash;
        if (coverIcon == null) {
            // A missing cover adds 0, so a model without a cover hashes like one whose cover
            // hashes to 0.
            coverHash = 0;
        } else {
            coverHash = coverIcon.hashCode();
        }

        return result + coverHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("EditBindingClipModel(clip=").append(this.clip);
        builder.append(", bindingStickers=").append(this.bindingStickers);
        builder.append(", bindingTexts=").append(this.bindingTexts);
        builder.append(", bindingMusic=").append(this.bindingMusic);
        builder.append(", bindingSpecialEffect=").append(this.bindingSpecialEffect);
        builder.append(", coverIcon=").append(this.coverIcon).append(')');
        return builder.toString();
    }
}
