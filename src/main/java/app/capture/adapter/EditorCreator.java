/*
 * Builds and readies a new editor on each call: the factory creates an IMuseEditor with fixed
 * arguments, and the editor's edit engine is initialised with a fixed engine name and a default
 * init parameter before the editor is returned.
 */
package app.capture.adapter;

import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EditorInitParam;

import app.editor.bridge.BaseMuseEditor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorCreator extends Lambda implements Function0 {
    public static final EditorCreator INSTANCE = new EditorCreator();

    public EditorCreator() {
        super(0);
    }

    @Override // z.v.b.Function0
    public Object invoke() {
        IMuseEditor editor = BaseMuseEditor.FactoryCompanion.create(BaseMuseEditor.factory, null, 0, false, false, 10);
        editor.initEditEngine("NLE_UseIn_Muse", new EditorInitParam(false, null, "default"), null);
        return editor;
    }
}
