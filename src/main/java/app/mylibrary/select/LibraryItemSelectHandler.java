package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Marks a library as chosen in the paging view model by its libraryId, not by the object.
 */
public final class LibraryItemSelectHandler extends Lambda implements Function1<LibraryDescVO, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LibraryItemSelectHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(LibraryDescVO it) {
    Intrinsics.c(it, "it");
    MyLibraryFragment2.pagingViewModelOf(this.this$0).selectLibrary(it.libraryId);
    return Unit.a;
  }
}
