/*
 * Handles the confirm button of the media-deletion dialog. It sends a pingback, then, when the
 * fragment has a current library, starts a coroutine in the view model's scope that deletes the
 * adapter's selected items. ShowPermissionGateAction is passed in as the coroutine's callback.
 * Last, it dismisses the fragment's deleteDialog and clears that field, whether or not a deletion
 * was started.
 */
package app.mylibrary.select;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import java.util.List;

import app.analytics.PingbackReporter;
import app.medialibrary.viewmodel.DeleteMediasCoroutine;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final MediaLibraryFragment fragment;

    public ConfirmDeleteAction(MediaLibraryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        // The pingback is sent before the library check, so it fires even when no library is
        // loaded.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "onlinelibrarymanagement", "block", "0", "deleteconfirm", null, null, null, null, null, null, 1008);
        MediaLibraryFragment owner = this.fragment;
        LibraryDescVO library = owner.library;
        // With no current library there is nothing to delete from, so only the dismissal below
        // runs.
        if (library != null) {
            MediaLibrariesManagementViewModel mediaViewModel = owner.getMediaViewModel();
            long libId = library.libraryId;
            // The selection is read now, on the calling thread, and the returned list is captured
            // by the coroutine lambda.
            List<Item> selectedMedias = owner.getMediaAdapter().getSelectedMediaItems();
            ShowPermissionGateAction showPermissionGateAction = new ShowPermissionGateAction(owner);
            Intrinsics.checkNotNullParameter(selectedMedias, "medias");
            // launch returns at once, and the deletion runs later on the IO dispatcher. Because it
            // is tied to the view model's scope rather than the dialog, dismissing the dialog does
            // not cancel it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(mediaViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteMediasCoroutine(mediaViewModel, libId, selectedMedias, showPermissionGateAction).run(continuation));
        }
        // Dismissal does not wait for the deletion to finish. The field is cleared even when it
        // was already null.
        DialogFragment dialogFragment = this.fragment.deleteDialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        this.fragment.deleteDialog = null;
        return Unit.INSTANCE;
    }
}
