/*
 * Copies the seek bar's progress into the panel's text style config as stroke width, then tells
 * the panel the style changed.
 */
package app.edit.panel;

import android.widget.SeekBar;

import com.iqiyi.fry.edit.panel.TextStyleConfig;

import kotlin.jvm.internal.Intrinsics;

public final class TextSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStylePanelView panel;

    public TextSpacingSeekListener(TextStylePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        TextStyleConfig textStyleConfig = panel.getTextStyleConfig();
        // The raw progress is stored without scaling, so progress 12 becomes width 12. Changes
        // made in code trigger this as well as drags.
        textStyleConfig.strokeWidth = progress;
        panel.notifyStyleChanged();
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
