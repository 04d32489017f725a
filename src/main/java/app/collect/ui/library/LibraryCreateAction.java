/*
 * Five-argument confirm handler for the full library editor. It receives a name, a boolean that
 * gates creation, a description, a cover and a public flag, creates the library through the shared
 * view model when allowed, and always clears the picker's currentDialog.
 */
package app.collect.ui.library;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryCreateAction extends Lambda implements Function5 {
    public final LibraryPickerDialog owner;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        String name = (String)obj;
        boolean booleanValue = (Boolean)obj2;
        String desc = (String)obj3;
        String cover = (String)obj4;
        boolean booleanValue2 = (Boolean)obj5;
        Intrinsics.checkNotNullParameter(name, "name");
        // Public maps to privacy 0; anything else maps to 2.
        int privacy = booleanValue2 ? 0 : 2;
        // When the gate is false, nothing is created, but currentDialog is still cleared below.
        if (booleanValue) {
            // Name and non-null description are trimmed, so "  Trips " becomes "Trips". A null
            // description stays null.
            owner.getViewModel().createMediaLibrary(StringsKt.trim(name).toString(), desc == null ? null : StringsKt.trim(desc).toString(), cover, privacy);
        }
        owner.currentDialog = null;
        return Unit.INSTANCE;
    }

    public LibraryCreateAction(LibraryPickerDialog libraryPickerDialog) {
        super(5);
        this.owner = libraryPickerDialog;
    }
}
