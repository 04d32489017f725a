/*
 * Confirm callback that asks the paging view model of MyLibraryFragment2 to delete the library
 * stored in selectedLibrary, then clears librarySelectionState.
 */
package app.mylibrary.select;

import android.app.Dialog;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryDeleteConfirmHandler extends Lambda<Unit> implements Function1<Dialog, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LibraryDeleteConfirmHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(Dialog it) {
    Intrinsics.checkNotNullParameter(it, "it");
    MyLibraryFragment2 fragment = this.this$0;
    LibraryDescVO library = fragment.selectedLibrary;
    // If no library was recorded, nothing is deleted and librarySelectionState is left untouched;
    // selectedLibrary itself is never reset here.
    if (library != null) {
      fragment.getPagingViewModel().deleteMediaLibrary(library);
      fragment.librarySelectionState = null;
    }
    return Unit.INSTANCE;
  }
}
