package app.camera.sticker;

import core.provider.c;

public final class StickerManagerProvider implements c {

    @Override
    public Object get() {
        // Every call builds a new StickerManager, so instances share no caches.
        return new StickerManager();
    }

    public static final class InstanceHolder {
        public static final StickerManagerProvider INSTANCE = new StickerManagerProvider();
    }
}
