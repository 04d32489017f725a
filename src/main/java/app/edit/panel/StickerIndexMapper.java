/*
 * Maps an adapter position, passed as any Number, to its tab index through
 * FilterEditorPanel.getTabIndexOfPositionStatic on the held panel.
 */
package app.edit.panel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StickerIndexMapper extends Lambda implements Function1 {
    public final FilterEditorPanel panel;
    
    public StickerIndexMapper(FilterEditorPanel panel) {
        super(1);
        this.panel = panel;
    }
    
    @Override
    public Object invoke(Object o) {
        int position = ((Number) o).intValue();
        return FilterEditorPanel.getTabIndexOfPositionStatic(this.panel, position);
    }
}
