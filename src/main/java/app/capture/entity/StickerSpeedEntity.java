/*
 * Pairs a sticker item with a capture speed as an immutable value; equality and hashing use both
 * fields, and the sticker must not be null.
 */
package app.capture.entity;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import kotlin.jvm.internal.Intrinsics;

public final class StickerSpeedEntity {

    public final MusesCameraItem sticker;

    public final float capSpeed;

    public StickerSpeedEntity(MusesCameraItem sticker, float capSpeed) {
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        this.sticker = sticker;
        this.capSpeed = capSpeed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof StickerSpeedEntity)) {
            return false;
        }

        final StickerSpeedEntity o = (StickerSpeedEntity) other;
        if (!Intrinsics.areEqual(this.sticker, o.sticker)) {
            return false;
        }

        // Comparing boxed Floats uses Float.equals, so NaN equals NaN and 0.0f differs from -0.0f,
        // matching floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.capSpeed), (Object) Float.valueOf(o.capSpeed))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int ans = sticker.hashCode();
        // Example: capSpeed 1.0f adds floatToIntBits(1.0f) = 1065353216 to 31 times the sticker's
        // hash, with int overflow wrapping.
        ans = ans * 31 + Float.floatToIntBits(capSpeed);
        return ans;
    }

    @Override
    public String toString() {
        return "GameStartEntity(sticker=" + sticker + ", capSpeed=" + capSpeed + ')';
    }
}
