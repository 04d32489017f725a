/*
 * Completion counter for one page switch in ClipEditorFragment that also stores whether the page
 * is selected and an onDone callback. The index and total go to the CompletionCounter constructor,
 * and nothing in this class invokes onDone.
 */
package app.oneclick.edit;

import app.editor.bridge.BaseMuseEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageSwitchItem extends BaseMuseEditor.CompletionCounter {
    public final ClipEditorFragment fragment;
    public final boolean selected;
    public final int index;
    public final Function0<Unit> onDone;

    public PageSwitchItem(final ClipEditorFragment fragment, final boolean selected, final int index, final Function0<Unit> onDone, final int total) {
        super(index, total, 0, 4);
        this.fragment = fragment;
        this.selected = selected;
        this.index = index;
        this.onDone = onDone;
    }
}
