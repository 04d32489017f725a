/*
 * Confirm callback for the name dialog that creates a new library in LibraryListFragment. It trims
 * the text, dismisses the dialog, requests creation from the paging view model and then clears
 * pendingAction.
 */
package app.mylibrary.select;

import app.collect.ui.library.EditNameDialog;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewLibraryNameConfirmHandler extends Lambda<Unit> implements Function1<String, Unit>
{
  public final EditNameDialog $dialog;

  public final LibraryListFragment $this_with;

  public NewLibraryNameConfirmHandler(EditNameDialog $dialog, LibraryListFragment $this_with) {
    super(1);
    this.$dialog = $dialog;
    this.$this_with = $this_with;
  }

  @Override
  public Unit invoke(String it) {
    Intrinsics.checkNotNullParameter(it, "it");
    String textToCommit = StringsKt.trim(it).toString();
    this.$dialog.dismiss();
    // Blank input trims to an empty name and is still sent, and duplicate names are not checked
    // here.
    this.$this_with.getPagingViewModel().createMediaLibrary(textToCommit, null, null, 0);
    this.$this_with.pendingAction = null;
    return Unit.INSTANCE;
  }
}
