/*
 * Seek-bar listener that maps the progress value to the editor's textAlpha and asks the editor to
 * apply the change.
 */
package app.edit.panel;

import android.widget.SeekBar;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextStylePanelView editor;

    public TextStyleSeekListener(TextStylePanelView editor) {
        this.editor = editor;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Progress is divided by 100, so 75 gives 0.75 and 0 gives fully transparent.
        this.editor.getTextStyleConfig().textAlpha = progress / 100.0F;
        this.editor.notifyStyleChanged();
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
