/*
 * Dagger factory whose get builds a new StickerManager on each call; InstanceHolder keeps one
 * shared factory.
 */
package app.camera.sticker;

import dagger.internal.Factory;

public final class StickerManagerProvider implements Factory {

    @Override
    public Object get() {
        return new StickerManager();
    }

    public static final class InstanceHolder {
        public static final StickerManagerProvider INSTANCE = new StickerManagerProvider();
    }
}
