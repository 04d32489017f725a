/*
 * Feeds a MiddleSeekBar's progress into the line spacing of a TextStylePanelView's style config
 * and notifies the panel; touch start and stop only check their argument.
 */
package app.edit.panel;

import app.editor.menu.MiddleSeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyleSliderListener implements MiddleSeekBar.OnSeekBarChangeListener {
    public final TextStylePanelView panel;

    public TextStyleSliderListener(TextStylePanelView textStylePanelView) {
        this.panel = textStylePanelView;
    }

    @Override
    public void onStartTrackingTouch(MiddleSeekBar middleSeekBar) {
        Intrinsics.checkNotNullParameter(middleSeekBar, "bar");
    }

    @Override
    public void onStopTrackingTouch(MiddleSeekBar middleSeekBar) {
        Intrinsics.checkNotNullParameter(middleSeekBar, "bar");
    }

    @Override
    public void onProgressChanged(MiddleSeekBar middleSeekBar, float progress) {
        Intrinsics.checkNotNullParameter(middleSeekBar, "bar");
        // The cast truncates toward zero, so progress 3.7 stores 3 and -1.5 stores -1.
        this.panel.getTextStyleConfig().lineSpace = (int) progress;
        this.panel.notifyStyleChanged();
    }
}
