/*
 * A ViewModel that only carries the MediaFileHelper given at construction; Kotlin's parameter
 * check rejects null.
 */
package app.intellect.template;

import app.clip.config.MediaFileHelper;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class StorageHolder extends ViewModel {

    public StorageHolder(MediaFileHelper storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        this.storageManager = storageManager;
    }

    public final MediaFileHelper storageManager;
}
