/*
 * Callback for a tapped library in MyLibraryFragment2 that records it as selectedLibrary and opens
 * the media picker for it.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibrarySelectHandler extends Lambda<Unit> implements Function1<LibraryDescVO, Unit>
{
  public final MyLibraryFragment2 this$0;

  public LibrarySelectHandler(MyLibraryFragment2 $receiver) {
    super(1);
    this.this$0 = $receiver;
  }

  @Override
  public Unit invoke(LibraryDescVO it) {
    Intrinsics.checkNotNullParameter(it, "it");
    MyLibraryFragment2 fragment = this.this$0;
    // The library is stored before the picker opens, so the fragment's state already names it when
    // the picker starts.
    fragment.selectedLibrary = it;
    fragment.openMediaPicker(it);
    return Unit.INSTANCE;
  }
}
