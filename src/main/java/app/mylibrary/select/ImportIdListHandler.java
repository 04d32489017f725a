/*
 * Takes a list of ids from MediaImporterActivity and hands it to the activity's view model. The
 * view model then updates target libraries in a coroutine launched on the IO dispatcher within its
 * own scope. invoke returns at once and does not wait for that update to finish.
 */
package app.mylibrary.select;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaImporterActivity;

import java.util.List;

import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import app.medialibrary.viewmodel.UpdateTargetLibrariesSuspend;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImportIdListHandler extends Lambda<Unit> implements Function1<List, Unit>
{
  public final MediaImporterActivity this$0;

  public ImportIdListHandler(MediaImporterActivity $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(List idList) {
    Intrinsics.checkNotNullParameter(idList, "it");
    MediaLibrariesManagementViewModel viewModel = this.this$0.getViewModel();
    Intrinsics.checkNotNullParameter(idList, "idList");
    // An empty list is not filtered out here; it reaches the view model unchanged.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
        CoroutineStart.DEFAULT, new UpdateTargetLibrariesSuspend(viewModel, idList, null));
    return Unit.INSTANCE;
  }
}
