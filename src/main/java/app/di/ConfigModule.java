/*
 * Creates the video editor handed out as a BaseMuseEditor. When LoginManager.instance.isEnabled()
 * is false it builds a LazyJdMuseEditor, and when it is true a JDMuseEditorImpl. Both are built
 * with the same constructor arguments and get initEditEngine called before they are returned.
 */
package app.di;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.LazyJdMuseEditor;
import app.editor.LoginManager;
import app.helper.AppHelperKt;
import com.iqiyi.fry.edit.core.JDMuseEditorImpl;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseMediaInfo;

public final class ConfigModule {

    // Both editor implementations are initialised with a 1920x1080 media info.
    BaseMuseEditor provideMuseEditor() {
        BaseMuseEditor editor;
        // The flag is read on every call. If it changes between two calls, the next editor built
        // uses the other implementation.
        if (!LoginManager.instance.isEnabled()) {
            LazyJdMuseEditor lazyEditor = new LazyJdMuseEditor(null, 0, true, true, 3);
            editor = lazyEditor;
            MuseMediaInfo info = AppHelperKt.createMediaInfo(1920, 1080);
            lazyEditor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(true, info, "sampleapp"), null);
        } else {
            JDMuseEditorImpl impl = new JDMuseEditorImpl(null, 0, true, true, 3);
            editor = impl;
            MuseMediaInfo info = AppHelperKt.createMediaInfo(1920, 1080);
            impl.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(true, info, "sampleapp"), null);
        }
        return editor;
    }
}
