/*
 * Confirm callback for deleting the library shown by a MediaLibraryFragment. It reports a pingback
 * unless the repository is in local mode, then launches DeleteLibraryCoroutine on the IO
 * dispatcher inside the view model's scope and drops the fragment's confirmDialog reference. The
 * deletion runs asynchronously, so invoke returns before it completes.
 */
package app.mylibrary.select;

import android.app.Dialog;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import app.analytics.PingbackReporter;
import app.medialibrary.viewmodel.DeleteLibraryCoroutine;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteLibraryConfirmHandler extends Lambda<Unit> implements Function1<Dialog, Unit>
{
  public final MediaLibraryFragment this$0;

  public DeleteLibraryConfirmHandler(MediaLibraryFragment $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Dialog it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // Only online mode reports; local-mode deletions send nothing.
    if (!this.this$0.getMediaViewModel().mediaLibraryRepository.localMode) {
      PingbackReporter.sendBlockShowWithDefaults(
          PingbackReporter.INSTANCE, "myonlinelibrary",
          "more",
          "0",
          "deleteconfirm",
      null,
      null,
      null,
      null,
      null,
      null,
          1008
      );
    }

    MediaLibraryFragment fragment = this.this$0;
    LibraryDescVO library = fragment.library;
    // With no library loaded, nothing is deleted and confirmDialog stays set, unlike
    // DialogDismissClearHandler, which always clears it.
    if (library != null) {
      MediaLibrariesManagementViewModel viewModel = fragment.getMediaViewModel();
      Intrinsics.checkNotNullParameter(library, "libraryDescVO");
      // viewModelScope ties the coroutine to the view model, so it is cancelled when that model is
      // cleared rather than when the fragment goes away.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
          CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteLibraryCoroutine(viewModel, library).run(continuation));
      fragment.confirmDialog = null;
    }
    return Unit.INSTANCE;
  }
}
