/*
 * View model that holds one MediaFileHelper, checked for null and given through its constructor;
 * it keeps no other state.
 */
package app.publish.cover;

import androidx.lifecycle.ViewModel;

import app.clip.config.MediaFileHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CoverStorageViewModel extends ViewModel {
    public final MediaFileHelper storageManager;

    public CoverStorageViewModel(MediaFileHelper mediaFileHelper) {
        Intrinsics.checkNotNullParameter(mediaFileHelper, "storageManager");
        this.storageManager = mediaFileHelper;
    }
}
