/*
 * Callback for a chosen list of library ids. It replaces the library ids in the activity's select
 * view model with the list, asks the activity to refresh its library state, then sends a
 * block-show pingback with block "selectlibrary".
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import java.util.List;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibrarySelectAction extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {
    public final MediaPickerSelectActivity activity;

    public LibrarySelectAction(MediaPickerSelectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(List<? extends String> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        MediaSelectViewModel viewModel = MediaPickerSelectActivity.getSelectViewModel(activity);
        // Clearing before addAll makes the ids exactly the new selection; an empty list leaves no
        // ids at all.
        viewModel.libIds.clear();
        viewModel.libIds.addAll(list);
        // The refresh runs after the ids change, so it sees the new selection.
        activity.updateLibraryState();
        /**
         * 上报展示
         */
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "mediaplaypage",
                "block",
                "0",
                "selectlibrary",
                null, null, null, null, null, null,
                1008
        );
        return Unit.INSTANCE;
    }
}
