package app.api;

import app.clip.config.MediaFileHelper;

import o.o.n0;

import z.v.c.Intrinsics;

/**
 * Holds the MediaFileHelper passed in; the reference is fixed after construction.
 */
public final class StorageProvider extends n0 {
    public final MediaFileHelper storage;

    public StorageProvider(MediaFileHelper storageManager) {
        Intrinsics.c(storageManager, "storageManager");
        this.storage = storageManager;
    }
}
