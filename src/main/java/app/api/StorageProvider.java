/*
 * ViewModel that only holds the MediaFileHelper given at construction; a null helper is rejected
 * by Kotlin's parameter check.
 */
package app.api;

import app.clip.config.MediaFileHelper;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class StorageProvider extends ViewModel {
    public final MediaFileHelper storage;

    public StorageProvider(MediaFileHelper storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        this.storage = storageManager;
    }
}
