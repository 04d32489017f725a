/*
 * One-argument function that ignores the Throwable it receives, asks the editor to cancel image
 * capture for the stored clipIndex, and returns Unit.
 */
package app.editor.bridge;

import com.iqiyi.muses.core.IMuseEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelCaptureAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final IMuseEditor editor;
    public final int clipIndex;

    public CancelCaptureAction(IMuseEditor editor, int clipIndex) {
        // Arity 1 matches the single Throwable parameter.
        super(1);
        this.editor = editor;
        this.clipIndex = clipIndex;
    }

    @Override public Unit invoke(Throwable throwable) {
        editor.cancelCaptureImage(clipIndex);
        return Unit.INSTANCE;
    }
}
