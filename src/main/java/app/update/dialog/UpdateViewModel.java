/*
 * View model that holds only the storage helper, which the update dialog uses to choose the APK
 * download directory and resolve its save path.
 */
package app.update.dialog;

import androidx.lifecycle.ViewModel;

import app.clip.config.MediaFileHelper;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateViewModel extends ViewModel {
    public final MediaFileHelper storageManager;

    public UpdateViewModel(MediaFileHelper storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        this.storageManager = storageManager;
    }
}
