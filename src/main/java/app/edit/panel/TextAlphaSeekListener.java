/*
 * Writes a seek bar's progress into the panel's text style config as stroke alpha, then asks the
 * panel to apply the change.
 */
package app.edit.panel;

import android.widget.SeekBar;

import com.iqiyi.fry.edit.panel.TextStyleConfig;

import kotlin.jvm.internal.Intrinsics;

public final class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStylePanelView panel;

    public TextAlphaSeekListener(TextStylePanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        TextStyleConfig textStyleConfig = panel.getTextStyleConfig();
        // The float cast avoids integer division, so progress 50 gives 0.5 where 50 / 100 would
        // give 0. fromUser is not checked, so changes made in code apply too.
        textStyleConfig.strokeAlpha = (float) progress / 100;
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
