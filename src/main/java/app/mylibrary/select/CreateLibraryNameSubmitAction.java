/*
 * Confirm handler for the local-mode rename dialog. It trims the entered name, starts
 * renameLibraryCoroutine on the IO dispatcher in the view model's scope, then dismisses the dialog
 * and clears the fragment's editPanel. The library and dialog are fixed when the callback is built
 * in LibraryMoreMenuListener.
 */
package app.mylibrary.select;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import app.collect.ui.library.EditNameDialog;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import app.medialibrary.viewmodel.RenameLibraryCoroutineKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateLibraryNameSubmitAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final MediaLibraryFragment fragment;
    public final LibraryDescVO library;
    public final EditNameDialog dialog;

    public CreateLibraryNameSubmitAction(MediaLibraryFragment mediaLibraryFragment, LibraryDescVO libraryDescVO, EditNameDialog editNameDialog) {
        super(1);
        this.fragment = mediaLibraryFragment;
        this.library = libraryDescVO;
        this.dialog = editNameDialog;
    }

    @Override
    public final Unit invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        MediaLibrariesManagementViewModel mediaViewModel = this.fragment.getMediaViewModel();
        LibraryDescVO library = this.library;
        // Only leading and trailing whitespace goes: "  Trips 2 " becomes "Trips 2". No length or
        // blank check happens here, so a name of only spaces is passed as an empty string.
        String text = StringsKt.trim(str).toString();
        Intrinsics.checkNotNullParameter(library, "library");
        Intrinsics.checkNotNullParameter(text, "text");
        // The rename runs asynchronously. The lambda captures the trimmed text and the library
        // chosen at construction, not the fragment's current library.
        BuildersKt.launch(ViewModelKt.getViewModelScope(mediaViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> RenameLibraryCoroutineKt.renameLibraryCoroutine(mediaViewModel, text, library, continuation));
        // The dialog is dismissed and editPanel cleared right after the launch, without waiting
        // for the rename result.
        this.dialog.dismiss();
        this.fragment.editPanel = null;
        return Unit.INSTANCE;
    }
}
