/*
 * Two-argument callback run by the picker's adapter whenever a library is checked or unchecked. It
 * enables confirm only while the adapter's selection is non-empty, then forwards the library and
 * its new state to libraryToggledCallback if one is set.
 */
package app.collect.ui.library;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import app.library.adapter.SelectableLibraryAdapter;
import app.ui.binding.MediaImporterPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryToggleAction extends Lambda implements Function2 {
    public final LibraryPickerDialog owner;

    @Override
    public Object invoke(Object obj, Object obj2) {
        LibraryDescVO libraryDescVO = (LibraryDescVO)obj;
        boolean booleanValue = (Boolean)obj2;
        Intrinsics.checkNotNullParameter(libraryDescVO, "libraryVO");
        SelectableLibraryAdapter libraryAdapter = owner.getLibraryAdapter();
        // Read from the adapter at call time. For example, one selected item enables confirm and
        // zero disables it.
        boolean hasSelection = libraryAdapter.selectedItems.size() > 0;
        MediaImporterPanelBinding mediaImporterPanelBinding = owner.viewBinding;
        if (mediaImporterPanelBinding != null) {
            mediaImporterPanelBinding.confirm.setEnabled(hasSelection);
            Function2 function2 = owner.libraryToggledCallback;
            if (function2 != null) {
                function2.invoke(libraryDescVO, booleanValue);
            }
            return Unit.INSTANCE;
        }
        // Reached only when the picker's view binding is unset, which raises Kotlin's
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    public LibraryToggleAction(LibraryPickerDialog libraryPickerDialog) {
        super(2);
        this.owner = libraryPickerDialog;
    }
}
