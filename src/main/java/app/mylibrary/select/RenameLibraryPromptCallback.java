/*
 * Five-argument confirm callback for the online-mode MediaLibraryEditorDialog. When the second
 * argument is false, it sends the trimmed name, the trimmed description (or null) and the cover to
 * modifyMediaLibrary for the library captured at construction. In every case it then clears the
 * fragment's editPanel.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RenameLibraryPromptCallback extends Lambda<Unit> implements Function5<String, Boolean, String, String, Boolean, Unit> {
    public final MediaLibraryFragment fragment;
    public final LibraryDescVO library;

    public RenameLibraryPromptCallback(MediaLibraryFragment mediaLibraryFragment, LibraryDescVO libraryDescVO) {
        super(5);
        this.fragment = mediaLibraryFragment;
        this.library = libraryDescVO;
    }

    @Override
    public final Unit invoke(String str, Boolean bool, String str2, String str3, Boolean bool2) {
        String name = str;
        // Unboxing throws NullPointerException if either Boolean argument is null.
        boolean cancelled = bool.booleanValue();
        String desc = str2;
        String cover = str3;
        boolean local = bool2.booleanValue();
        Intrinsics.checkNotNullParameter(name, "name");
        if (!cancelled) {
            // The cover is passed untrimmed and the last argument is fixed at 0. A null
            // description stays null instead of becoming an empty string.
            this.fragment.getMediaViewModel().modifyMediaLibrary(this.library.libraryId, StringsKt.trim(name).toString(), desc == null ? null : StringsKt.trim(desc).toString(), cover, 0);
        }
        // This runs whether or not anything was modified, so the fragment drops the editor either
        // way.
        this.fragment.editPanel = null;
        return Unit.INSTANCE;
    }
}
