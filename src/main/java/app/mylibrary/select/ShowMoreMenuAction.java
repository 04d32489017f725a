/*
 * Opens the action sheet for a library in the list. It stores that library as the fragment's
 * selectedLibrary, builds the menu items from the library's state, and shows a dark-mode
 * ActionSheetDialog whose choices go to a LibraryActionListener bound to the fragment.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import java.util.ArrayList;

import app.helpers.Helpers;
import app.ui.dialog.ActionSheetDialog;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowMoreMenuAction extends Lambda<Unit> implements Function1<LibraryDescVO, Unit> {
    public final LibraryListFragment fragment;

    public ShowMoreMenuAction(LibraryListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(LibraryDescVO libraryDescVO) {
        LibraryDescVO lib = libraryDescVO;
        Intrinsics.checkNotNullParameter(lib, "it");
        LibraryListFragment fragment = this.fragment;
        // This is stored before the sheet is shown, so the listener can find the library that was
        // tapped.
        fragment.selectedLibrary = lib;
        ArrayList container$iv$iv$iv = new ArrayList<>();
        // Item value 2 appears only when materialCount is non-zero. Values 1 and 0 appear only
        // when isSelectable() is false. A selectable library with a materialCount of 0 gives an
        // empty list, and the sheet is still shown.
        if (lib.materialCount != 0) {
            Helpers.addItemToList(2, "素材管理", container$iv$iv$iv);
        }
        if (!lib.isSelectable()) {
            Helpers.addItemToList(1, "删除素材库", container$iv$iv$iv);
        }
        if (!lib.isSelectable()) {
            Helpers.addItemToList(0, "重命名", container$iv$iv$iv);
        }
        // toList hands the sheet a list of its own, separate from the container.
        ActionSheetDialog stDlg = ActionSheetDialog.newInstance(CollectionsKt.toList(container$iv$iv$iv), new LibraryActionListener(fragment), 2);
        stDlg.setViewMode(ActionSheetDialog.ViewMode.Dark.INSTANCE);
        stDlg.show(fragment.getChildFragmentManager(), "ActonSheet");
        return Unit.INSTANCE;
    }
}
