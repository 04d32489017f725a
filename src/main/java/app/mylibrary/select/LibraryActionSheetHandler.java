/*
 * Builds and shows an action sheet for a tapped library in MyLibraryFragment2. It first records
 * the library as selectedLibrary, which LibraryDeleteConfirmHandler later reads, then adds entries
 * by condition and shows a dark ActionSheetDialog wired to a LibraryActionListener on the
 * fragment's child fragment manager.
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

public final class LibraryActionSheetHandler extends Lambda<Unit> implements Function1<LibraryDescVO, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LibraryActionSheetHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(LibraryDescVO it) {
    ActionSheetDialog dialog;
    Intrinsics.checkNotNullParameter(it, "it");
    MyLibraryFragment2 fragment = this.this$0;
    fragment.selectedLibrary = it;
    ArrayList actionSheetDialog = new ArrayList();
    // Entries are added in id order 2, 1, 3 as their conditions allow. A non-selectable library
    // with materials gets all three, while a selectable library with zero materials gets an empty
    // list.
    if (it.materialCount != 0) {
      Helpers.addItemToList(2, "素材管理", actionSheetDialog);
    }

    if (!(it.isSelectable())) {
      Helpers.addItemToList(1, "删除素材库", actionSheetDialog);
    }

    if (!(it.isSelectable())) {
      Helpers.addItemToList(3, "修改素材库信息", actionSheetDialog);
    }

    dialog = ActionSheetDialog.newInstance(CollectionsKt.toList(actionSheetDialog), new LibraryActionListener(fragment), 2);
    dialog.setViewMode(ActionSheetDialog.ViewMode.Dark.INSTANCE);
    dialog.show(fragment.getChildFragmentManager(), "ActonSheet");
    return Unit.INSTANCE;
  }
}
