/*
 * Given a tapped library, passes only its libraryId to the paging view model's selectLibrary on
 * MyLibraryFragment2. The rest of the LibraryDescVO is unused, and the fragment's selectedLibrary
 * is not touched.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryItemSelectHandler extends Lambda<Unit> implements Function1<LibraryDescVO, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LibraryItemSelectHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(LibraryDescVO it) {
    Intrinsics.checkNotNullParameter(it, "it");
    this.this$0.getPagingViewModel().selectLibrary(it.libraryId);
    return Unit.INSTANCE;
  }
}
