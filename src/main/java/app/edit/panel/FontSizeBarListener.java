/*
 * Seek-bar listener that copies each MiddleSeekBar value into the editor's textSpace style field
 * and asks the editor to apply the change. Touch start and stop only check their argument.
 */
package app.edit.panel;

import app.editor.menu.MiddleSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class FontSizeBarListener implements MiddleSeekBar.OnSeekBarChangeListener {
    public final TextStylePanelView editor;

    public FontSizeBarListener(TextStylePanelView editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(MiddleSeekBar bar, float value) {
        Intrinsics.checkNotNullParameter(bar, "bar");
        // The cast truncates toward zero, so 12.7 becomes 12 and -3.5 becomes -3.
        this.editor.getTextStyleConfig().textSpace = (int) value;
        this.editor.notifyStyleChanged();
    }

    @Override
    public void onStartTrackingTouch(MiddleSeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
    }

    @Override
    public void onStopTrackingTouch(MiddleSeekBar bar) {
        Intrinsics.checkNotNullParameter(bar, "bar");
    }
}
