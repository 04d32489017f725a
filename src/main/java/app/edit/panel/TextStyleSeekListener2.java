/*
 * Seek bar listener that maps the bar's progress onto the text style's background alpha and tells
 * the owning panel to apply it.
 */
package app.edit.panel;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyleSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    public final TextStylePanelView owner;

    public TextStyleSeekListener2(TextStylePanelView textStylePanel) {
        this.owner = textStylePanel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // 进度值换算为 0~1 的比例
        owner.getTextStyleConfig().backgroundAlpha = ((float) progress) / 100.0f;
        owner.notifyStyleChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

}
