/*
 * Click handler for CollectLibraryDialog's favorite action. It turns the adapter's selected items
 * into a list of id strings, builds a MediaFavorialItem whose argument layout depends on the view
 * model's page, and launches the favorite request in the view model's coroutine scope. When the
 * dialog's arguments carry collect_back_type 1 and a label is selected, it also launches a label
 * save. invoke returns without waiting for either job.
 */
package app.collect.ui.library;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.library.model.MediaFavorialItem;
import app.media.library.model.MediaLibItemVO;
import app.medialibrary.viewmodel.FavoriteMaterialContinuationKt;
import app.medialibrary.viewmodel.LabelSaveContinuationKt;
import app.medialibrary.viewmodel.MaterialLibrariesViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FavoriteClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final CollectLibraryDialog fragment;

    public FavoriteClickHandler(CollectLibraryDialog fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view) {
        boolean z;
        Intrinsics.checkNotNullParameter(view, "it");
        ArrayList arrayList = new ArrayList();
        // Ids are sent as strings in the iteration order of selectedItems; for example, selected
        // ids 12 and 34 give ["12", "34"]. An empty selection still sends an empty list.
        Iterator it = fragment.adapter.selectedItems.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((MediaLibItemVO) it.next()).id));
        }

        MediaFavorialItem mediaFavorialItem;
        // On page 1, materialId goes in the last argument with "0" in the second; on any other
        // page the two swap places.
        if (fragment.getViewModel().page == 1) {
            mediaFavorialItem = new MediaFavorialItem(fragment.fromLibId, "0", arrayList, fragment.materialId);
        } else {
            mediaFavorialItem = new MediaFavorialItem(fragment.fromLibId, fragment.materialId, arrayList, "0");
        }
        MaterialLibrariesViewModel viewModel = fragment.getViewModel();
        // Submits the favorite request in the view model's coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FavoriteMaterialContinuationKt.favoriteMaterialContinuation(viewModel, mediaFavorialItem, continuation));
        Bundle arguments = fragment.getArguments();
        // Missing arguments or a missing key read as 0, so only an explicit 1 enables the label
        // save.
        if (arguments != null && arguments.getInt("collect_back_type") == 1) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            MaterialLibrariesViewModel labelViewModel = fragment.getViewModel();
            if (labelViewModel.selectedLabel != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(labelViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LabelSaveContinuationKt.labelSave(labelViewModel, continuation));
            }
        }
        return Unit.INSTANCE;
    }
}
