/*
 * One-argument confirm handler for the picker's name-only prompt. It closes the picker's tracked
 * child dialog if one exists, asks the shared view model to create a library with the entered
 * text, then clears currentDialog.
 */
package app.collect.ui.library;

import androidx.fragment.app.DialogFragment;

import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmNameAction extends Lambda implements Function1 {
    public final LibraryPickerDialog owner;

    @Override
    public Object invoke(Object value) {
        String name = (String)value;
        Intrinsics.checkNotNullParameter(name, "it");
        DialogFragment dialogFragment = owner.currentDialog;
        // The dialog is dismissed before the creation request. When no child dialog is tracked,
        // creation still runs.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        // The three trailing parameters keep their defaults (no description, no cover, privacy 0),
        // so only the name comes from here.
        owner.getViewModel().createMediaLibrary(name, null, null, 0);
        owner.currentDialog = null;
        return Unit.INSTANCE;
    }

    public ConfirmNameAction(LibraryPickerDialog libraryPickerDialog) {
        super(1);
        this.owner = libraryPickerDialog;
    }
}
