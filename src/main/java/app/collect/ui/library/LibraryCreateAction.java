package app.collect.ui.library;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Five-argument confirm handler for the full library editor.
 */
public final class LibraryCreateAction extends Lambda implements Function5 {
    public final LibraryPickerDialog owner;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        String str = (String)obj;
        boolean booleanValue = (Boolean)obj2;
        String str2 = (String)obj3;
        String str3 = (String)obj4;
        boolean booleanValue2 = (Boolean)obj5;
        Intrinsics.checkNotNullParameter(str, "name");
        // Visibility code: 0 when the fifth argument is true, otherwise 2.
        int i = booleanValue2 ? 0 : 2;
        // A library is created only when the second argument is true, while currentDialog is
        // cleared either way. A null description stays null.
        if (booleanValue) {
            owner.getViewModel().createMediaLibrary(StringsKt.trim(str).toString(), str2 == null ? null : StringsKt.trim(str2).toString(), str3, i);
        }
        owner.currentDialog = null;
        return Unit.INSTANCE;
    }

    public LibraryCreateAction(LibraryPickerDialog libraryPickerDialog) {
        super(5);
        this.owner = libraryPickerDialog;
    }
}
