/*
 * Shared two-argument callback that takes a LibraryDescVO and a selected flag. It only checks that
 * the description is non-null, throwing if it is not. It ignores the flag and returns Unit with no
 * other effect.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LibraryDescConsumer extends Lambda implements Function2 {
    public static final LibraryDescConsumer INSTANCE = new LibraryDescConsumer();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((LibraryDescVO) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LibraryDescVO libraryDescVO, boolean selected) {
        Intrinsics.checkNotNullParameter(libraryDescVO, "libraryDescVO");
    }

    public LibraryDescConsumer() {
        super(2);
    }
}
