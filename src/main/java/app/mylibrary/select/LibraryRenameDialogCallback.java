/*
 * Confirm callback for an EditNameDialog that renames a library in LibraryListFragment. It trims
 * the entered text, dismisses the dialog and asks the paging view model to rename the captured
 * LibraryDescVO.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import app.collect.ui.library.EditNameDialog;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryRenameDialogCallback extends Lambda<Unit> implements Function1<String, Unit> {
  public final EditNameDialog $dialog;

  public final LibraryListFragment $this_with;

  public final LibraryDescVO $vo;

  public LibraryRenameDialogCallback(EditNameDialog $dialog, LibraryListFragment $this_with,
                                     LibraryDescVO $vo) {
    super(1);
    this.$dialog = $dialog;
    this.$this_with = $this_with;
    this.$vo = $vo;
  }

  @Override
  public Unit invoke(String it) {
    Intrinsics.checkNotNullParameter(it, "it");
    // Trimming turns input such as "  trips  " into "trips"; an all-blank entry becomes an empty
    // name, which is not rejected here.
    String textToCommit = StringsKt.trim(it).toString();
    this.$dialog.dismiss();
    this.$this_with.getPagingViewModel().renameMediaLibrary(this.$vo, textToCommit);
    return Unit.INSTANCE;
  }
}
