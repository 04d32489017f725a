/*
 * No-argument function object that calls FilterEditorPanel.refreshFilterList on the panel it was
 * built with and returns Unit.
 */
package app.edit.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdjustResetAction extends Lambda implements Function0 {
    public final FilterEditorPanel panel;

    public AdjustResetAction(FilterEditorPanel panel) {
        super(0);
        this.panel = panel;
    }

    @Override
    public Object invoke() {
        FilterEditorPanel.refreshFilterList(panel);
        return Unit.INSTANCE;
    }
}
