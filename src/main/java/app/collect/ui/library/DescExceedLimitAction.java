/*
 * No-argument callback bound to a library editor dialog that shows the input-over-limit string
 * resource as a toast through ViewUtils2.showToast, passing the two trailing ints through
 * unchanged.
 */
package app.collect.ui.library;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DescExceedLimitAction extends Lambda<Unit> implements Function0<Unit> {
    public final MediaLibraryEditorDialog editor;

    public DescExceedLimitAction(MediaLibraryEditorDialog mediaLibraryEditorDialog) {
        super(0);
        this.editor = mediaLibraryEditorDialog;
    }

    @Override // z.v.b.Function0
    public Unit invoke() {
        // The editor itself is the toast's host, so the message appears in that dialog's context.
        ViewUtils2.showToast(this.editor, R.string.input_exceed_limit, 0, 2);
        return Unit.INSTANCE;
    }
}
