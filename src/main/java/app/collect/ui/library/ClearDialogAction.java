/*
 * Kotlin no-argument callback that the picker installs as the name prompt's cancel hook; running
 * it only sets the picker's currentDialog to null and dismisses nothing itself.
 */
package app.collect.ui.library;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearDialogAction extends Lambda implements Function0 {
    public final LibraryPickerDialog owner;

    @Override
    public Object invoke() {
        owner.currentDialog = null;
        return Unit.INSTANCE;
    }

    public ClearDialogAction(LibraryPickerDialog libraryPickerDialog) {
        super(0);
        this.owner = libraryPickerDialog;
    }
}
